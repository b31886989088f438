/*
 * Wraps the floating_widget_layout resource in an object whose public fields point straight at its
 * cover, control, delete, play-control and progress views. Both inflate overloads inflate that
 * layout and hand its root to bind, and a caller that already holds an inflated root can call bind
 * directly. bind resolves six child IDs in a fixed order and builds the object only when all of
 * them are found; otherwise it throws, naming the first ID that failed.
 */
package com.heytap.browser.video.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.browser.video.common.R;
import com.heytap.common.image.widget.DrawableView;
import com.ixtavio.ca.melvalor.ui.view.CircleProgressBar;

/**
 * The constructor is private, so instances come only from bind, which sets every field once and
 * never to null.
 */
public final class FloatingWidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DrawableView bookCoverView;

  @NonNull
  public final RelativeLayout controlView;

  @NonNull
  public final ImageView deleteView;

  @NonNull
  public final FrameLayout floatingWidget;

  @NonNull
  public final ImageView playControl;

  @NonNull
  public final CircleProgressBar playProgress;

  private FloatingWidgetLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull DrawableView bookCoverView, @NonNull RelativeLayout controlView,
      @NonNull ImageView deleteView, @NonNull FrameLayout floatingWidget,
      @NonNull ImageView playControl, @NonNull CircleProgressBar playProgress) {
    this.rootView = rootView;
    this.bookCoverView = bookCoverView;
    this.controlView = controlView;
    this.deleteView = deleteView;
    this.floatingWidget = floatingWidget;
    this.playControl = playControl;
    this.playProgress = playProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // stays false so the call returns the layout's own root rather than the parent, and any add
    // happens next.
    View root = inflater.inflate(R.layout.floating_widget_layout, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, since addView is called on
      // it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingWidgetLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // A break leaves this block, skips the return and reaches the throw with id still set to the
    // lookup that failed. If deleteView is absent, id is R.id.deleteView and the later checks
    // never run.
    missingId: {
      id = R.id.bookCoverView;
      DrawableView bookCoverView = ViewBindings.findChildViewById(rootView, id);
      if (bookCoverView == null) {
        break missingId;
      }

      id = R.id.controlView;
      RelativeLayout controlView = ViewBindings.findChildViewById(rootView, id);
      if (controlView == null) {
        break missingId;
      }

      id = R.id.deleteView;
      ImageView deleteView = ViewBindings.findChildViewById(rootView, id);
      if (deleteView == null) {
        break missingId;
      }

      id = R.id.floatingWidget;
      FrameLayout floatingWidget = ViewBindings.findChildViewById(rootView, id);
      if (floatingWidget == null) {
        break missingId;
      }

      id = R.id.playControl;
      ImageView playControl = ViewBindings.findChildViewById(rootView, id);
      if (playControl == null) {
        break missingId;
      }

      id = R.id.playProgress;
      CircleProgressBar playProgress = ViewBindings.findChildViewById(rootView, id);
      if (playProgress == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FloatingWidgetLayoutBinding((FrameLayout) rootView, bookCoverView, controlView,
          deleteView, floatingWidget, playControl, playProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
