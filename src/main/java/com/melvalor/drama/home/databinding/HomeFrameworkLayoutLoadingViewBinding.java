/*
 * Binds the home_framework_layout_loading_view layout after inflating it straight into a caller's
 * parent, so the binding's root is that parent rather than a view of the layout. inflate requires
 * the parent, attaches the layout's views to it, then passes the parent to bind. bind finds
 * homeMasking, loadingText and loadingView by id and throws with the first missing id's resource
 * name.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.yoli.playlet.ui.widget.HomeScaleImageView;
import com.melvalor.drama.home.R;

public final class HomeFrameworkLayoutLoadingViewBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent or view bind was given.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final HomeScaleImageView homeMasking;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final LottieAnimationView loadingView;

  private HomeFrameworkLayoutLoadingViewBinding(@NonNull View rootView,
      @NonNull HomeScaleImageView homeMasking, @NonNull TextView loadingText,
      @NonNull LottieAnimationView loadingView) {
    this.rootView = rootView;
    this.homeMasking = homeMasking;
    this.loadingText = loadingText;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFrameworkLayoutLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout cannot be inflated standalone here, so a null parent is rejected up front with
    // the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.home_framework_layout_loading_view, parent);
    // Lookups run against the whole parent, so they cover its other children as well as the newly
    // added ones.
    return bind(parent);
  }

  @NonNull
  public static HomeFrameworkLayoutLoadingViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.home_masking;
      HomeScaleImageView homeMasking = ViewBindings.findChildViewById(rootView, id);
      if (homeMasking == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new HomeFrameworkLayoutLoadingViewBinding(rootView, homeMasking, loadingText,
          loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
