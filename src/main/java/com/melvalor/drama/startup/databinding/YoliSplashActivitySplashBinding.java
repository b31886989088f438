/*
 * Binds the views of the yoli_splash_activity_splash layout to typed fields. The inflate methods
 * build the view tree and pass its root to bind. bind finds the two required child containers, or
 * throws a NullPointerException that names the first one missing. The root FrameLayout is exposed
 * twice, through getRoot and splashRoot, because both refer to the same object.
 */
package com.melvalor.drama.startup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.startup.R;

public final class YoliSplashActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout splashAdContainer;

  /**
   * Same object as rootView. findChildViewById searches only below the root, so bind takes the
   * root by cast instead of by id lookup.
   */
  @NonNull
  public final FrameLayout splashRoot;

  @NonNull
  public final FrameLayout splashWelcomeContainer;

  private YoliSplashActivitySplashBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout splashAdContainer, @NonNull FrameLayout splashRoot,
      @NonNull FrameLayout splashWelcomeContainer) {
    this.rootView = rootView;
    this.splashAdContainer = splashAdContainer;
    this.splashRoot = splashRoot;
    this.splashWelcomeContainer = splashWelcomeContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YoliSplashActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YoliSplashActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets that parent's layout params, but attaching is done
    // separately; when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.yoli_splash_activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YoliSplashActivitySplashBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.splash_ad_container;
      FrameLayout splashAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (splashAdContainer == null) {
        break missingId;
      }

      // This cast runs only after the ad container is found, so a missing container is reported
      // before a root of the wrong type fails with ClassCastException.
      FrameLayout splashRoot = (FrameLayout) rootView;

      id = R.id.splashWelcomeContainer;
      FrameLayout splashWelcomeContainer = ViewBindings.findChildViewById(rootView, id);
      if (splashWelcomeContainer == null) {
        break missingId;
      }

      return new YoliSplashActivitySplashBinding((FrameLayout) rootView, splashAdContainer,
          splashRoot, splashWelcomeContainer);
    }
    // Reached only through a break, so id is the lookup that returned null; a missing
    // splashWelcomeContainer puts its full resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
