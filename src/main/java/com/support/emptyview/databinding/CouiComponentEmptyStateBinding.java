/*
 * Wraps the inflated empty-state layout and holds direct references to its five child views, so
 * callers do not have to look each one up. Callers either call inflate, which inflates the layout
 * and then binds it, or call bind on a view they already have. bind looks up each child by id and
 * stops with an exception at the first one that is not found.
 */
package com.support.emptyview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.emptyview.EmptyStateAnimView;
import com.coui.appcompat.statement.COUIMaxHeightScrollView;
import com.support.emptyview.R;

public final class CouiComponentEmptyStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyViewAction;

  @NonNull
  public final EmptyStateAnimView emptyViewAnim;

  @NonNull
  public final COUIMaxHeightScrollView emptyViewContent;

  @NonNull
  public final TextView emptyViewSubtitle;

  @NonNull
  public final TextView emptyViewTitle;

  private CouiComponentEmptyStateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyViewAction, @NonNull EmptyStateAnimView emptyViewAnim,
      @NonNull COUIMaxHeightScrollView emptyViewContent, @NonNull TextView emptyViewSubtitle,
      @NonNull TextView emptyViewTitle) {
    this.rootView = rootView;
    this.emptyViewAction = emptyViewAction;
    this.emptyViewAnim = emptyViewAnim;
    this.emptyViewContent = emptyViewContent;
    this.emptyViewSubtitle = emptyViewSubtitle;
    this.emptyViewTitle = emptyViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouiComponentEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller adds the returned root to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouiComponentEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply only the layout params, while attaching happens below;
    // this keeps both paths going through bind.
    View root = inflater.inflate(R.layout.coui_component_empty_state, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouiComponentEmptyStateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id in id before searching, so breaking out leaves the id of the first
    // missing view for the error message.
    missingId: {
      id = R.id.empty_view_action;
      TextView emptyViewAction = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewAction == null) {
        break missingId;
      }

      id = R.id.empty_view_anim;
      EmptyStateAnimView emptyViewAnim = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewAnim == null) {
        break missingId;
      }

      id = R.id.empty_view_content;
      COUIMaxHeightScrollView emptyViewContent = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewContent == null) {
        break missingId;
      }

      id = R.id.empty_view_subtitle;
      TextView emptyViewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewSubtitle == null) {
        break missingId;
      }

      id = R.id.empty_view_title;
      TextView emptyViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewTitle == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new CouiComponentEmptyStateBinding((LinearLayout) rootView, emptyViewAction,
          emptyViewAnim, emptyViewContent, emptyViewSubtitle, emptyViewTitle);
    }
    // Converts the numeric id into its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
