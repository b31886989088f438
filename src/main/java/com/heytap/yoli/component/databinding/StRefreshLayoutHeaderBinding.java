/*
 * Wraps the st_refresh_layout_header layout, a LinearLayout root holding a LottieAnimationView
 * with ID loading. The inflate overloads inflate it unattached, add it to the parent only when
 * attachToParent is true, and call bind. bind finds loading and throws a NullPointerException
 * naming that ID if it is absent.
 */
package com.heytap.yoli.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.yoli.component.R;

public final class StRefreshLayoutHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerRoot;

  @NonNull
  public final LottieAnimationView loading;

  private StRefreshLayoutHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerRoot, @NonNull LottieAnimationView loading) {
    this.rootView = rootView;
    this.headerRoot = headerRoot;
    this.loading = loading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StRefreshLayoutHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // headerRoot is the root itself, so it and rootView are the same LinearLayout; this cast
      // throws ClassCastException before the lookup if the root is another type.
      LinearLayout headerRoot = (LinearLayout) rootView;

      id = R.id.loading;
      LottieAnimationView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      return new StRefreshLayoutHeaderBinding((LinearLayout) rootView, headerRoot, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static StRefreshLayoutHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StRefreshLayoutHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets it supply layout parameters without adding the view;
    // addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.st_refresh_layout_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
