/*
 * Binds the floating welfare layout, whose root is a FrameLayout that holds a separate
 * DragFloatingActionLayout child. inflate turns the layout resource into a view tree and hands the
 * root to bind. bind checks every required child by id in a fixed order and either returns a
 * binding holding all of them or throws, naming the first one absent. Callers then reach the coin
 * animation, the Lottie views, the rolling number and the text views through the public final
 * fields.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.mid_kit.common.view.DragFloatingActionLayout;
import com.heytap.yoli.shortDrama.view.GoldCoinAnimationView;
import com.melvalor.drama.home.R;
import com.melvalor.drama.ui.rollingtext.RollingTextView;

public final class ViewFloatingWelfareV2Binding implements ViewBinding {
  /**
   * The FrameLayout root. It is a different view from draggable, which is one of its descendants.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout awards;

  @NonNull
  public final DragFloatingActionLayout draggable;

  @NonNull
  public final GoldCoinAnimationView goldCoinView;

  @NonNull
  public final TextView lastCoin;

  @NonNull
  public final LottieAnimationView progress;

  @NonNull
  public final LottieAnimationView redPack;

  @NonNull
  public final RollingTextView rollingCoinNum;

  @NonNull
  public final TextView tips;

  @NonNull
  public final FrameLayout yoliVideocomKite;

  private ViewFloatingWelfareV2Binding(@NonNull FrameLayout rootView, @NonNull FrameLayout awards,
      @NonNull DragFloatingActionLayout draggable, @NonNull GoldCoinAnimationView goldCoinView,
      @NonNull TextView lastCoin, @NonNull LottieAnimationView progress,
      @NonNull LottieAnimationView redPack, @NonNull RollingTextView rollingCoinNum,
      @NonNull TextView tips, @NonNull FrameLayout yoliVideocomKite) {
    this.rootView = rootView;
    this.awards = awards;
    this.draggable = draggable;
    this.goldCoinView = goldCoinView;
    this.lastCoin = lastCoin;
    this.progress = progress;
    this.redPack = redPack;
    this.rollingCoinNum = rollingCoinNum;
    this.tips = tips;
    this.yoliVideocomKite = yoliVideocomKite;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFloatingWelfareV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFloatingWelfareV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the layout params during inflation. Adding to it is left
    // to the explicit addView, so bind always receives the layout's own root rather than the
    // parent, which is what inflate returns when attaching.
    View root = inflater.inflate(R.layout.view_floating_welfare_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFloatingWelfareV2Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in alphabetical order of field name, so when several views are missing, only
      // the first in that order is reported.
      id = R.id.awards;
      FrameLayout awards = ViewBindings.findChildViewById(rootView, id);
      if (awards == null) {
        break missingId;
      }

      // Here draggable is a child found by id, unlike the lucky-bag layout where it is the root.
      // So getRoot() and draggable are different views.
      id = R.id.draggable;
      DragFloatingActionLayout draggable = ViewBindings.findChildViewById(rootView, id);
      if (draggable == null) {
        break missingId;
      }

      id = R.id.gold_coin_view;
      GoldCoinAnimationView goldCoinView = ViewBindings.findChildViewById(rootView, id);
      if (goldCoinView == null) {
        break missingId;
      }

      id = R.id.last_coin;
      TextView lastCoin = ViewBindings.findChildViewById(rootView, id);
      if (lastCoin == null) {
        break missingId;
      }

      // progress and red_pack are both Lottie views. Each is checked separately, so a missing one
      // is reported by its own name.
      id = R.id.progress;
      LottieAnimationView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.red_pack;
      LottieAnimationView redPack = ViewBindings.findChildViewById(rootView, id);
      if (redPack == null) {
        break missingId;
      }

      id = R.id.rolling_coin_num;
      // The declared type is applied by an unchecked cast on assignment. A view of another type
      // under rolling_coin_num throws ClassCastException here, not the missing-view message.
      RollingTextView rollingCoinNum = ViewBindings.findChildViewById(rootView, id);
      if (rollingCoinNum == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.yoli_videocom_kite;
      FrameLayout yoliVideocomKite = ViewBindings.findChildViewById(rootView, id);
      if (yoliVideocomKite == null) {
        break missingId;
      }

      // This runs only when all nine lookups succeeded. The cast to FrameLayout throws
      // ClassCastException if the layout's root is some other type.
      return new ViewFloatingWelfareV2Binding((FrameLayout) rootView, awards, draggable,
          goldCoinView, lastCoin, progress, redPack, rollingCoinNum, tips, yoliVideocomKite);
    }
    // getResourceName turns the numeric id into a package:type/entry name for the message. The
    // NullPointerException is not caught in this class, so binding a mismatched layout fails at
    // once instead of leaving a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
