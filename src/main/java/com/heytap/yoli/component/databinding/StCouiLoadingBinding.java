/*
 * Gives typed access to the st_coui_loading layout: a ConstraintLayout root, a TextView for
 * loading text and a LottieAnimationView. bind looks up the two children by ID and throws a
 * NullPointerException naming the first missing ID. inflate creates the layout unattached, adds it
 * to the parent when asked, and then calls bind. StLayoutPageStatusBinding reuses bind on its
 * loading child.
 */
package com.heytap.yoli.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.yoli.component.R;

public final class StCouiLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutLoading;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final LottieAnimationView loadingView;

  private StCouiLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutLoading, @NonNull TextView loadingText,
      @NonNull LottieAnimationView loadingView) {
    this.rootView = rootView;
    this.layoutLoading = layoutLoading;
    this.loadingText = loadingText;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StCouiLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // layoutLoading is the root cast, not a looked-up child, so it and rootView always refer to
      // the same ConstraintLayout.
      ConstraintLayout layoutLoading = (ConstraintLayout) rootView;

      id = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      // id is reassigned before each lookup, so after a break it holds exactly the ID that failed:
      // a missing loading_view reports loading_view even though loading_text was found.
      id = R.id.loading_view;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new StCouiLoadingBinding((ConstraintLayout) rootView, layoutLoading, loadingText,
          loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static StCouiLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StCouiLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets it supply layout parameters without adding the view;
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.st_coui_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
