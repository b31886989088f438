/*
 * Binds the three required views of the splash layout. The layout is inflated straight into a
 * caller-supplied parent, so the parent itself becomes the binding root. bind searches that root
 * for each id in turn and throws with the name of the first one absent.
 */
package com.melvalor.drama.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.platform.R;

import java.util.Objects;

public final class ViewSplashBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView jumpOver;

  @NonNull
  public final FrameLayout jumpToNext;

  @NonNull
  public final ImageView splashBg;

  private ViewSplashBinding(@NonNull View rootView, @NonNull TextView jumpOver,
      @NonNull FrameLayout jumpToNext, @NonNull ImageView splashBg) {
    this.rootView = rootView;
    this.jumpOver = jumpOver;
    this.jumpToNext = jumpToNext;
    this.splashBg = splashBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSplashBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException whose message is "parent", before any
    // inflation happens.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated content directly to parent, which is why bind
    // is given parent and not the returned view.
    inflater.inflate(R.layout.view_splash, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.jump_over;
      TextView jumpOver = ViewBindings.findChildViewById(rootView, id);
      if (jumpOver == null) {
        break missingId;
      }

      id = R.id.jump_to_next;
      FrameLayout jumpToNext = ViewBindings.findChildViewById(rootView, id);
      if (jumpToNext == null) {
        break missingId;
      }

      id = R.id.splash_bg;
      ImageView splashBg = ViewBindings.findChildViewById(rootView, id);
      if (splashBg == null) {
        break missingId;
      }

      // The root is kept as a plain View without a cast, so any container type may host this
      // layout.
      return new ViewSplashBinding(rootView, jumpOver, jumpToNext, splashBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
