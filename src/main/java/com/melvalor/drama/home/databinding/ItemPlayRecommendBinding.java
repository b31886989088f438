/*
 * Holds typed references to the views of the item_play_recommend layout so callers set cover,
 * title, label, episode count and tag without their own lookups. The inflate overloads build the
 * view tree and pass its root to bind, which can also be called on a tree inflated elsewhere. bind
 * checks ten child ids one after another and gives up at the first one it cannot find, throwing
 * with that id's resource name. Once built, the holder only exposes the views it found, and
 * getRoot returns the layout's ConstraintLayout root.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.textview.COUITextView;
import com.heytap.common.image.widget.DrawableView;
import com.melvalor.drama.home.R;

public final class ItemPlayRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomShadow;

  @NonNull
  public final TextView hotView;

  /**
   * Not a child lookup: this is the root view, so it and getRoot() refer to one object.
   */
  @NonNull
  public final ConstraintLayout recommendContainer;

  @NonNull
  public final DrawableView recommendCoverImage;

  @NonNull
  public final LinearLayoutCompat recommendInfoLayout;

  @NonNull
  public final View recommendItemLoading;

  @NonNull
  public final COUITextView recommendLabel;

  @NonNull
  public final View recommendLabelDivider;

  @NonNull
  public final COUITextView recommendTitle;

  @NonNull
  public final COUITextView recommendTotalEp;

  @NonNull
  public final TextView shortDramaTag;

  private ItemPlayRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomShadow, @NonNull TextView hotView,
      @NonNull ConstraintLayout recommendContainer, @NonNull DrawableView recommendCoverImage,
      @NonNull LinearLayoutCompat recommendInfoLayout, @NonNull View recommendItemLoading,
      @NonNull COUITextView recommendLabel, @NonNull View recommendLabelDivider,
      @NonNull COUITextView recommendTitle, @NonNull COUITextView recommendTotalEp,
      @NonNull TextView shortDramaTag) {
    this.rootView = rootView;
    this.bottomShadow = bottomShadow;
    this.hotView = hotView;
    this.recommendContainer = recommendContainer;
    this.recommendCoverImage = recommendCoverImage;
    this.recommendInfoLayout = recommendInfoLayout;
    this.recommendItemLoading = recommendItemLoading;
    this.recommendLabel = recommendLabel;
    this.recommendLabelDivider = recommendLabelDivider;
    this.recommendTitle = recommendTitle;
    this.recommendTotalEp = recommendTotalEp;
    this.shortDramaTag = shortDramaTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root that bind expects.
    // attachToParent true therefore requires a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_play_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayRecommendBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the error names the right view. For example, if everything up
    // to recommend_label is found but recommend_label_divider is absent, the break leaves id at
    // recommend_label_divider and that name goes into the message.
    int id;
    missingId: {
      id = R.id.bottom_shadow;
      ImageView bottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadow == null) {
        break missingId;
      }

      // This resource id is camelCase while the others are snake_case. The lookup works the same
      // way, and the layout child must carry exactly this id.
      id = R.id.hotView;
      TextView hotView = ViewBindings.findChildViewById(rootView, id);
      if (hotView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException. It runs after
      // the first two lookups, so their absence is reported first.
      ConstraintLayout recommendContainer = (ConstraintLayout) rootView;

      id = R.id.recommend_cover_image;
      DrawableView recommendCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (recommendCoverImage == null) {
        break missingId;
      }

      id = R.id.recommend_info_layout;
      LinearLayoutCompat recommendInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendInfoLayout == null) {
        break missingId;
      }

      id = R.id.recommend_item_loading;
      View recommendItemLoading = ViewBindings.findChildViewById(rootView, id);
      if (recommendItemLoading == null) {
        break missingId;
      }

      id = R.id.recommend_label;
      // The generic lookup casts to COUITextView on assignment, so a child with this id but a
      // different class fails with ClassCastException, not the missing-view error.
      COUITextView recommendLabel = ViewBindings.findChildViewById(rootView, id);
      if (recommendLabel == null) {
        break missingId;
      }

      id = R.id.recommend_label_divider;
      View recommendLabelDivider = ViewBindings.findChildViewById(rootView, id);
      if (recommendLabelDivider == null) {
        break missingId;
      }

      id = R.id.recommend_title;
      COUITextView recommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendTitle == null) {
        break missingId;
      }

      id = R.id.recommend_total_ep;
      COUITextView recommendTotalEp = ViewBindings.findChildViewById(rootView, id);
      if (recommendTotalEp == null) {
        break missingId;
      }

      id = R.id.short_drama_tag;
      TextView shortDramaTag = ViewBindings.findChildViewById(rootView, id);
      if (shortDramaTag == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view, so every field of the holder is
      // non-null.
      return new ItemPlayRecommendBinding((ConstraintLayout) rootView, bottomShadow, hotView,
          recommendContainer, recommendCoverImage, recommendInfoLayout, recommendItemLoading,
          recommendLabel, recommendLabelDivider, recommendTitle, recommendTotalEp, shortDramaTag);
    }
    // Only a break from the labeled block gets here. id still holds the failing lookup's value,
    // and getResourceName resolves it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
