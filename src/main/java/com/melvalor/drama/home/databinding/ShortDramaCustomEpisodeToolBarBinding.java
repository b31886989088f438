/*
 * Binds the short_drama_custom_episode_tool_bar layout, a ConstraintLayout holding a cover image,
 * a title, status and total-episode texts, a free_forever label, a right arrow, and a TabLayout
 * beside a CustomScrollViewPager. inflate inflates the layout and passes the root to bind. bind
 * resolves eight children by id in a fixed order and throws with the first absent id, so a
 * constructed instance never holds a null field. tabLayout and viewPager are only exposed here;
 * this code does not link them.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.heytap.common.image.widget.DrawableView;
import com.heytap.yoli.component.view.CustomScrollViewPager;
import com.melvalor.drama.home.R;

public final class ShortDramaCustomEpisodeToolBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DrawableView coverImage;

  @NonNull
  public final TextView freeForever;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Found by an id from the androidx.media R class, not this module's R.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvDramaStatus;

  @NonNull
  public final TextView tvTotalEpisode;

  @NonNull
  public final CustomScrollViewPager viewPager;

  private ShortDramaCustomEpisodeToolBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawableView coverImage, @NonNull TextView freeForever,
      @NonNull ImageView rightArrow, @NonNull TabLayout tabLayout, @NonNull TextView title,
      @NonNull TextView tvDramaStatus, @NonNull TextView tvTotalEpisode,
      @NonNull CustomScrollViewPager viewPager) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.freeForever = freeForever;
    this.rightArrow = rightArrow;
    this.tabLayout = tabLayout;
    this.title = title;
    this.tvDramaStatus = tvDramaStatus;
    this.tvTotalEpisode = tvTotalEpisode;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortDramaCustomEpisodeToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout params declared on the layout's root are not applied, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortDramaCustomEpisodeToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root, which bind needs; a given parent
    // only shapes the layout params.
    View root = inflater.inflate(R.layout.short_drama_custom_episode_tool_bar, parent, false);
    // Requires a non-null parent when true, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortDramaCustomEpisodeToolBarBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Checks run in the order cover_image, free_forever, right_arrow, tab_layout, title,
    // tv_drama_status, tv_total_episode, view_pager; if right_arrow and view_pager are both
    // missing, only right_arrow is named.
    missingId: {
      id = R.id.cover_image;
      DrawableView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.free_forever;
      TextView freeForever = ViewBindings.findChildViewById(rootView, id);
      if (freeForever == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_drama_status;
      TextView tvDramaStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDramaStatus == null) {
        break missingId;
      }

      id = R.id.tv_total_episode;
      TextView tvTotalEpisode = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalEpisode == null) {
        break missingId;
      }

      id = R.id.view_pager;
      CustomScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException even after
      // every child was found.
      return new ShortDramaCustomEpisodeToolBarBinding((ConstraintLayout) rootView, coverImage,
          freeForever, rightArrow, tabLayout, title, tvDramaStatus, tvTotalEpisode, viewPager);
    }
    // Only reached by a break, so id holds the failing view's id; getResourceName renders it as a
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
