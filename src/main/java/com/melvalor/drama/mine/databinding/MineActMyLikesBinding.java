/*
 * Binds a layout with a CoordinatorLayout root containing a delete button (a LinearLayout), its
 * icon and text, and a FrameLayout. Here the private rootLayout is what getRoot returns, while the
 * public rootView is a child FrameLayout found by ID. bind resolves the four children in order and
 * throws on the first one that is missing.
 */
package com.melvalor.drama.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MineActMyLikesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootLayout;

  @NonNull
  public final LinearLayout deleteButton;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final TextView deleteText;

  /**
   * A child FrameLayout located by ID in bind, distinct from the CoordinatorLayout that getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout rootView;

  private MineActMyLikesBinding(@NonNull CoordinatorLayout rootLayout,
      @NonNull LinearLayout deleteButton, @NonNull ImageView deleteIcon,
      @NonNull TextView deleteText, @NonNull FrameLayout rootView) {
    this.rootLayout = rootLayout;
    this.deleteButton = deleteButton;
    this.deleteIcon = deleteIcon;
    this.deleteText = deleteText;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MineActMyLikesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActMyLikesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here. The parent, if given, only shapes layout parameters, and the
    // addView below requires it to be non-null when attachToParent is true.
    View root = inflater.inflate(2131558858, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActMyLikesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362379;
      LinearLayout deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = 2131362380;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = 2131362381;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = 2131363444;
      // The trailing underscore is needed because rootView already names the method parameter.
      // This local becomes the rootView field.
      FrameLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      // The outer root is cast to CoordinatorLayout and stored as rootLayout; a root of any other
      // type throws ClassCastException here.
      return new MineActMyLikesBinding((CoordinatorLayout) rootView, deleteButton, deleteIcon,
          deleteText, rootView_);
    }
    // id still holds the lookup that failed, so the message names the first missing child in the
    // order button, icon, text, frame.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
