/*
 * Binds the gold_coin_animation_view layout, whose root is itself a LottieAnimationView, so
 * goldImage and getRoot are the same object and no child lookup is done.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.melvalor.drama.home.R;

public final class GoldCoinAnimationViewBinding implements ViewBinding {
  @NonNull
  private final LottieAnimationView rootView;

  @NonNull
  public final LottieAnimationView goldImage;

  private GoldCoinAnimationViewBinding(@NonNull LottieAnimationView rootView,
      @NonNull LottieAnimationView goldImage) {
    this.rootView = rootView;
    this.goldImage = goldImage;
  }

  @Override
  @NonNull
  public LottieAnimationView getRoot() {
    return rootView;
  }

  @NonNull
  public static GoldCoinAnimationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoldCoinAnimationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching happens separately so that bind receives the
    // inflated root.
    View root = inflater.inflate(R.layout.gold_coin_animation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoldCoinAnimationViewBinding bind(@NonNull View rootView) {
    // Casting null would succeed in Java, so this check is what keeps a null root from producing a
    // binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LottieAnimationView throws ClassCastException here.
    LottieAnimationView goldImage = (LottieAnimationView) rootView;

    return new GoldCoinAnimationViewBinding((LottieAnimationView) rootView, goldImage);
  }
}
