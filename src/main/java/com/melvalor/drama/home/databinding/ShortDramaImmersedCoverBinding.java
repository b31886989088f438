/*
 * Wraps one inflated short_drama_immersed_cover layout as a set of typed view references that
 * callers read as public fields. The layout is inflated straight into a container the caller
 * supplies, and bind then looks up each required child id under that container in a fixed order.
 * The object is built only after all 28 lookups succeed, so a built binding never holds a null
 * field; the first failed lookup instead ends in a NullPointerException naming that id. When built
 * through inflate, the root that getRoot returns is the caller's container rather than a view the
 * layout created.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.yoli.playlet.ui.widget.ShortDramaExpandTextView;
import com.melvalor.drama.home.R;

import java.util.Objects;

public final class ShortDramaImmersedCoverBinding implements ViewBinding {
  /**
   * Holds whatever view bind received; after inflate this is the parent container, which can also
   * hold views unrelated to this layout.
   */
  @NonNull
  private final View rootView;

  /**
   * Like each public field below, this is set once in the constructor and is never null, because
   * bind refuses to construct while any lookup is missing.
   */
  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final ImageView bottomBarGoto;

  @NonNull
  public final ImageView bottomBarIcon;

  @NonNull
  public final TextView bottomBarInfoTitle;

  @NonNull
  public final ImageView bottomMask;

  @NonNull
  public final ImageView epBarGoto;

  @NonNull
  public final TextView epBarInfoTitle;

  @NonNull
  public final TextView epBarTotalEpisode;

  @NonNull
  public final FrameLayout feedBottomBarContainer;

  @NonNull
  public final TextView fictionalPlot;

  @NonNull
  public final LinearLayout llDramaTag;

  @NonNull
  public final ShortDramaExpandTextView myExpandTv;

  @NonNull
  public final ImageView nextEpisodeArrow;

  @NonNull
  public final TextView playletDrawAutoGoDetail;

  @NonNull
  public final TextView playletNextEpisode;

  @NonNull
  public final TextView playletNextEpisodeHotplay;

  @NonNull
  public final LinearLayout rankBarView;

  @NonNull
  public final TextView rankDisplayText;

  @NonNull
  public final TextView rankRailText;

  @NonNull
  public final View seekOffset;

  @NonNull
  public final FrameLayout selectEpBar;

  @NonNull
  public final TextView selectEpisodeBtn;

  @NonNull
  public final LinearLayout selectEpisodeView;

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

  private ShortDramaImmersedCoverBinding(@NonNull View rootView,
      @NonNull RelativeLayout bottomBar, @NonNull ImageView bottomBarGoto,
      @NonNull ImageView bottomBarIcon, @NonNull TextView bottomBarInfoTitle,
      @NonNull ImageView bottomMask, @NonNull ImageView epBarGoto,
      @NonNull TextView epBarInfoTitle, @NonNull TextView epBarTotalEpisode,
      @NonNull FrameLayout feedBottomBarContainer, @NonNull TextView fictionalPlot,
      @NonNull LinearLayout llDramaTag, @NonNull ShortDramaExpandTextView myExpandTv,
      @NonNull ImageView nextEpisodeArrow, @NonNull TextView playletDrawAutoGoDetail,
      @NonNull TextView playletNextEpisode, @NonNull TextView playletNextEpisodeHotplay,
      @NonNull LinearLayout rankBarView, @NonNull TextView rankDisplayText,
      @NonNull TextView rankRailText, @NonNull View seekOffset, @NonNull FrameLayout selectEpBar,
      @NonNull TextView selectEpisodeBtn, @NonNull LinearLayout selectEpisodeView,
      @NonNull TextView shortDramaTag, @NonNull LinearLayout titleBar,
      @NonNull TextView titleBarNickname, @NonNull ImageView topMask,
      @NonNull TextView tvDramaIcp) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.bottomBarGoto = bottomBarGoto;
    this.bottomBarIcon = bottomBarIcon;
    this.bottomBarInfoTitle = bottomBarInfoTitle;
    this.bottomMask = bottomMask;
    this.epBarGoto = epBarGoto;
    this.epBarInfoTitle = epBarInfoTitle;
    this.epBarTotalEpisode = epBarTotalEpisode;
    this.feedBottomBarContainer = feedBottomBarContainer;
    this.fictionalPlot = fictionalPlot;
    this.llDramaTag = llDramaTag;
    this.myExpandTv = myExpandTv;
    this.nextEpisodeArrow = nextEpisodeArrow;
    this.playletDrawAutoGoDetail = playletDrawAutoGoDetail;
    this.playletNextEpisode = playletNextEpisode;
    this.playletNextEpisodeHotplay = playletNextEpisodeHotplay;
    this.rankBarView = rankBarView;
    this.rankDisplayText = rankDisplayText;
    this.rankRailText = rankRailText;
    this.seekOffset = seekOffset;
    this.selectEpBar = selectEpBar;
    this.selectEpisodeBtn = selectEpisodeBtn;
    this.selectEpisodeView = selectEpisodeView;
    this.shortDramaTag = shortDramaTag;
    this.titleBar = titleBar;
    this.titleBarNickname = titleBarNickname;
    this.topMask = topMask;
    this.tvDramaIcp = tvDramaIcp;
  }

  /**
   * Returns the view passed to bind, so after inflate it is the container given there.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Requires a real parent: the two-argument LayoutInflater.inflate attaches the new views to
   * parent, and bind then searches parent for them.
   */
  @NonNull
  public static ShortDramaImmersedCoverBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with a message naming the argument, because everything after
    // this relies on parent being the view that receives the inflated layout and that bind
    // searches.
    Objects.requireNonNull(parent, "parent");
    // The return value is ignored: with a non-null root this overload attaches the inflated views
    // to parent and returns parent itself, so nothing new comes back from it.
    inflater.inflate(R.layout.short_drama_immersed_cover, parent);
    // Binding against parent means the lookups cover every child of the container, including views
    // that were there before this inflate. If an id occurs more than once, the first match the
    // search finds wins.
    return bind(parent);
  }

  /**
   * Can also be called on its own with any view whose subtree already holds all 28 ids.
   * ViewBindings.findChildViewById searches rootView's children and their descendants, not
   * rootView itself, and yields null when rootView is not a ViewGroup.
   */
  @NonNull
  public static ShortDramaImmersedCoverBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that failed. For
    // example, if bottomBar is found but bottom_bar_goto is not, id equals R.id.bottom_bar_goto
    // and none of the remaining 26 lookups run.
    missingId: {
      id = R.id.bottomBar;
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottom_bar_goto;
      ImageView bottomBarGoto = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarGoto == null) {
        break missingId;
      }

      id = R.id.bottom_bar_icon;
      ImageView bottomBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarIcon == null) {
        break missingId;
      }

      id = R.id.bottom_bar_info_title;
      TextView bottomBarInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarInfoTitle == null) {
        break missingId;
      }

      id = R.id.bottom_mask;
      ImageView bottomMask = ViewBindings.findChildViewById(rootView, id);
      if (bottomMask == null) {
        break missingId;
      }

      id = R.id.ep_bar_goto;
      ImageView epBarGoto = ViewBindings.findChildViewById(rootView, id);
      if (epBarGoto == null) {
        break missingId;
      }

      id = R.id.ep_bar_info_title;
      TextView epBarInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (epBarInfoTitle == null) {
        break missingId;
      }

      id = R.id.ep_bar_total_episode;
      TextView epBarTotalEpisode = ViewBindings.findChildViewById(rootView, id);
      if (epBarTotalEpisode == null) {
        break missingId;
      }

      id = R.id.feed_bottom_bar_container;
      FrameLayout feedBottomBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedBottomBarContainer == null) {
        break missingId;
      }

      id = R.id.fictional_plot;
      TextView fictionalPlot = ViewBindings.findChildViewById(rootView, id);
      if (fictionalPlot == null) {
        break missingId;
      }

      id = R.id.ll_drama_tag;
      LinearLayout llDramaTag = ViewBindings.findChildViewById(rootView, id);
      if (llDramaTag == null) {
        break missingId;
      }

      id = R.id.my_expand_tv;
      // The generic lookup result is cast to the declared type on assignment, so a view with this
      // id of some other class throws ClassCastException instead of breaking out; the same holds
      // for every typed lookup here.
      ShortDramaExpandTextView myExpandTv = ViewBindings.findChildViewById(rootView, id);
      if (myExpandTv == null) {
        break missingId;
      }

      id = R.id.next_episode_arrow;
      ImageView nextEpisodeArrow = ViewBindings.findChildViewById(rootView, id);
      if (nextEpisodeArrow == null) {
        break missingId;
      }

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

      id = R.id.playlet_next_episode_hotplay;
      TextView playletNextEpisodeHotplay = ViewBindings.findChildViewById(rootView, id);
      if (playletNextEpisodeHotplay == null) {
        break missingId;
      }

      id = R.id.rank_bar_view;
      LinearLayout rankBarView = ViewBindings.findChildViewById(rootView, id);
      if (rankBarView == null) {
        break missingId;
      }

      id = R.id.rank_display_text;
      TextView rankDisplayText = ViewBindings.findChildViewById(rootView, id);
      if (rankDisplayText == null) {
        break missingId;
      }

      id = R.id.rank_rail_text;
      TextView rankRailText = ViewBindings.findChildViewById(rootView, id);
      if (rankRailText == null) {
        break missingId;
      }

      // Declared as plain View, so any view class with this id satisfies the check.
      id = R.id.seek_offset;
      View seekOffset = ViewBindings.findChildViewById(rootView, id);
      if (seekOffset == null) {
        break missingId;
      }

      id = R.id.select_ep_bar;
      FrameLayout selectEpBar = ViewBindings.findChildViewById(rootView, id);
      if (selectEpBar == null) {
        break missingId;
      }

      id = R.id.select_episode_btn;
      TextView selectEpisodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectEpisodeBtn == null) {
        break missingId;
      }

      id = R.id.select_episode_view;
      LinearLayout selectEpisodeView = ViewBindings.findChildViewById(rootView, id);
      if (selectEpisodeView == null) {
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

      // Reached only when all 28 lookups succeeded. The argument order must match the
      // constructor's parameter list, because many neighbouring parameters share a type and a swap
      // would still compile.
      return new ShortDramaImmersedCoverBinding(rootView, bottomBar, bottomBarGoto, bottomBarIcon,
          bottomBarInfoTitle, bottomMask, epBarGoto, epBarInfoTitle, epBarTotalEpisode,
          feedBottomBarContainer, fictionalPlot, llDramaTag, myExpandTv, nextEpisodeArrow,
          playletDrawAutoGoDetail, playletNextEpisode, playletNextEpisodeHotplay, rankBarView,
          rankDisplayText, rankRailText, seekOffset, selectEpBar, selectEpisodeBtn,
          selectEpisodeView, shortDramaTag, titleBar, titleBarNickname, topMask, tvDramaIcp);
    }
    // Turns the saved id into its full resource name for the message, for example
    // package:id/bottom_bar_goto in the case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; the caller gets only this exception, even for views that
    // were already found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
