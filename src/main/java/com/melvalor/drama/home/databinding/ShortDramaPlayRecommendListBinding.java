/*
 * Binds the recommendation list layout, whose views are inflated straight into a parent supplied
 * by the caller. It exposes the countdown row, the countdown and recommendation texts, the mask
 * image and the RecyclerView. The only inflate overload adds the layout's content to that parent
 * and then binds the parent itself, so getRoot returns the parent rather than a new view. bind can
 * also be called on any view that already holds these six children; it checks them in a fixed
 * order and stops at the first one missing.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.home.R;

import java.util.Objects;

public final class ShortDramaPlayRecommendListBinding implements ViewBinding {
  /**
   * Holds whatever view bind received; after inflate this is the caller's parent. It is typed only
   * as View, so no cast is needed.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout countDownLayout;

  @NonNull
  public final TextView countDownTips;

  @NonNull
  public final ImageView imgMask;

  @NonNull
  public final RecyclerView playRecommendList;

  @NonNull
  public final TextView recommendTips;

  @NonNull
  public final TextView recommendType;

  private ShortDramaPlayRecommendListBinding(@NonNull View rootView,
      @NonNull LinearLayout countDownLayout, @NonNull TextView countDownTips,
      @NonNull ImageView imgMask, @NonNull RecyclerView playRecommendList,
      @NonNull TextView recommendTips, @NonNull TextView recommendType) {
    this.rootView = rootView;
    this.countDownLayout = countDownLayout;
    this.countDownTips = countDownTips;
    this.imgMask = imgMask;
    this.playRecommendList = playRecommendList;
    this.recommendTips = recommendTips;
    this.recommendType = recommendType;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortDramaPlayRecommendListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is "parent", because both the inflation
    // below and bind need a real container.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated content to parent, which is why the parent,
    // not the return value, is passed on to bind.
    inflater.inflate(R.layout.short_drama_play_recommend_list, parent);
    return bind(parent);
  }

  @NonNull
  public static ShortDramaPlayRecommendListBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block leaves id set to the view that was not found. For example, if
    // count_down_tips is missing, the four lookups after it never run and the error names
    // count_down_tips.
    missingId: {
      id = R.id.count_down_layout;
      LinearLayout countDownLayout = ViewBindings.findChildViewById(rootView, id);
      if (countDownLayout == null) {
        break missingId;
      }

      id = R.id.count_down_tips;
      TextView countDownTips = ViewBindings.findChildViewById(rootView, id);
      if (countDownTips == null) {
        break missingId;
      }

      id = R.id.img_mask;
      ImageView imgMask = ViewBindings.findChildViewById(rootView, id);
      if (imgMask == null) {
        break missingId;
      }

      id = R.id.play_recommend_list;
      RecyclerView playRecommendList = ViewBindings.findChildViewById(rootView, id);
      if (playRecommendList == null) {
        break missingId;
      }

      id = R.id.recommend_tips;
      TextView recommendTips = ViewBindings.findChildViewById(rootView, id);
      if (recommendTips == null) {
        break missingId;
      }

      id = R.id.recommend_type;
      TextView recommendType = ViewBindings.findChildViewById(rootView, id);
      if (recommendType == null) {
        break missingId;
      }

      return new ShortDramaPlayRecommendListBinding(rootView, countDownLayout, countDownTips,
          imgMask, playRecommendList, recommendTips, recommendType);
    }
    // getResourceName turns the int id into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
