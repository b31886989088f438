/*
 * Gives typed access to a ConstraintLayout root holding a COUIHintRedDot, a FrameLayout, two
 * DrawableViews, a TabLottieView and a TextView. It has no Guideline and no second label. inflate
 * passes the new tree to bind, which resolves the six children in order, stops at the first one
 * absent and otherwise builds the final fields.
 */
package com.melvalor.drama.startup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.reddot.COUIHintRedDot;
import com.heytap.common.image.widget.DrawableView;
import com.heytap.yoli.maintabact.widget.TabLottieView;

public final class YoliMaintabNavigationTabItemShapedDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final COUIHintRedDot numTipTv;

  @NonNull
  public final FrameLayout pic;

  @NonNull
  public final DrawableView picImage;

  @NonNull
  public final DrawableView picImagePress;

  @NonNull
  public final TabLottieView picLottie;

  @NonNull
  public final TextView title;

  private YoliMaintabNavigationTabItemShapedDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull COUIHintRedDot numTipTv, @NonNull FrameLayout pic, @NonNull DrawableView picImage,
      @NonNull DrawableView picImagePress, @NonNull TabLottieView picLottie,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.numTipTv = numTipTv;
    this.pic = pic;
    this.picImage = picImage;
    this.picImagePress = picImagePress;
    this.picLottie = picLottie;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YoliMaintabNavigationTabItemShapedDeviceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YoliMaintabNavigationTabItemShapedDeviceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added to parent only when attachToParent is set, which
    // requires a non-null parent.
    View root = inflater.inflate(2131559092, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YoliMaintabNavigationTabItemShapedDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so that breaking out leaves the failing id
    // available to the code after the block.
    missingId: {
      id = 2131363140;
      COUIHintRedDot numTipTv = ViewBindings.findChildViewById(rootView, id);
      if (numTipTv == null) {
        break missingId;
      }

      id = 2131363224;
      FrameLayout pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = 2131363225;
      DrawableView picImage = ViewBindings.findChildViewById(rootView, id);
      if (picImage == null) {
        break missingId;
      }

      id = 2131363226;
      DrawableView picImagePress = ViewBindings.findChildViewById(rootView, id);
      if (picImagePress == null) {
        break missingId;
      }

      id = 2131363227;
      TabLottieView picLottie = ViewBindings.findChildViewById(rootView, id);
      if (picLottie == null) {
        break missingId;
      }

      // The title id is read from androidx.media.R rather than a literal, so this layout must
      // declare its title with that library's id.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout. Another type throws
      // ClassCastException here, after all lookups have already passed.
      return new YoliMaintabNavigationTabItemShapedDeviceBinding((ConstraintLayout) rootView,
          numTipTv, pic, picImage, picImagePress, picLottie, title);
    }
    // The resource name of the missing id is joined to a fixed prefix and thrown as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
