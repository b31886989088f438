/*
 * Wraps a layout whose only bound view is its root FrameLayout. inflate reads the layout and
 * passes it to bind, which does no child lookups.
 */
package com.melvalor.drama.startup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout splashRoot;

  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout splashRoot) {
    this.rootView = rootView;
    this.splashRoot = splashRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558453, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this explicit check is what rejects a null root,
    // naming the parameter in the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // splashRoot is the root view itself, so splashRoot and getRoot() are one object; a root of
    // another type fails the cast.
    FrameLayout splashRoot = (FrameLayout) rootView;

    return new ActivitySplashBinding((FrameLayout) rootView, splashRoot);
  }
}
