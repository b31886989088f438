/*
 * Binds the short_drama_duanju_unlock layout, a FrameLayout root with ten required children.
 * inflate creates the tree and calls bind, which looks each child up by id in a fixed order and
 * constructs the binding only when all ten are present; otherwise it throws a NullPointerException
 * naming the first missing id. No field here aliases the root, and the root is cast to FrameLayout
 * only when the binding is constructed.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.image.widget.DrawableView;
import com.melvalor.drama.home.R;

/**
 * Built only by bind; each instance holds final references tied to one inflated tree.
 */
public final class ShortDramaDuanjuUnlockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView addShortcutView;

  /**
   * Typed as DrawableView, so the view with id iv_cover must be of that type for bind's assignment
   * to succeed.
   */
  @NonNull
  public final DrawableView ivCover;

  @NonNull
  public final ImageView ivMaskBg;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final TextView tvAdTips;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final TextView tvTiming;

  @NonNull
  public final TextView tvUnlock;

  @NonNull
  public final LinearLayout vgRetry;

  @NonNull
  public final LinearLayout vgUnlockView;

  /**
   * Stores references that bind has already checked for null.
   */
  private ShortDramaDuanjuUnlockBinding(@NonNull FrameLayout rootView,
      @NonNull TextView addShortcutView, @NonNull DrawableView ivCover, @NonNull ImageView ivMaskBg,
      @NonNull FrameLayout loadingView, @NonNull TextView tvAdTips, @NonNull TextView tvRetry,
      @NonNull TextView tvTiming, @NonNull TextView tvUnlock, @NonNull LinearLayout vgRetry,
      @NonNull LinearLayout vgUnlockView) {
    this.rootView = rootView;
    this.addShortcutView = addShortcutView;
    this.ivCover = ivCover;
    this.ivMaskBg = ivMaskBg;
    this.loadingView = loadingView;
    this.tvAdTips = tvAdTips;
    this.tvRetry = tvRetry;
    this.tvTiming = tvTiming;
    this.tvUnlock = tvUnlock;
    this.vgRetry = vgRetry;
    this.vgUnlockView = vgUnlockView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortDramaDuanjuUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortDramaDuanjuUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the FrameLayout root itself, which is added to parent afterwards
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.short_drama_duanju_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortDramaDuanjuUnlockBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block with its id set for the error message.
    int id;
    // Ten lookups run in declared order, from add_shortcut_view to vg_unlock_view; with the first
    // four found and tv_ad_tips missing, for instance, the block exits with id set to
    // R.id.tv_ad_tips.
    missingId: {
      id = R.id.add_shortcut_view;
      TextView addShortcutView = ViewBindings.findChildViewById(rootView, id);
      if (addShortcutView == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      DrawableView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_mask_bg;
      ImageView ivMaskBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMaskBg == null) {
        break missingId;
      }

      id = R.id.loading_view;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tv_ad_tips;
      TextView tvAdTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAdTips == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.tv_timing;
      TextView tvTiming = ViewBindings.findChildViewById(rootView, id);
      if (tvTiming == null) {
        break missingId;
      }

      id = R.id.tv_unlock;
      TextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
        break missingId;
      }

      id = R.id.vg_retry;
      LinearLayout vgRetry = ViewBindings.findChildViewById(rootView, id);
      if (vgRetry == null) {
        break missingId;
      }

      id = R.id.vg_unlock_view;
      LinearLayout vgUnlockView = ViewBindings.findChildViewById(rootView, id);
      if (vgUnlockView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after every lookup, so a wrong root type shows
      // up as a ClassCastException only when every child was found.
      return new ShortDramaDuanjuUnlockBinding((FrameLayout) rootView, addShortcutView, ivCover,
          ivMaskBg, loadingView, tvAdTips, tvRetry, tvTiming, tvUnlock, vgRetry, vgUnlockView);
    }
    // Reached only through a break, so id always names an absent child; getResourceName supplies
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
