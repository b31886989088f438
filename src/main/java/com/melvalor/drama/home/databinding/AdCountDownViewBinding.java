/*
 * Wraps the ad_count_down_view layout, a LinearLayoutCompat root with five required descendants:
 * ad_free_layout, ad_free_times, count_down_anim_layout, count_down_linear_layout and
 * count_down_tv. bind resolves them in that order, with the root cast between the third and the
 * fourth, and fails on the first absent id. The resulting holder exposes the root twice, through
 * getRoot and through countDownLayout.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.home.R;

public final class AdCountDownViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Distinct from countDownLayout: this is a descendant found by id, while countDownLayout is the
   * root.
   */
  @NonNull
  public final LinearLayoutCompat adFreeLayout;

  @NonNull
  public final TextView adFreeTimes;

  @NonNull
  public final FrameLayout countDownAnimLayout;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final LinearLayoutCompat countDownLayout;

  @NonNull
  public final LinearLayout countDownLinearLayout;

  @NonNull
  public final TextView countDownTv;

  /**
   * Private; the parameters follow bind's lookup order, with the root in front.
   */
  private AdCountDownViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat adFreeLayout, @NonNull TextView adFreeTimes,
      @NonNull FrameLayout countDownAnimLayout, @NonNull LinearLayoutCompat countDownLayout,
      @NonNull LinearLayout countDownLinearLayout, @NonNull TextView countDownTv) {
    this.rootView = rootView;
    this.adFreeLayout = adFreeLayout;
    this.adFreeTimes = adFreeTimes;
    this.countDownAnimLayout = countDownAnimLayout;
    this.countDownLayout = countDownLayout;
    this.countDownLinearLayout = countDownLinearLayout;
    this.countDownTv = countDownTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AdCountDownViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdCountDownViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; the explicit addView does so when asked, and then parent must
    // not be null.
    View root = inflater.inflate(R.layout.ad_count_down_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdCountDownViewBinding bind(@NonNull View rootView) {
    // Leaves the block to the error below when a required view is missing.
    int id;
    // Each failed check leaves the block at once, so later ids are never looked up; e.g. missing
    // both ad_free_times and count_down_tv reports ad_free_times.
    missingId: {
      id = R.id.ad_free_layout;
      LinearLayoutCompat adFreeLayout = ViewBindings.findChildViewById(rootView, id);
      if (adFreeLayout == null) {
        break missingId;
      }

      id = R.id.ad_free_times;
      TextView adFreeTimes = ViewBindings.findChildViewById(rootView, id);
      if (adFreeTimes == null) {
        break missingId;
      }

      id = R.id.count_down_anim_layout;
      FrameLayout countDownAnimLayout = ViewBindings.findChildViewById(rootView, id);
      if (countDownAnimLayout == null) {
        break missingId;
      }

      // The cast comes after three lookups: a root that is not a LinearLayoutCompat throws
      // ClassCastException only once ad_free_layout, ad_free_times and count_down_anim_layout have
      // been found.
      LinearLayoutCompat countDownLayout = (LinearLayoutCompat) rootView;

      id = R.id.count_down_linear_layout;
      LinearLayout countDownLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (countDownLinearLayout == null) {
        break missingId;
      }

      id = R.id.count_down_tv;
      TextView countDownTv = ViewBindings.findChildViewById(rootView, id);
      if (countDownTv == null) {
        break missingId;
      }

      return new AdCountDownViewBinding((LinearLayoutCompat) rootView, adFreeLayout, adFreeTimes,
          countDownAnimLayout, countDownLayout, countDownLinearLayout, countDownTv);
    }
    // id holds the id whose lookup just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
