/*
 * Binds the activity_short_drama_detai layout, a FrameLayout root with five required descendants:
 * a home TextView, a custom error ConstraintLayout, an STPageStatusView, a back ImageView and a
 * playlet FrameLayout container. bind looks these up in a fixed order and stops at the first one
 * absent, so only that id appears in the error. The root itself is exposed twice, through getRoot
 * and through rootviewFramelayout.
 */
package com.melvalor.drama.home.databinding;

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
import com.melvalor.drama.home.R;

/**
 * 短剧详情
 */
public final class ActivityShortDramaDetaiBinding implements ViewBinding {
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

  /**
   * Same object as rootView, cast in bind after all lookups succeed.
   */
  @NonNull
  public final FrameLayout rootviewFramelayout;

  /**
   * Private; the argument order follows the lookup order in bind, with the root first and again
   * last.
   */
  private ActivityShortDramaDetaiBinding(@NonNull FrameLayout rootView,
      @NonNull TextView buttonHome, @NonNull ConstraintLayout customErrorPage,
      @NonNull STPageStatusView pageStatus, @NonNull ImageView playletBack,
      @NonNull FrameLayout playletContainer, @NonNull FrameLayout rootviewFramelayout) {
    this.rootView = rootView;
    this.buttonHome = buttonHome;
    this.customErrorPage = customErrorPage;
    this.pageStatus = pageStatus;
    this.playletBack = playletBack;
    this.playletContainer = playletContainer;
    this.rootviewFramelayout = rootviewFramelayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShortDramaDetaiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShortDramaDetaiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attaching is asked for, addView does it, and that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_short_drama_detai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShortDramaDetaiBinding bind(@NonNull View rootView) {
    // Leaves the block to the error below when a required view is missing.
    int id;
    // Lookups run in the order button_home, custom_error_page, page_status, playlet_back,
    // playlet_container; e.g. if both page_status and playlet_back are missing, the message names
    // page_status.
    missingId: {
      id = R.id.button_home;
      TextView buttonHome = ViewBindings.findChildViewById(rootView, id);
      if (buttonHome == null) {
        break missingId;
      }

      id = R.id.custom_error_page;
      ConstraintLayout customErrorPage = ViewBindings.findChildViewById(rootView, id);
      if (customErrorPage == null) {
        break missingId;
      }

      id = R.id.page_status;
      STPageStatusView pageStatus = ViewBindings.findChildViewById(rootView, id);
      if (pageStatus == null) {
        break missingId;
      }

      id = R.id.playlet_back;
      ImageView playletBack = ViewBindings.findChildViewById(rootView, id);
      if (playletBack == null) {
        break missingId;
      }

      id = R.id.playlet_container;
      FrameLayout playletContainer = ViewBindings.findChildViewById(rootView, id);
      if (playletContainer == null) {
        break missingId;
      }

      // The root is cast only after every lookup, so a missing view is reported before a root that
      // is not a FrameLayout could throw ClassCastException.
      FrameLayout rootviewFramelayout = (FrameLayout) rootView;

      return new ActivityShortDramaDetaiBinding((FrameLayout) rootView, buttonHome, customErrorPage,
          pageStatus, playletBack, playletContainer, rootviewFramelayout);
    }
    // id still holds the last id tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
