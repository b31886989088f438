/*
 * Binds the item_all_empty layout, whose FrameLayout root holds a LottieAnimationView and a
 * TextView, to typed fields. inflate always passes the new root to bind, which checks for both
 * children before building the object.
 */
package com.melvalor.drama.mine.databinding;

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
import com.melvalor.drama.mine.R;

public final class ItemAllEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as the private root returned by getRoot, because bind assigns the root
   * view to both.
   */
  @NonNull
  public final FrameLayout layoutLoadContent;

  @NonNull
  public final LottieAnimationView lottieNoData;

  @NonNull
  public final TextView tvStr;

  private ItemAllEmptyBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutLoadContent, @NonNull LottieAnimationView lottieNoData,
      @NonNull TextView tvStr) {
    this.rootView = rootView;
    this.layoutLoadContent = layoutLoadContent;
    this.lottieNoData = lottieNoData;
    this.tvStr = tvStr;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllEmptyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // This step does no lookup, because the root itself is this view. A root that is not a
      // FrameLayout throws ClassCastException here, before any child is searched.
      FrameLayout layoutLoadContent = (FrameLayout) rootView;

      // If lottie_no_data is missing, the message names it. If it exists but tv_str does not, id
      // has already moved on and the message names tv_str.
      id = R.id.lottie_no_data;
      LottieAnimationView lottieNoData = ViewBindings.findChildViewById(rootView, id);
      if (lottieNoData == null) {
        break missingId;
      }

      id = R.id.tv_str;
      TextView tvStr = ViewBindings.findChildViewById(rootView, id);
      if (tvStr == null) {
        break missingId;
      }

      return new ItemAllEmptyBinding((FrameLayout) rootView, layoutLoadContent, lottieNoData,
          tvStr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemAllEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Without a parent, as with the one-argument inflate, the root's layout_ attributes have no
    // parent to build params from, so they are not applied to the root.
    View root = inflater.inflate(R.layout.item_all_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
