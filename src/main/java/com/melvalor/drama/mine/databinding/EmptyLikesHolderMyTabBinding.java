/*
 * Binds a layout holding a button-like text, a Lottie animation and a tip text under a
 * ConstraintLayout root. inflate builds the tree and passes it to bind. bind looks up the three
 * children in order and builds the binding only when all three exist. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.melvalor.drama.mine.databinding;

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
import com.melvalor.drama.mine.R;

public final class EmptyLikesHolderMyTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView findDrama;

  @NonNull
  public final LottieAnimationView lottieNoData;

  @NonNull
  public final TextView noContentTip;

  private EmptyLikesHolderMyTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView findDrama, @NonNull LottieAnimationView lottieNoData,
      @NonNull TextView noContentTip) {
    this.rootView = rootView;
    this.findDrama = findDrama;
    this.lottieNoData = lottieNoData;
    this.noContentTip = noContentTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyLikesHolderMyTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyLikesHolderMyTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; when attachToParent is true the root is added
    // separately, which needs a non-null parent.
    View root = inflater.inflate(R.layout.empty_likes_holder_my_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyLikesHolderMyTabBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, reported below.
    int id;
    // find_drama, lottie_no_data and noContentTip are checked in that order, and the first one
    // missing ends the scan.
    missingId: {
      id = R.id.find_drama;
      TextView findDrama = ViewBindings.findChildViewById(rootView, id);
      if (findDrama == null) {
        break missingId;
      }

      id = R.id.lottie_no_data;
      LottieAnimationView lottieNoData = ViewBindings.findChildViewById(rootView, id);
      if (lottieNoData == null) {
        break missingId;
      }

      // The id is camel-cased in the layout, unlike the two ids before it, and must match exactly
      // for the lookup to succeed.
      id = R.id.noContentTip;
      TextView noContentTip = ViewBindings.findChildViewById(rootView, id);
      if (noContentTip == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed; a root that isn't a
      // ConstraintLayout throws ClassCastException.
      return new EmptyLikesHolderMyTabBinding((ConstraintLayout) rootView, findDrama, lottieNoData,
          noContentTip);
    }
    // For example, with find_drama present but lottie_no_data missing, id stays at
    // R.id.lottie_no_data, and noContentTip is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
