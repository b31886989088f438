/*
 * Wraps the empty-state item layout: inflate builds the view tree from the layout resource and
 * hands its root to bind, which looks up the animation and text children by id. bind either
 * returns a binding with every field set or throws a NullPointerException naming the first id it
 * could not find, so a constructed binding never holds a null view.
 */
package com.melvalor.drama.follow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melvalor.drama.follow.R;

public final class ItemFollowAndRecommendEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same object as the root, since bind assigns the cast root view to both fields.
   */
  @NonNull
  public final FrameLayout layoutLoadContent;

  @NonNull
  public final LottieAnimationView lottieNoData;

  @NonNull
  public final TextView tvStr;

  private ItemFollowAndRecommendEmptyBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutLoadContent, @NonNull LottieAnimationView lottieNoData,
      @NonNull TextView tvStr) {
    this.rootView = rootView;
    this.layoutLoadContent = layoutLoadContent;
    this.lottieNoData = lottieNoData;
    this.tvStr = tvStr;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowAndRecommendEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowAndRecommendEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because inflate would otherwise return
    // the parent rather than the inflated root; the parent is still passed so the inflater can
    // build layout params for the root.
    View root = inflater.inflate(R.layout.item_follow_and_recommend_empty, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowAndRecommendEmptyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException before any id is checked.
      FrameLayout layoutLoadContent = (FrameLayout) rootView;

      // Checks run in field order, so if both children are missing the error names lottie_no_data,
      // not tv_str.
      id = R.id.lottie_no_data;
      LottieAnimationView lottieNoData = ViewBindings.findChildViewById(rootView, id);
      if (lottieNoData == null) {
        break missingId;
      }

      id = R.id.tv_str;
      TextView tvStr = ViewBindings.findChildViewById(rootView, id);
      if (tvStr == null) {
        break missingId;
      }

      return new ItemFollowAndRecommendEmptyBinding((FrameLayout) rootView, layoutLoadContent,
          lottieNoData, tvStr);
    }
    // getResourceName gives a package:type/entry name, which is appended to the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
