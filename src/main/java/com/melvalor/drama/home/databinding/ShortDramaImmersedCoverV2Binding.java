/*
 * Binds the immersed cover layout's views to typed fields, so callers reach each one without doing
 * their own lookups. Callers either inflate the layout into a parent with inflate, which then
 * binds that parent, or pass an already built view to bind. bind looks up each required id in turn
 * below the root and wraps the two nested containers in their own binding types. It builds the
 * object only when every view was found; the first missing id ends binding with an exception that
 * names it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.image.widget.DrawableView;
import com.heytap.yoli.playlet.ui.widget.ShortDramaExpandTextView;
import com.heytap.yoli.shortDrama.widget.ScanningImageView;
import com.melvalor.drama.home.R;
import com.melvalor.drama.ui.SignFlowLayout;

import java.util.Objects;

public final class ShortDramaImmersedCoverV2Binding implements ViewBinding {
  /**
   * The view the lookups started from: either the parent given to inflate or the view given to
   * bind, not a view created from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView allEpisode;

  @NonNull
  public final FrameLayout bottomBarContainer;

  @NonNull
  public final ImageView bottomMask;

  @NonNull
  public final TextView collectionRankTag;

  @NonNull
  public final ConstraintLayout detailBottomBarContainer;

  @NonNull
  public final TextView detailTitleNickname;

  @NonNull
  public final DrawableView dramaCover;

  @NonNull
  public final ConstraintLayout feedBottomBarContainer;

  @NonNull
  public final TextView fictionalPlot;

  @NonNull
  public final TextView hotRankTag;

  @NonNull
  public final LinearLayout llDramaTag;

  @NonNull
  public final ConstraintLayout llFeedTitle;

  /**
   * Wraps the view with id long_press_guide_layout; that view and the animation inside it are
   * reached through this nested binding, not through fields here.
   */
  @NonNull
  public final ShortDramaLongPressGuideContentBinding longPressGuideLayout;

  @NonNull
  public final ShortDramaExpandTextView myExpandTv;

  /**
   * Wraps the view with id panel_bar_container in its own binding, so the panel's child views are
   * reached through panelBarContainer's fields rather than here.
   */
  @NonNull
  public final ShortDramaPanelBarBinding panelBarContainer;

  @NonNull
  public final TextView playletDrawAutoGoDetail;

  @NonNull
  public final TextView playletNextEpisode;

  @NonNull
  public final SignFlowLayout rankActorTagLayout;

  @NonNull
  public final LinearLayout rankAndTagsView;

  @NonNull
  public final ScanningImageView scanningViewLong;

  @NonNull
  public final View seekOffset;

  @NonNull
  public final TextView selectEpisodeTips;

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

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * constructor only stores references and does no lookups of its own.
   */
  private ShortDramaImmersedCoverV2Binding(@NonNull View rootView, @NonNull TextView allEpisode,
      @NonNull FrameLayout bottomBarContainer, @NonNull ImageView bottomMask,
      @NonNull TextView collectionRankTag, @NonNull ConstraintLayout detailBottomBarContainer,
      @NonNull TextView detailTitleNickname, @NonNull DrawableView dramaCover,
      @NonNull ConstraintLayout feedBottomBarContainer, @NonNull TextView fictionalPlot,
      @NonNull TextView hotRankTag, @NonNull LinearLayout llDramaTag,
      @NonNull ConstraintLayout llFeedTitle,
      @NonNull ShortDramaLongPressGuideContentBinding longPressGuideLayout,
      @NonNull ShortDramaExpandTextView myExpandTv,
      @NonNull ShortDramaPanelBarBinding panelBarContainer,
      @NonNull TextView playletDrawAutoGoDetail, @NonNull TextView playletNextEpisode,
      @NonNull SignFlowLayout rankActorTagLayout, @NonNull LinearLayout rankAndTagsView,
      @NonNull ScanningImageView scanningViewLong, @NonNull View seekOffset,
      @NonNull TextView selectEpisodeTips, @NonNull TextView shortDramaTag,
      @NonNull LinearLayout titleBar, @NonNull TextView titleBarNickname, @NonNull ImageView topMask,
      @NonNull TextView tvDramaIcp) {
    this.rootView = rootView;
    this.allEpisode = allEpisode;
    this.bottomBarContainer = bottomBarContainer;
    this.bottomMask = bottomMask;
    this.collectionRankTag = collectionRankTag;
    this.detailBottomBarContainer = detailBottomBarContainer;
    this.detailTitleNickname = detailTitleNickname;
    this.dramaCover = dramaCover;
    this.feedBottomBarContainer = feedBottomBarContainer;
    this.fictionalPlot = fictionalPlot;
    this.hotRankTag = hotRankTag;
    this.llDramaTag = llDramaTag;
    this.llFeedTitle = llFeedTitle;
    this.longPressGuideLayout = longPressGuideLayout;
    this.myExpandTv = myExpandTv;
    this.panelBarContainer = panelBarContainer;
    this.playletDrawAutoGoDetail = playletDrawAutoGoDetail;
    this.playletNextEpisode = playletNextEpisode;
    this.rankActorTagLayout = rankActorTagLayout;
    this.rankAndTagsView = rankAndTagsView;
    this.scanningViewLong = scanningViewLong;
    this.seekOffset = seekOffset;
    this.selectEpisodeTips = selectEpisodeTips;
    this.shortDramaTag = shortDramaTag;
    this.titleBar = titleBar;
    this.titleBarNickname = titleBarNickname;
    this.topMask = topMask;
    this.tvDramaIcp = tvDramaIcp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the inflate methods of the nested bindings, this one requires parent: the layout's
   * views are added directly into parent, and parent itself becomes the root that getRoot returns.
   */
  @NonNull
  public static ShortDramaImmersedCoverV2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with a named message if parent is null, before anything is inflated into it.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the result to parent because parent is non-null, so bind
    // can then find the new views by searching parent.
    inflater.inflate(R.layout.short_drama_immersed_cover_v2, parent);
    return bind(parent);
  }

  /**
   * Looks up every required view below rootView in a fixed order and returns a binding that holds
   * them all. rootView must be the view that contains the layout's children, such as the parent
   * used by inflate.
   */
  @NonNull
  public static ShortDramaImmersedCoverV2Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id first, so a break out of this labeled block leaves id naming
    // the view that was not found; only the success path returns from inside the block.
    missingId: {
      id = R.id.all_episode;
      // findChildViewById searches below rootView and returns null when no view has that id, which
      // is what each null check here catches.
      TextView allEpisode = ViewBindings.findChildViewById(rootView, id);
      if (allEpisode == null) {
        break missingId;
      }

      id = R.id.bottom_bar_container;
      FrameLayout bottomBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarContainer == null) {
        break missingId;
      }

      id = R.id.bottom_mask;
      ImageView bottomMask = ViewBindings.findChildViewById(rootView, id);
      if (bottomMask == null) {
        break missingId;
      }

      id = R.id.collection_rank_tag;
      TextView collectionRankTag = ViewBindings.findChildViewById(rootView, id);
      if (collectionRankTag == null) {
        break missingId;
      }

      id = R.id.detail_bottom_bar_container;
      ConstraintLayout detailBottomBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailBottomBarContainer == null) {
        break missingId;
      }

      id = R.id.detail_title_nickname;
      TextView detailTitleNickname = ViewBindings.findChildViewById(rootView, id);
      if (detailTitleNickname == null) {
        break missingId;
      }

      id = R.id.drama_cover;
      DrawableView dramaCover = ViewBindings.findChildViewById(rootView, id);
      if (dramaCover == null) {
        break missingId;
      }

      id = R.id.feed_bottom_bar_container;
      ConstraintLayout feedBottomBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedBottomBarContainer == null) {
        break missingId;
      }

      id = R.id.fictional_plot;
      TextView fictionalPlot = ViewBindings.findChildViewById(rootView, id);
      if (fictionalPlot == null) {
        break missingId;
      }

      id = R.id.hot_rank_tag;
      TextView hotRankTag = ViewBindings.findChildViewById(rootView, id);
      if (hotRankTag == null) {
        break missingId;
      }

      id = R.id.ll_drama_tag;
      LinearLayout llDramaTag = ViewBindings.findChildViewById(rootView, id);
      if (llDramaTag == null) {
        break missingId;
      }

      id = R.id.ll_feed_title;
      ConstraintLayout llFeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (llFeedTitle == null) {
        break missingId;
      }

      id = R.id.long_press_guide_layout;
      // Looked up as a plain View because the nested binding's bind decides its concrete type, not
      // this method.
      View longPressGuideLayout = ViewBindings.findChildViewById(rootView, id);
      if (longPressGuideLayout == null) {
        break missingId;
      }
      // The nested bind casts this view to LinearLayout and requires its own animation child. If
      // that child is missing, it throws with the child's id, so the error then names an id from
      // the nested layout rather than one from this list.
      ShortDramaLongPressGuideContentBinding binding_longPressGuideLayout = ShortDramaLongPressGuideContentBinding.bind(longPressGuideLayout);

      id = R.id.my_expand_tv;
      ShortDramaExpandTextView myExpandTv = ViewBindings.findChildViewById(rootView, id);
      if (myExpandTv == null) {
        break missingId;
      }

      id = R.id.panel_bar_container;
      View panelBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (panelBarContainer == null) {
        break missingId;
      }
      // The nested bind casts this view to ConstraintLayout and checks its own children; a failure
      // there throws from inside that bind, before any id below is looked up.
      ShortDramaPanelBarBinding binding_panelBarContainer = ShortDramaPanelBarBinding.bind(panelBarContainer);

      id = R.id.playlet_draw_auto_go_detail;
      TextView playletDrawAutoGoDetail = ViewBindings.findChildViewById(rootView, id);
      if (playletDrawAutoGoDetail == null) {
        break missingId;
      }

      id = R.id.playlet_next_episode;
      TextView playletNextEpisode = ViewBindings.findChildViewById(rootView, id);
      if (playletNextEpisode == null) {
        break missingId;
      }

      id = R.id.rank_actor_tag_layout;
      SignFlowLayout rankActorTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankActorTagLayout == null) {
        break missingId;
      }

      id = R.id.rank_and_tags_view;
      LinearLayout rankAndTagsView = ViewBindings.findChildViewById(rootView, id);
      if (rankAndTagsView == null) {
        break missingId;
      }

      id = R.id.scanningView_long;
      ScanningImageView scanningViewLong = ViewBindings.findChildViewById(rootView, id);
      if (scanningViewLong == null) {
        break missingId;
      }

      id = R.id.seek_offset;
      View seekOffset = ViewBindings.findChildViewById(rootView, id);
      if (seekOffset == null) {
        break missingId;
      }

      id = R.id.select_episode_tips;
      TextView selectEpisodeTips = ViewBindings.findChildViewById(rootView, id);
      if (selectEpisodeTips == null) {
        break missingId;
      }

      id = R.id.short_drama_tag;
      TextView shortDramaTag = ViewBindings.findChildViewById(rootView, id);
      if (shortDramaTag == null) {
        break missingId;
      }

      id = R.id.title_bar;
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_bar_nickname;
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

      // Reached only when every lookup succeeded, so no constructor argument is null. Arguments
      // must follow the constructor's parameter order, because swapping two of the same type, such
      // as two TextViews, would still build.
      return new ShortDramaImmersedCoverV2Binding(rootView, allEpisode, bottomBarContainer,
          bottomMask, collectionRankTag, detailBottomBarContainer, detailTitleNickname, dramaCover,
          feedBottomBarContainer, fictionalPlot, hotRankTag, llDramaTag, llFeedTitle,
          binding_longPressGuideLayout, myExpandTv, binding_panelBarContainer,
          playletDrawAutoGoDetail, playletNextEpisode, rankActorTagLayout, rankAndTagsView,
          scanningViewLong, seekOffset, selectEpisodeTips, shortDramaTag, titleBar,
          titleBarNickname, topMask, tvDramaIcp);
    }
    // Converts the numeric id of the missing view into its resource name, of the form
    // package:id/drama_cover when drama_cover was absent, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying that name; views already found by this call are
    // discarded and no partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
