/*
 * Binds the voice book detail activity screen. The layout's root is a FrameLayout, and the binding
 * keeps five required child views in public final fields. Callers either call inflate, which
 * always ends in bind, or call bind on a view they already hold. bind checks each child in a fixed
 * order and throws on the first one it cannot find, so a binding that is returned never holds a
 * null view.
 */
package com.melvalor.drama.voicebook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.yoli.component.view.STPageStatusView;

public final class ActivityVoiceBookDetailBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot. It is typed as FrameLayout because bind casts
   * the root to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView buttonHome;

  @NonNull
  public final ConstraintLayout customErrorPage;

  @NonNull
  public final STPageStatusView pageStatus;

  @NonNull
  public final ImageView playletBack;

  @NonNull
  public final FrameLayout playletContainer;

  private ActivityVoiceBookDetailBinding(@NonNull FrameLayout rootView,
      @NonNull TextView buttonHome, @NonNull ConstraintLayout customErrorPage,
      @NonNull STPageStatusView pageStatus, @NonNull ImageView playletBack,
      @NonNull FrameLayout playletContainer) {
    this.rootView = rootView;
    this.buttonHome = buttonHome;
    this.customErrorPage = customErrorPage;
    this.pageStatus = pageStatus;
    this.playletBack = playletBack;
    this.playletContainer = playletContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to one.
   */
  @NonNull
  public static ActivityVoiceBookDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so that the root's layout params fit it. Attaching is
   * done separately with addView, so a caller that passes true for attachToParent must also pass a
   * non-null parent.
   */
  @NonNull
  public static ActivityVoiceBookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558456, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceBookDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before it searches. When a break leaves the block, id still
    // holds the view that was not found, and the first view missing in this order is the one
    // reported.
    missingId: {
      id = 2131362049;
      TextView buttonHome = ViewBindings.findChildViewById(rootView, id);
      if (buttonHome == null) {
        break missingId;
      }

      id = 2131362344;
      ConstraintLayout customErrorPage = ViewBindings.findChildViewById(rootView, id);
      if (customErrorPage == null) {
        break missingId;
      }

      id = 2131363186;
      STPageStatusView pageStatus = ViewBindings.findChildViewById(rootView, id);
      if (pageStatus == null) {
        break missingId;
      }

      id = 2131363271;
      ImageView playletBack = ViewBindings.findChildViewById(rootView, id);
      if (playletBack == null) {
        break missingId;
      }

      id = 2131363273;
      FrameLayout playletContainer = ViewBindings.findChildViewById(rootView, id);
      if (playletContainer == null) {
        break missingId;
      }

      // This cast needs the layout root to be a FrameLayout. Any other root type throws
      // ClassCastException here, not the missing-view error.
      return new ActivityVoiceBookDetailBinding((FrameLayout) rootView, buttonHome,
          customErrorPage, pageStatus, playletBack, playletContainer);
    }
    // getResourceName turns the numeric id into its resource name, so the exception message names
    // the view instead of showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
