/*
 * Wraps the long-press guide layout, whose root is a LinearLayout holding a Lottie animation view,
 * in typed fields. inflate creates the layout and attaches it only when asked; bind checks that
 * the animation child exists and casts the root.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melvalor.drama.home.R;

public final class ShortDramaLongPressGuideContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView shortDramaLongPressAnimation;

  /**
   * The same object as rootView; bind stores the cast root in both fields.
   */
  @NonNull
  public final LinearLayout shortDramaLongPressGuide;

  private ShortDramaLongPressGuideContentBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView shortDramaLongPressAnimation,
      @NonNull LinearLayout shortDramaLongPressGuide) {
    this.rootView = rootView;
    this.shortDramaLongPressAnimation = shortDramaLongPressAnimation;
    this.shortDramaLongPressGuide = shortDramaLongPressGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortDramaLongPressGuideContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortDramaLongPressGuideContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout parameters without attaching the root. Attaching is
    // done separately below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.short_drama_long_press_guide_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortDramaLongPressGuideContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.short_drama_long_press_animation;
      LottieAnimationView shortDramaLongPressAnimation = ViewBindings.findChildViewById(rootView, id);
      if (shortDramaLongPressAnimation == null) {
        break missingId;
      }

      // No lookup here: the guide view is the root itself, so rootView must be a LinearLayout or
      // this cast throws ClassCastException.
      LinearLayout shortDramaLongPressGuide = (LinearLayout) rootView;

      return new ShortDramaLongPressGuideContentBinding((LinearLayout) rootView,
          shortDramaLongPressAnimation, shortDramaLongPressGuide);
    }
    // Reached only after a break, with id still naming the animation view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
