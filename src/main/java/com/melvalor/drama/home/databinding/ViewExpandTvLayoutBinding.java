/*
 * Binds the expandable text layout: a ConstraintLayout root holding an ExpandableTextScrollView, a
 * RelativeLayout, a tail LinearLayout and four TextViews for fold, head, tail and toggle. Either
 * inflate overload inflates the layout and passes the root to bind. bind looks up all seven
 * children in a fixed order, and the first one not found ends the search with a
 * NullPointerException naming its id. The resulting binding holds every view as a final field, so
 * callers reach the views without further lookups.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.yoli.playlet.ui.widget.ExpandableTextScrollView;
import com.melvalor.drama.home.R;

public final class ViewExpandTvLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExpandableTextScrollView expandSv;

  @NonNull
  public final RelativeLayout expandTvRootRl;

  @NonNull
  public final LinearLayout layoutTail;

  @NonNull
  public final TextView tvFold;

  @NonNull
  public final TextView tvHead;

  @NonNull
  public final TextView tvTail;

  @NonNull
  public final TextView tvToggle;

  private ViewExpandTvLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExpandableTextScrollView expandSv, @NonNull RelativeLayout expandTvRootRl,
      @NonNull LinearLayout layoutTail, @NonNull TextView tvFold, @NonNull TextView tvHead,
      @NonNull TextView tvTail, @NonNull TextView tvToggle) {
    this.rootView = rootView;
    this.expandSv = expandSv;
    this.expandTvRootRl = expandTvRootRl;
    this.layoutTail = layoutTail;
    this.tvFold = tvFold;
    this.tvHead = tvHead;
    this.tvTail = tvTail;
    this.tvToggle = tvToggle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpandTvLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExpandTvLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the parent's layout params without attaching the
    // view. The view is added only by addView below, which throws on a null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_expand_tv_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpandTvLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and each one sets id before its null test. For example, if
    // expand_sv, expand_tv_root_rl, layout_tail and tv_fold are found but tv_head is not, tv_tail
    // and tv_toggle are never looked up and the exception names tv_head.
    missingId: {
      id = R.id.expand_sv;
      // The generic lookup is typed by assignment, so a view with this id of a different class
      // fails here with ClassCastException rather than at a later use.
      ExpandableTextScrollView expandSv = ViewBindings.findChildViewById(rootView, id);
      if (expandSv == null) {
        break missingId;
      }

      id = R.id.expand_tv_root_rl;
      RelativeLayout expandTvRootRl = ViewBindings.findChildViewById(rootView, id);
      if (expandTvRootRl == null) {
        break missingId;
      }

      id = R.id.layout_tail;
      LinearLayout layoutTail = ViewBindings.findChildViewById(rootView, id);
      if (layoutTail == null) {
        break missingId;
      }

      id = R.id.tv_fold;
      TextView tvFold = ViewBindings.findChildViewById(rootView, id);
      if (tvFold == null) {
        break missingId;
      }

      id = R.id.tv_head;
      TextView tvHead = ViewBindings.findChildViewById(rootView, id);
      if (tvHead == null) {
        break missingId;
      }

      id = R.id.tv_tail;
      TextView tvTail = ViewBindings.findChildViewById(rootView, id);
      if (tvTail == null) {
        break missingId;
      }

      id = R.id.tv_toggle;
      TextView tvToggle = ViewBindings.findChildViewById(rootView, id);
      if (tvToggle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout. This check
      // happens only after all seven children have been found.
      return new ViewExpandTvLayoutBinding((ConstraintLayout) rootView, expandSv, expandTvRootRl,
          layoutTail, tvFold, tvHead, tvTail, tvToggle);
    }
    // getResourceName turns the missing id into its readable resource name, which is appended to
    // the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
