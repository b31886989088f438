/*
 * Wraps the activity_short_drama_web layout: a ConstraintLayout root with three required
 * descendants, the FrameLayout fl_full, a StateView and a PictorialWebView. inflate builds the
 * tree, bind finds all three in order and throws on the first that is absent, and callers use the
 * resulting fields.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.yoli.playlet.ui.widget.StateView;
import com.melvalor.drama.home.R;
import com.melvalor.drama.widget.PictorialWebView;

public final class ActivityShortDramaWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flFull;

  @NonNull
  public final StateView stateView;

  /**
   * Typed as PictorialWebView, so the view with id web_view must be of that class or the generic
   * result fails with ClassCastException when it is assigned in bind.
   */
  @NonNull
  public final PictorialWebView webView;

  private ActivityShortDramaWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flFull, @NonNull StateView stateView,
      @NonNull PictorialWebView webView) {
    this.rootView = rootView;
    this.flFull = flFull;
    this.stateView = stateView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShortDramaWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent; the three-argument overload lets a container supply layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShortDramaWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a true attachToParent adds the root below and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_short_drama_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShortDramaWebBinding bind(@NonNull View rootView) {
    // Leaves the block to the error below when a required view is missing.
    int id;
    // The order is fl_full, state_view, web_view; a layout missing both state_view and web_view
    // reports state_view.
    missingId: {
      id = R.id.fl_full;
      FrameLayout flFull = ViewBindings.findChildViewById(rootView, id);
      if (flFull == null) {
        break missingId;
      }

      id = R.id.state_view;
      StateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.web_view;
      PictorialWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups, so a wrong root type shows up only
      // once the missing-view checks pass.
      return new ActivityShortDramaWebBinding((ConstraintLayout) rootView, flFull, stateView,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
