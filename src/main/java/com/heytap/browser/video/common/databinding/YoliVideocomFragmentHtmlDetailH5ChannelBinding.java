/*
 * Binds a layout whose root is a ConstraintLayout to typed fields for a loading label, a loading
 * container and a Lottie animation view. Callers either call inflate, which builds the view tree
 * and passes its root to bind, or call bind on a tree that already exists. bind looks each child
 * up by id and builds a holder of final references. It throws on the first child it cannot find,
 * so a returned binding never has a null field.
 */
package com.heytap.browser.video.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

public final class YoliVideocomFragmentHtmlDetailH5ChannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView: bind fills it by casting the root, not by looking up an
   * id.
   */
  @NonNull
  public final ConstraintLayout detailRoot;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final LottieAnimationView refreshColorLoading;

  private YoliVideocomFragmentHtmlDetailH5ChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout detailRoot, @NonNull TextView loadingText,
      @NonNull LinearLayout loadingView, @NonNull LottieAnimationView refreshColorLoading) {
    this.rootView = rootView;
    this.detailRoot = detailRoot;
    this.loadingText = loadingText;
    this.loadingView = loadingView;
    this.refreshColorLoading = refreshColorLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YoliVideocomFragmentHtmlDetailH5ChannelBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YoliVideocomFragmentHtmlDetailH5ChannelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can give the root layout params. Attaching is done
    // below, as attachToParent decides. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(2131559109, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YoliVideocomFragmentHtmlDetailH5ChannelBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the missing id is reported.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with a
      // ClassCastException rather than the missing-view error.
      ConstraintLayout detailRoot = (ConstraintLayout) rootView;

      id = 2131362981;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = 2131362982;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = 2131363393;
      LottieAnimationView refreshColorLoading = ViewBindings.findChildViewById(rootView, id);
      if (refreshColorLoading == null) {
        break missingId;
      }

      return new YoliVideocomFragmentHtmlDetailH5ChannelBinding((ConstraintLayout) rootView,
          detailRoot, loadingText, loadingView, refreshColorLoading);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
