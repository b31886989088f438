/*
 * Gives typed access to a RelativeLayout root holding a COUINavigationView, a NavigationTabView
 * and a FrameLayout. inflate reads the layout resource and hands the result to bind, which
 * resolves the three children in that order and builds the instance. The fields are final, so a
 * binding stays tied to the one view tree it was built from.
 */
package com.melvalor.drama.startup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.bottomnavigation.COUINavigationView;
import com.heytap.yoli.component.view.NavigationTabView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final COUINavigationView delBottom;

  @NonNull
  public final NavigationTabView navigation;

  @NonNull
  public final FrameLayout realcontent;

  @NonNull
  public final RelativeLayout rootContainer;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull COUINavigationView delBottom, @NonNull NavigationTabView navigation,
      @NonNull FrameLayout realcontent, @NonNull RelativeLayout rootContainer) {
    this.rootView = rootView;
    this.delBottom = delBottom;
    this.navigation = navigation;
    this.realcontent = realcontent;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout parameters from it
    // without adding the view. The conditional addView then attaches it, which throws on a null
    // parent.
    View root = inflater.inflate(2131558449, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the constructor and falls through to the throw. At that
    // point id holds the last value assigned, which is the first lookup that returned null.
    missingId: {
      id = 2131362378;
      COUINavigationView delBottom = ViewBindings.findChildViewById(rootView, id);
      if (delBottom == null) {
        break missingId;
      }

      id = 2131363093;
      NavigationTabView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = 2131363352;
      FrameLayout realcontent = ViewBindings.findChildViewById(rootView, id);
      if (realcontent == null) {
        break missingId;
      }

      // rootContainer is the root itself, not a separate child, so it and getRoot() return the
      // same object. The cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      return new ActivityMainBinding((RelativeLayout) rootView, delBottom, navigation, realcontent,
          rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
