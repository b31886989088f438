/*
 * Gives typed access to the views of the fragment_drama_introduction layout, whose root is a
 * ConstraintLayout. inflate builds the tree and calls bind, which looks up each required child in
 * field order, wraps the one included sub-layout in its own binding, and passes all of them to the
 * private constructor. The first child not found ends the lookups and raises a
 * NullPointerException naming its resource, so a returned binding holds no null view reference.
 * Every field is final and assigned once in the constructor.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.heytap.common.image.widget.DrawableView;
import com.heytap.yoli.component.view.STPageStatusView;
import com.melvalor.drama.home.R;

public final class FragmentDramaIntroductionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ConstraintLayout constraintLayoutRoot;

  @NonNull
  public final TextView continuePlayBtn;

  @NonNull
  public final FrameLayout continuePlayBtnRootView;

  @NonNull
  public final DrawableView coverImage;

  /**
   * Holds the binding for the included layout found under drama_info, not the included view
   * itself.
   */
  @NonNull
  public final DramaInfoLayoutBinding dramaInfo;

  @NonNull
  public final ConstraintLayout episodeContentView;

  @NonNull
  public final RecyclerView episodeRecyclerView;

  @NonNull
  public final TabLayout episodeTabLayout;

  @NonNull
  public final TextView episodeTitle;

  @NonNull
  public final TextView followDramaBtn;

  @NonNull
  public final FrameLayout followDramaRootView;

  @NonNull
  public final RecyclerView recommendList;

  @NonNull
  public final ImageView recommendLoading;

  @NonNull
  public final LinearLayout recommendRoot;

  @NonNull
  public final TextView recommendTitle;

  @NonNull
  public final NestedScrollView scrollContentView;

  @NonNull
  public final AppCompatImageView stateBackView;

  @NonNull
  public final FrameLayout stateRootView;

  @NonNull
  public final STPageStatusView stateView;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleView;

  @NonNull
  public final TextView tvNoMore;

  /**
   * Typed as plain View, so only base View methods are reachable without a cast.
   */
  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewLine;

  /**
   * Private, so the only way in is through bind. The parameter order here must match the argument
   * order in bind's return statement, because many parameters share a type and a swap would still
   * compile.
   */
  private FragmentDramaIntroductionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backView, @NonNull LinearLayout bottomBar,
      @NonNull ConstraintLayout constraintLayoutRoot, @NonNull TextView continuePlayBtn,
      @NonNull FrameLayout continuePlayBtnRootView, @NonNull DrawableView coverImage,
      @NonNull DramaInfoLayoutBinding dramaInfo, @NonNull ConstraintLayout episodeContentView,
      @NonNull RecyclerView episodeRecyclerView, @NonNull TabLayout episodeTabLayout,
      @NonNull TextView episodeTitle, @NonNull TextView followDramaBtn,
      @NonNull FrameLayout followDramaRootView, @NonNull RecyclerView recommendList,
      @NonNull ImageView recommendLoading, @NonNull LinearLayout recommendRoot,
      @NonNull TextView recommendTitle, @NonNull NestedScrollView scrollContentView,
      @NonNull AppCompatImageView stateBackView, @NonNull FrameLayout stateRootView,
      @NonNull STPageStatusView stateView, @NonNull TextView title,
      @NonNull LinearLayout titleView, @NonNull TextView tvNoMore, @NonNull View viewBg,
      @NonNull View viewLine) {
    // These assignments only copy references and touch no view, so construction has no side
    // effects on the layout.
    this.rootView = rootView;
    this.backView = backView;
    this.bottomBar = bottomBar;
    this.constraintLayoutRoot = constraintLayoutRoot;
    this.continuePlayBtn = continuePlayBtn;
    this.continuePlayBtnRootView = continuePlayBtnRootView;
    this.coverImage = coverImage;
    this.dramaInfo = dramaInfo;
    this.episodeContentView = episodeContentView;
    this.episodeRecyclerView = episodeRecyclerView;
    this.episodeTabLayout = episodeTabLayout;
    this.episodeTitle = episodeTitle;
    this.followDramaBtn = followDramaBtn;
    this.followDramaRootView = followDramaRootView;
    this.recommendList = recommendList;
    this.recommendLoading = recommendLoading;
    this.recommendRoot = recommendRoot;
    this.recommendTitle = recommendTitle;
    this.scrollContentView = scrollContentView;
    this.stateBackView = stateBackView;
    this.stateRootView = stateRootView;
    this.stateView = stateView;
    this.title = title;
    this.titleView = titleView;
    this.tvNoMore = tvNoMore;
    this.viewBg = viewBg;
    this.viewLine = viewLine;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ConstraintLayout return type, so callers need
   * no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDramaIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDramaIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the inflated view. A parent passed in
    // still supplies matching LayoutParams, and the view is added to it only below.
    View root = inflater.inflate(R.layout.fragment_drama_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree inflated elsewhere as well as on one from inflate. The tree must contain every
   * id checked below, or the call throws.
   */
  @NonNull
  public static FragmentDramaIntroductionBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    // Lookups run in field order and stop at the first null. For example, if cover_image is
    // absent, the earlier checks pass, id is left as R.id.cover_image, and drama_info onward are
    // never searched.
    missingId: {
      id = R.id.back_view;
      AppCompatImageView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      // The root is used directly because it is the container itself. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout constraintLayoutRoot = (ConstraintLayout) rootView;

      id = R.id.continue_play_btn;
      TextView continuePlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (continuePlayBtn == null) {
        break missingId;
      }

      id = R.id.continue_play_btn_root_view;
      FrameLayout continuePlayBtnRootView = ViewBindings.findChildViewById(rootView, id);
      if (continuePlayBtnRootView == null) {
        break missingId;
      }

      id = R.id.cover_image;
      DrawableView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.drama_info;
      View dramaInfo = ViewBindings.findChildViewById(rootView, id);
      if (dramaInfo == null) {
        break missingId;
      }
      // Only the included root's presence is tested above. The nested bind is not wrapped in any
      // handler, so its exceptions pass straight out of this method.
      DramaInfoLayoutBinding binddramaInfo = DramaInfoLayoutBinding.bind(dramaInfo);

      id = R.id.episode_content_view;
      ConstraintLayout episodeContentView = ViewBindings.findChildViewById(rootView, id);
      if (episodeContentView == null) {
        break missingId;
      }

      id = R.id.episode_recycler_view;
      RecyclerView episodeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (episodeRecyclerView == null) {
        break missingId;
      }

      id = R.id.episode_tab_layout;
      TabLayout episodeTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (episodeTabLayout == null) {
        break missingId;
      }

      id = R.id.episode_title;
      TextView episodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (episodeTitle == null) {
        break missingId;
      }

      id = R.id.follow_drama_btn;
      TextView followDramaBtn = ViewBindings.findChildViewById(rootView, id);
      if (followDramaBtn == null) {
        break missingId;
      }

      id = R.id.follow_drama_root_view;
      FrameLayout followDramaRootView = ViewBindings.findChildViewById(rootView, id);
      if (followDramaRootView == null) {
        break missingId;
      }

      id = R.id.recommend_list;
      RecyclerView recommendList = ViewBindings.findChildViewById(rootView, id);
      if (recommendList == null) {
        break missingId;
      }

      id = R.id.recommend_loading;
      ImageView recommendLoading = ViewBindings.findChildViewById(rootView, id);
      if (recommendLoading == null) {
        break missingId;
      }

      id = R.id.recommend_root;
      LinearLayout recommendRoot = ViewBindings.findChildViewById(rootView, id);
      if (recommendRoot == null) {
        break missingId;
      }

      id = R.id.recommend_title;
      TextView recommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendTitle == null) {
        break missingId;
      }

      id = R.id.scroll_content_view;
      NestedScrollView scrollContentView = ViewBindings.findChildViewById(rootView, id);
      if (scrollContentView == null) {
        break missingId;
      }

      id = R.id.state_back_view;
      AppCompatImageView stateBackView = ViewBindings.findChildViewById(rootView, id);
      if (stateBackView == null) {
        break missingId;
      }

      id = R.id.state_root_view;
      FrameLayout stateRootView = ViewBindings.findChildViewById(rootView, id);
      if (stateRootView == null) {
        break missingId;
      }

      // This id is written as an int literal, not an R.id field. The lookup and the error message
      // handle it the same way as the named ids.
      id = 2131363655;
      STPageStatusView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // The title id is taken from the androidx.media R class rather than this module's R. It is
      // still searched for inside this layout's tree.
      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_view;
      LinearLayout titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_no_more;
      TextView tvNoMore = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMore == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The argument order mirrors the constructor's parameters one for one, with binddramaInfo
      // standing where the raw drama_info view was found.
      return new FragmentDramaIntroductionBinding((ConstraintLayout) rootView, backView, bottomBar,
          constraintLayoutRoot, continuePlayBtn, continuePlayBtnRootView, coverImage, binddramaInfo,
          episodeContentView, episodeRecyclerView, episodeTabLayout, episodeTitle, followDramaBtn,
          followDramaRootView, recommendList, recommendLoading, recommendRoot, recommendTitle,
          scrollContentView, stateBackView, stateRootView, stateView, title, titleView, tvNoMore,
          viewBg, viewLine);
    }
    // This is reached only by a break, so id is the resource that was missing. getResourceName
    // turns it into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
