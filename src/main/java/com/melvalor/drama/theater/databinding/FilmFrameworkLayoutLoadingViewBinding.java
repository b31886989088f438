/*
 * Binds a loading overlay made of a text, a Lottie animation view and a TheaterScaleImageView
 * mask. Unlike the other bindings, it has no root of its own. inflate adds the layout's views
 * directly into the caller's parent and then binds that parent, so getRoot returns the parent.
 */
package com.melvalor.drama.theater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melvalor.drama.portal.widget.TheaterScaleImageView;

import java.util.Objects;

public final class FilmFrameworkLayoutLoadingViewBinding implements ViewBinding {
  /**
   * Typed only as View, because it is whatever parent was passed in. It is not cast to any layout
   * class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final TheaterScaleImageView masking;

  private FilmFrameworkLayoutLoadingViewBinding(@NonNull View rootView,
      @NonNull TextView loadingText, @NonNull LottieAnimationView loadingView,
      @NonNull TheaterScaleImageView masking) {
    this.rootView = rootView;
    this.loadingText = loadingText;
    this.loadingView = loadingView;
    this.masking = masking;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is required; null throws NullPointerException with the message parent. The two-argument
   * LayoutInflater.inflate attaches the inflated content to parent, and its returned view is
   * ignored.
   */
  @NonNull
  public static FilmFrameworkLayoutLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(2131558765, parent);
    return bind(parent);
  }

  /**
   * The lookups search every child of rootView in order. A view already in parent with one of
   * these IDs, placed before the new content, is returned instead of the newly inflated one.
   */
  @NonNull
  public static FilmFrameworkLayoutLoadingViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = 2131362976;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = 2131362977;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = 2131362999;
      TheaterScaleImageView masking = ViewBindings.findChildViewById(rootView, id);
      if (masking == null) {
        break missingId;
      }

      // rootView keeps its plain View type; no cast is made.
      return new FilmFrameworkLayoutLoadingViewBinding(rootView, loadingText, loadingView, masking);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
