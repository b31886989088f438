/*
 * Binds the st_activity_toolbar layout, whose root is an AppBarLayout, to typed fields for that
 * root, a divider View and a COUIToolbar. The inflate overloads inflate the layout without
 * attaching it, add it to the parent only when asked, then hand the root to bind. bind resolves
 * the children by ID in order and throws a NullPointerException naming the first one not found.
 */
package com.heytap.yoli.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.heytap.yoli.component.R;

public final class StActivityToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final COUIToolbar toolbar;

  private StActivityToolbarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appbarLayout,
      @NonNull View dividerLine, @NonNull COUIToolbar toolbar) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.dividerLine = dividerLine;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StActivityToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as appbarLayout, so rootView and appbarLayout refer to the same
      // object; the cast throws ClassCastException if the root is not an AppBarLayout.
      AppBarLayout appbarLayout = (AppBarLayout) rootView;

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      // divider_line is looked up first, then toolbar; if both are absent the error names
      // divider_line, because id is overwritten only after the previous check passes.
      id = R.id.toolbar;
      COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new StActivityToolbarBinding((AppBarLayout) rootView, appbarLayout, dividerLine,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static StActivityToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StActivityToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.st_activity_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
