/*
 * Gives typed access to a ConstraintLayout root holding a Guideline, a COUIHintRedDot, a
 * FrameLayout, two DrawableViews, a TabLottieView and two TextViews. inflate feeds the new view
 * tree to bind, which resolves the eight children in declaration order and fails on the first one
 * that is missing. The resulting fields are final and point into that tree only.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.reddot.COUIHintRedDot;
import com.heytap.common.image.widget.DrawableView;
import com.heytap.yoli.maintabact.widget.TabLottieView;

public final class YoliMaintabNavigationTabItemNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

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
  public final TextView tabTipLabel;

  @NonNull
  public final TextView title;

  private YoliMaintabNavigationTabItemNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull COUIHintRedDot numTipTv, @NonNull FrameLayout pic,
      @NonNull DrawableView picImage, @NonNull DrawableView picImagePress,
      @NonNull TabLottieView picLottie, @NonNull TextView tabTipLabel, @NonNull TextView title) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.numTipTv = numTipTv;
    this.pic = pic;
    this.picImage = picImage;
    this.picImagePress = picImagePress;
    this.picLottie = picLottie;
    this.tabTipLabel = tabTipLabel;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YoliMaintabNavigationTabItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YoliMaintabNavigationTabItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached, and the addView call that follows is the only place the view
    // joins parent. So parent must be non-null when attachToParent is true.
    View root = inflater.inflate(2131559091, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YoliMaintabNavigationTabItemNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Even the Guideline must be present, since a null result here aborts binding like any other
      // view.
      id = 2131362737;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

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

      id = 2131363709;
      TextView tabTipLabel = ViewBindings.findChildViewById(rootView, id);
      if (tabTipLabel == null) {
        break missingId;
      }

      // Unlike the other ids, title comes from the imported androidx.media R class. This lookup
      // therefore depends on the layout using that library's title id rather than a numeric
      // literal.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This is only reached when every lookup succeeded. The root must be a ConstraintLayout or
      // the cast throws.
      return new YoliMaintabNavigationTabItemNewBinding((ConstraintLayout) rootView, guideline,
          numTipTv, pic, picImage, picImagePress, picLottie, tabTipLabel, title);
    }
    // id still holds the value set just before the failing lookup, so the message names that
    // view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
