/*
 * Gives typed access to the views of the view_floating_welfare layout, whose root must be a
 * DragFloatingActionLayout. Callers either inflate the layout, optionally attaching it to a
 * parent, or bind an existing root. bind then looks up eight child ids in a fixed order and builds
 * the object only if every one is present. The draggable field is the root itself rather than a
 * looked-up child, so rootView and draggable refer to the same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.mid_kit.common.view.DragFloatingActionLayout;
import com.melvalor.drama.home.R;

public final class ViewFloatingWelfareBinding implements ViewBinding {
  @NonNull
  private final DragFloatingActionLayout rootView;

  @NonNull
  public final FrameLayout animContainer;

  @NonNull
  public final FrameLayout awards;

  @NonNull
  public final LottieAnimationView awardsProgress;

  @NonNull
  public final ImageView awardsRedPack;

  @NonNull
  public final LottieAnimationView awardsRedPackOpen;

  @NonNull
  public final DragFloatingActionLayout draggable;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final FrameLayout yoliVideocomKite;

  private ViewFloatingWelfareBinding(@NonNull DragFloatingActionLayout rootView,
      @NonNull FrameLayout animContainer, @NonNull FrameLayout awards,
      @NonNull LottieAnimationView awardsProgress, @NonNull ImageView awardsRedPack,
      @NonNull LottieAnimationView awardsRedPackOpen, @NonNull DragFloatingActionLayout draggable,
      @NonNull TextView tvCoin, @NonNull TextView tvTips, @NonNull FrameLayout yoliVideocomKite) {
    this.rootView = rootView;
    this.animContainer = animContainer;
    this.awards = awards;
    this.awardsProgress = awardsProgress;
    this.awardsRedPack = awardsRedPack;
    this.awardsRedPackOpen = awardsRedPackOpen;
    this.draggable = draggable;
    this.tvCoin = tvCoin;
    this.tvTips = tvTips;
    this.yoliVideocomKite = yoliVideocomKite;
  }

  /**
   * Narrows the ViewBinding return type to DragFloatingActionLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public DragFloatingActionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFloatingWelfareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFloatingWelfareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the view returned is the layout's own root. parent
    // only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.view_floating_welfare, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFloatingWelfareBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    // Each lookup assigns id first, so a missing child breaks out with id naming it. For example,
    // a missing tv_coin leaves id at R.id.tv_coin after the first five lookups and the draggable
    // cast have passed.
    missingId: {
      id = R.id.anim_container;
      FrameLayout animContainer = ViewBindings.findChildViewById(rootView, id);
      if (animContainer == null) {
        break missingId;
      }

      id = R.id.awards;
      FrameLayout awards = ViewBindings.findChildViewById(rootView, id);
      if (awards == null) {
        break missingId;
      }

      id = R.id.awards_progress;
      LottieAnimationView awardsProgress = ViewBindings.findChildViewById(rootView, id);
      if (awardsProgress == null) {
        break missingId;
      }

      id = R.id.awards_red_pack;
      ImageView awardsRedPack = ViewBindings.findChildViewById(rootView, id);
      if (awardsRedPack == null) {
        break missingId;
      }

      id = R.id.awards_red_pack_open;
      LottieAnimationView awardsRedPackOpen = ViewBindings.findChildViewById(rootView, id);
      if (awardsRedPackOpen == null) {
        break missingId;
      }

      // This is not a lookup: the root is cast directly, so there is no id to report, and a root
      // of another class throws ClassCastException.
      DragFloatingActionLayout draggable = (DragFloatingActionLayout) rootView;

      id = R.id.tv_coin;
      TextView tvCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.yoli_videocom_kite;
      FrameLayout yoliVideocomKite = ViewBindings.findChildViewById(rootView, id);
      if (yoliVideocomKite == null) {
        break missingId;
      }

      return new ViewFloatingWelfareBinding((DragFloatingActionLayout) rootView, animContainer,
          awards, awardsProgress, awardsRedPack, awardsRedPackOpen, draggable, tvCoin, tvTips,
          yoliVideocomKite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
