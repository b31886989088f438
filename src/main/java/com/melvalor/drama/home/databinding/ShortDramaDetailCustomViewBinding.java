/*
 * Binds the views of the short_drama_detail_custom_view layout into one object of typed, non-null
 * references, so callers can reach each child without their own lookups. Either inflate overload
 * inflates the layout and passes its RelativeLayout root to bind. bind looks up every required
 * child by id in a fixed order, wraps the included panel bar in its own binding, and hands
 * everything to the private constructor. If a required child is absent, bind throws a
 * NullPointerException naming the first missing id instead of returning a partly filled binding.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.yoli.playlet.ui.widget.ShortDramaExpandTextView;
import com.melvalor.drama.home.R;

/**
 * Instances come only from bind, directly or through inflate, since the constructor is private;
 * each one pairs a single inflated view tree with references to its children.
 */
public final class ShortDramaDetailCustomViewBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the given view to RelativeLayout, so a
   * root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView allEpisode;

  @NonNull
  public final FrameLayout bottomBar;

  @NonNull
  public final ImageView bottomBarGoto;

  @NonNull
  public final TextView bottomBarInfoTitle;

  @NonNull
  public final TextView bottomBarInfoTotalEpisode;

  @NonNull
  public final FrameLayout bottomHotSpot;

  @NonNull
  public final ImageView bottomMask;

  @NonNull
  public final ConstraintLayout detailBottomBarContainer;

  @NonNull
  public final View fakebar;

  @NonNull
  public final TextView fictionalPlot;

  /**
   * Holds the nested binding built from the included view with id include_panel_bar, not the raw
   * view, so that layout's children are reached through this object.
   */
  @NonNull
  public final ShortDramaPanelBarBinding includePanelBar;

  /**
   * Same object as rootView: bind fills it with the root cast to RelativeLayout rather than with a
   * lookup, so both fields refer to one view.
   */
  @NonNull
  public final RelativeLayout layoutContainer;

  @NonNull
  public final ShortDramaExpandTextView myExpandTv;

  @NonNull
  public final TextView selectEpisodeBtn;

  @NonNull
  public final TextView selectEpisodeTips;

  @NonNull
  public final LinearLayout selectEpisodeView;

  @NonNull
  public final TextView shortDramaAutoGoNext;

  @NonNull
  public final TextView shortDramaTag;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final TextView titleBarNickname;

  @NonNull
  public final ImageView topMask;

  @NonNull
  public final TextView tvDramaIcp;

  @NonNull
  public final TextView unlockTextView;

  /**
   * Only stores the references; every lookup and null check happens in bind before this runs,
   * which is what lets each field be marked non-null.
   */
  private ShortDramaDetailCustomViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView allEpisode, @NonNull FrameLayout bottomBar, @NonNull ImageView bottomBarGoto,
      @NonNull TextView bottomBarInfoTitle, @NonNull TextView bottomBarInfoTotalEpisode,
      @NonNull FrameLayout bottomHotSpot, @NonNull ImageView bottomMask,
      @NonNull ConstraintLayout detailBottomBarContainer, @NonNull View fakebar,
      @NonNull TextView fictionalPlot, @NonNull ShortDramaPanelBarBinding includePanelBar,
      @NonNull RelativeLayout layoutContainer, @NonNull ShortDramaExpandTextView myExpandTv,
      @NonNull TextView selectEpisodeBtn, @NonNull TextView selectEpisodeTips,
      @NonNull LinearLayout selectEpisodeView, @NonNull TextView shortDramaAutoGoNext,
      @NonNull TextView shortDramaTag, @NonNull LinearLayout titleBar,
      @NonNull TextView titleBarNickname, @NonNull ImageView topMask, @NonNull TextView tvDramaIcp,
      @NonNull TextView unlockTextView) {
    this.rootView = rootView;
    this.allEpisode = allEpisode;
    this.bottomBar = bottomBar;
    this.bottomBarGoto = bottomBarGoto;
    this.bottomBarInfoTitle = bottomBarInfoTitle;
    this.bottomBarInfoTotalEpisode = bottomBarInfoTotalEpisode;
    this.bottomHotSpot = bottomHotSpot;
    this.bottomMask = bottomMask;
    this.detailBottomBarContainer = detailBottomBarContainer;
    this.fakebar = fakebar;
    this.fictionalPlot = fictionalPlot;
    this.includePanelBar = includePanelBar;
    this.layoutContainer = layoutContainer;
    this.myExpandTv = myExpandTv;
    this.selectEpisodeBtn = selectEpisodeBtn;
    this.selectEpisodeTips = selectEpisodeTips;
    this.selectEpisodeView = selectEpisodeView;
    this.shortDramaAutoGoNext = shortDramaAutoGoNext;
    this.shortDramaTag = shortDramaTag;
    this.titleBar = titleBar;
    this.titleBarNickname = titleBarNickname;
    this.topMask = topMask;
    this.tvDramaIcp = tvDramaIcp;
    this.unlockTextView = unlockTextView;
  }

  /**
   * Returns the root with its concrete RelativeLayout type, narrowing the View return type of the
   * ViewBinding interface.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a detached view: with no parent, the inflated root gets no layout params
   * from a container and is not attached.
   */
  @NonNull
  public static ShortDramaDetailCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortDramaDetailCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the layout's own root is returned rather than the
    // parent; parent is still passed so the root's layout params can be generated from it.
    View root = inflater.inflate(R.layout.short_drama_detail_custom_view, parent, false);
    // A true flag needs a non-null parent, because the root is added to it here by hand.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is attached before bind checks its children, so if bind throws, the root stays
    // added to parent.
    return bind(root);
  }

  /**
   * Works on a view that is already inflated, taking each required child by id and stopping at the
   * first one that is absent.
   */
  @NonNull
  public static ShortDramaDetailCustomViewBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block with its id set for the error message.
    int id;
    // Each failed lookup breaks out to the throw below with id still holding that child's resource
    // id, while the return inside is reached only when every lookup succeeds; with all_episode
    // found and bottomBar absent, for example, id is R.id.bottomBar when the block is left.
    missingId: {
      id = R.id.all_episode;
      // findChildViewById searches below rootView, and its generic result is cast to the declared
      // local type, so a child with the right id but another type fails with ClassCastException.
      TextView allEpisode = ViewBindings.findChildViewById(rootView, id);
      if (allEpisode == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      FrameLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottom_bar_goto;
      ImageView bottomBarGoto = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarGoto == null) {
        break missingId;
      }

      id = R.id.bottom_bar_info_title;
      TextView bottomBarInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarInfoTitle == null) {
        break missingId;
      }

      id = R.id.bottom_bar_info_total_episode;
      TextView bottomBarInfoTotalEpisode = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarInfoTotalEpisode == null) {
        break missingId;
      }

      id = R.id.bottomHotSpot;
      FrameLayout bottomHotSpot = ViewBindings.findChildViewById(rootView, id);
      if (bottomHotSpot == null) {
        break missingId;
      }

      id = R.id.bottom_mask;
      ImageView bottomMask = ViewBindings.findChildViewById(rootView, id);
      if (bottomMask == null) {
        break missingId;
      }

      id = R.id.detail_bottom_bar_container;
      ConstraintLayout detailBottomBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailBottomBarContainer == null) {
        break missingId;
      }

      id = R.id.fakebar;
      View fakebar = ViewBindings.findChildViewById(rootView, id);
      if (fakebar == null) {
        break missingId;
      }

      id = R.id.fictional_plot;
      TextView fictionalPlot = ViewBindings.findChildViewById(rootView, id);
      if (fictionalPlot == null) {
        break missingId;
      }

      id = R.id.include_panel_bar;
      View includePanelBar = ViewBindings.findChildViewById(rootView, id);
      if (includePanelBar == null) {
        break missingId;
      }
      // The include only has to exist here; its own children are bound by
      // ShortDramaPanelBarBinding.bind on the included view.
      ShortDramaPanelBarBinding binding_includePanelBar = ShortDramaPanelBarBinding.bind(includePanelBar);

      // No lookup and no null check: the container is the root, and since this cast comes before
      // the later lookups, a non-RelativeLayout root fails here even if later children are
      // missing.
      RelativeLayout layoutContainer = (RelativeLayout) rootView;

      id = R.id.my_expand_tv;
      ShortDramaExpandTextView myExpandTv = ViewBindings.findChildViewById(rootView, id);
      if (myExpandTv == null) {
        break missingId;
      }

      id = R.id.select_episode_btn;
      TextView selectEpisodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectEpisodeBtn == null) {
        break missingId;
      }

      id = R.id.select_episode_tips;
      TextView selectEpisodeTips = ViewBindings.findChildViewById(rootView, id);
      if (selectEpisodeTips == null) {
        break missingId;
      }

      id = R.id.select_episode_view;
      LinearLayout selectEpisodeView = ViewBindings.findChildViewById(rootView, id);
      if (selectEpisodeView == null) {
        break missingId;
      }

      id = R.id.short_drama_auto_go_next;
      TextView shortDramaAutoGoNext = ViewBindings.findChildViewById(rootView, id);
      if (shortDramaAutoGoNext == null) {
        break missingId;
      }

      id = R.id.short_drama_tag;
      TextView shortDramaTag = ViewBindings.findChildViewById(rootView, id);
      if (shortDramaTag == null) {
        break missingId;
      }

      id = R.id.titleBar;
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.titleBar_nickname;
      TextView titleBarNickname = ViewBindings.findChildViewById(rootView, id);
      if (titleBarNickname == null) {
        break missingId;
      }

      id = R.id.top_mask;
      ImageView topMask = ViewBindings.findChildViewById(rootView, id);
      if (topMask == null) {
        break missingId;
      }

      id = R.id.tv_drama_icp;
      TextView tvDramaIcp = ViewBindings.findChildViewById(rootView, id);
      if (tvDramaIcp == null) {
        break missingId;
      }

      id = R.id.unlock_text_view;
      TextView unlockTextView = ViewBindings.findChildViewById(rootView, id);
      if (unlockTextView == null) {
        break missingId;
      }

      // The root is cast again here; both casts yield the same reference, so rootView and
      // layoutContainer end up identical.
      return new ShortDramaDetailCustomViewBinding((RelativeLayout) rootView, allEpisode,
          bottomBar, bottomBarGoto, bottomBarInfoTitle, bottomBarInfoTotalEpisode, bottomHotSpot,
          bottomMask, detailBottomBarContainer, fakebar, fictionalPlot, binding_includePanelBar,
          layoutContainer, myExpandTv, selectEpisodeBtn, selectEpisodeTips, selectEpisodeView,
          shortDramaAutoGoNext, shortDramaTag, titleBar, titleBarNickname, topMask, tvDramaIcp,
          unlockTextView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name so the message names the resource rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
