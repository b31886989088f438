/*
 * Binds the yoli_splash_welcom_page layout to typed fields for its logo, three text views and
 * background image. inflate creates the view tree and delegates to bind. bind checks the five
 * child ids in a fixed order and stops at the first absent one, throwing a NullPointerException
 * that carries that id's resource name. The root FrameLayout is reachable through both getRoot and
 * layoutViewRootlayout.
 */
package com.melvalor.drama.startup.databinding;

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

import com.melvalor.drama.startup.R;

public final class YoliSplashWelcomPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same instance as rootView, taken from the root by cast rather than looked up by id.
   */
  @NonNull
  public final FrameLayout layoutViewRootlayout;

  @NonNull
  public final ImageView splashEnterLogo;

  @NonNull
  public final TextView splashEnterName;

  @NonNull
  public final TextView splashEnterTitle;

  @NonNull
  public final TextView splashEnterWelcome;

  @NonNull
  public final ImageView userWindowBgImg;

  /**
   * Private, so instances come only from bind after every view has been resolved, which keeps
   * every field non-null.
   */
  private YoliSplashWelcomPageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutViewRootlayout, @NonNull ImageView splashEnterLogo,
      @NonNull TextView splashEnterName, @NonNull TextView splashEnterTitle,
      @NonNull TextView splashEnterWelcome, @NonNull ImageView userWindowBgImg) {
    this.rootView = rootView;
    this.layoutViewRootlayout = layoutViewRootlayout;
    this.splashEnterLogo = splashEnterLogo;
    this.splashEnterName = splashEnterName;
    this.splashEnterTitle = splashEnterTitle;
    this.splashEnterWelcome = splashEnterWelcome;
    this.userWindowBgImg = userWindowBgImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YoliSplashWelcomPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YoliSplashWelcomPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root pick up the parent's layout
    // params; addView then attaches it, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.yoli_splash_welcom_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YoliSplashWelcomPageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException even when every child is present.
      FrameLayout layoutViewRootlayout = (FrameLayout) rootView;

      // Lookups run in the order logo, name, title, welcome, background. If both splashEnterTitle
      // and userWindowBgImg are absent, only splashEnterTitle is reported.
      id = R.id.splashEnterLogo;
      ImageView splashEnterLogo = ViewBindings.findChildViewById(rootView, id);
      if (splashEnterLogo == null) {
        break missingId;
      }

      id = R.id.splashEnterName;
      TextView splashEnterName = ViewBindings.findChildViewById(rootView, id);
      if (splashEnterName == null) {
        break missingId;
      }

      id = R.id.splashEnterTitle;
      TextView splashEnterTitle = ViewBindings.findChildViewById(rootView, id);
      if (splashEnterTitle == null) {
        break missingId;
      }

      id = R.id.splashEnterWelcome;
      TextView splashEnterWelcome = ViewBindings.findChildViewById(rootView, id);
      if (splashEnterWelcome == null) {
        break missingId;
      }

      id = R.id.userWindowBgImg;
      ImageView userWindowBgImg = ViewBindings.findChildViewById(rootView, id);
      if (userWindowBgImg == null) {
        break missingId;
      }

      return new YoliSplashWelcomPageBinding((FrameLayout) rootView, layoutViewRootlayout,
          splashEnterLogo, splashEnterName, splashEnterTitle, splashEnterWelcome, userWindowBgImg);
    }
    // id always names the failed lookup here, since the block is left without returning only by a
    // break right after a null check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
