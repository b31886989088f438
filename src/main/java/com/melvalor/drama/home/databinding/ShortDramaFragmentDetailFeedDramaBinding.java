/*
 * Binds the drama detail-feed layout to typed fields. `inflate` builds the tree from
 * `R.layout.short_drama_fragment_detail_feed__drama`, attaches it to a parent if asked, and hands
 * it to `bind`. `bind` looks up each required child by id and wraps the included select view in
 * its own binding. It then passes everything to the private constructor, so a finished binding has
 * every field filled. If any required child is absent, `bind` throws instead of returning a
 * partial binding, and the message names the id that failed.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.coui.appcompat.cardview.COUICardView;
import com.heytap.yoli.component.view.STPageStatusView;
import com.heytap.yoli.shortDrama.detailfeed.common.ui.DetailFeedPlayPageView;
import com.heytap.yoli.shortDrama.ui.ShortDramaConstraintLayout;
import com.heytap.yoli.shortDrama.view.DetailBottomBannerView;
import com.heytap.yoli.shortDrama.view.DetailBottomTaskView;
import com.heytap.yoli.shortDrama.view.DramaPanelPlaySpeedView;
import com.melvalor.drama.home.R;

public final class ShortDramaFragmentDetailFeedDramaBinding implements ViewBinding {
  /**
   * Outer layout returned by `getRoot`. `bind` fills this and `rootLayout` from the same cast of
   * the bound view, so both refer to one object.
   */
  @NonNull
  private final ShortDramaConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView audioDramaAnim;

  @NonNull
  public final AppCompatImageView audioDramaIcon;

  @NonNull
  public final LinearLayout audioDramaLayout;

  @NonNull
  public final TextView audioDramaText;

  @NonNull
  public final TextView backTitle;

  @NonNull
  public final FrameLayout bottomAdLayout;

  @NonNull
  public final DetailBottomBannerView bottomBannerView;

  @NonNull
  public final FrameLayout bottomBarAdContainer;

  @NonNull
  public final FrameLayout containerSeekAndAnim;

  @NonNull
  public final LottieAnimationView detailFeedBottomLoading;

  @NonNull
  public final DetailFeedPlayPageView detailFeedPlayPage;

  /**
   * Holds the stub as found at bind time. Once a `ViewStub` is inflated it removes itself from the
   * hierarchy, and this field does not follow the view that replaces it.
   */
  @NonNull
  public final ViewStub detailFeedSeekTip;

  @NonNull
  public final STPageStatusView detailFeedStatus;

  @NonNull
  public final FrameLayout flAnimation;

  @NonNull
  public final FrameLayout flMaskContainer;

  /**
   * A nested binding rather than a view. The included subtree's own children are reached through
   * it, not through fields on this class.
   */
  @NonNull
  public final DpDramaTopSelectViewBinding layoutDramaSelectView;

  @NonNull
  public final AppCompatImageView manualCleanScreenView;

  @NonNull
  public final COUICardView playCardView;

  /**
   * Same as `detailFeedSeekTip`: this refers to the stub, not to whatever it later inflates.
   */
  @NonNull
  public final ViewStub progressMask;

  /**
   * A descendant `ConstraintLayout` with id `R.id.root`. It is not the layout root; that is
   * `rootView` and `rootLayout`.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * The bound view itself, cast, so it is the same instance that `getRoot` returns.
   */
  @NonNull
  public final ShortDramaConstraintLayout rootLayout;

  @NonNull
  public final DramaPanelPlaySpeedView speedView;

  @NonNull
  public final DetailBottomTaskView taskView;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final AppCompatImageView topDramaCardBack;

  @NonNull
  public final TextView tvDramaSelectGuide;

  /**
   * Only `bind` calls this, and only after every lookup succeeded, so each argument is non-null
   * when the fields are set.
   */
  private ShortDramaFragmentDetailFeedDramaBinding(@NonNull ShortDramaConstraintLayout rootView,
      @NonNull LottieAnimationView audioDramaAnim, @NonNull AppCompatImageView audioDramaIcon,
      @NonNull LinearLayout audioDramaLayout, @NonNull TextView audioDramaText,
      @NonNull TextView backTitle, @NonNull FrameLayout bottomAdLayout,
      @NonNull DetailBottomBannerView bottomBannerView, @NonNull FrameLayout bottomBarAdContainer,
      @NonNull FrameLayout containerSeekAndAnim,
      @NonNull LottieAnimationView detailFeedBottomLoading,
      @NonNull DetailFeedPlayPageView detailFeedPlayPage, @NonNull ViewStub detailFeedSeekTip,
      @NonNull STPageStatusView detailFeedStatus, @NonNull FrameLayout flAnimation,
      @NonNull FrameLayout flMaskContainer, @NonNull DpDramaTopSelectViewBinding layoutDramaSelectView,
      @NonNull AppCompatImageView manualCleanScreenView, @NonNull COUICardView playCardView,
      @NonNull ViewStub progressMask, @NonNull ConstraintLayout root,
      @NonNull ShortDramaConstraintLayout rootLayout, @NonNull DramaPanelPlaySpeedView speedView,
      @NonNull DetailBottomTaskView taskView, @NonNull ConstraintLayout titleBar,
      @NonNull AppCompatImageView topDramaCardBack, @NonNull TextView tvDramaSelectGuide) {
    this.rootView = rootView;
    this.audioDramaAnim = audioDramaAnim;
    this.audioDramaIcon = audioDramaIcon;
    this.audioDramaLayout = audioDramaLayout;
    this.audioDramaText = audioDramaText;
    this.backTitle = backTitle;
    this.bottomAdLayout = bottomAdLayout;
    this.bottomBannerView = bottomBannerView;
    this.bottomBarAdContainer = bottomBarAdContainer;
    this.containerSeekAndAnim = containerSeekAndAnim;
    this.detailFeedBottomLoading = detailFeedBottomLoading;
    this.detailFeedPlayPage = detailFeedPlayPage;
    this.detailFeedSeekTip = detailFeedSeekTip;
    this.detailFeedStatus = detailFeedStatus;
    this.flAnimation = flAnimation;
    this.flMaskContainer = flMaskContainer;
    this.layoutDramaSelectView = layoutDramaSelectView;
    this.manualCleanScreenView = manualCleanScreenView;
    this.playCardView = playCardView;
    this.progressMask = progressMask;
    this.root = root;
    this.rootLayout = rootLayout;
    this.speedView = speedView;
    this.taskView = taskView;
    this.titleBar = titleBar;
    this.topDramaCardBack = topDramaCardBack;
    this.tvDramaSelectGuide = tvDramaSelectGuide;
  }

  /**
   * Narrows `ViewBinding`'s `View` return type to the custom layout class, so callers can use it
   * without casting.
   */
  @Override
  @NonNull
  public ShortDramaConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root's layout params from XML are not resolved against any
   * container; the caller must add the view itself.
   */
  @NonNull
  public static ShortDramaFragmentDetailFeedDramaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortDramaFragmentDetailFeedDramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand below. Passing `parent`
    // still lets the XML root get layout params suited to that parent.
    View root = inflater.inflate(R.layout.short_drama_fragment_detail_feed__drama, parent, false);
    // When `attachToParent` is true, `parent` must be non-null, or `addView` throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, and it searches only the inflated subtree, so the result
    // is the same either way.
    return bind(root);
  }

  /**
   * Can also wrap a view inflated elsewhere, such as a fragment's existing view, as long as its
   * tree holds every required id.
   */
  @NonNull
  public static ShortDramaFragmentDetailFeedDramaBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block.
    int id;
    // `id` is reassigned before each lookup, so when a lookup breaks out of this block, `id` still
    // holds the one that failed. For example, a missing `audio_drama_icon` leaves `id` equal to
    // `R.id.audio_drama_icon` for the error below.
    missingId: {
      id = R.id.audio_drama_anim;
      // Searches the descendants of `rootView` by id. The result is assigned unchecked to the
      // declared type, so a child with this id but of another class fails with a
      // `ClassCastException`, not the missing-view error.
      LottieAnimationView audioDramaAnim = ViewBindings.findChildViewById(rootView, id);
      if (audioDramaAnim == null) {
        break missingId;
      }

      id = R.id.audio_drama_icon;
      AppCompatImageView audioDramaIcon = ViewBindings.findChildViewById(rootView, id);
      if (audioDramaIcon == null) {
        break missingId;
      }

      id = R.id.audio_drama_layout;
      LinearLayout audioDramaLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioDramaLayout == null) {
        break missingId;
      }

      id = R.id.audio_drama_text;
      TextView audioDramaText = ViewBindings.findChildViewById(rootView, id);
      if (audioDramaText == null) {
        break missingId;
      }

      id = R.id.back_title;
      TextView backTitle = ViewBindings.findChildViewById(rootView, id);
      if (backTitle == null) {
        break missingId;
      }

      id = R.id.bottom_ad_layout;
      FrameLayout bottomAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomAdLayout == null) {
        break missingId;
      }

      id = R.id.bottom_banner_view;
      DetailBottomBannerView bottomBannerView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerView == null) {
        break missingId;
      }

      id = R.id.bottom_bar_ad_container;
      FrameLayout bottomBarAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarAdContainer == null) {
        break missingId;
      }

      id = R.id.container_seek_and_anim;
      FrameLayout containerSeekAndAnim = ViewBindings.findChildViewById(rootView, id);
      if (containerSeekAndAnim == null) {
        break missingId;
      }

      id = R.id.detail_feed_bottom_loading;
      LottieAnimationView detailFeedBottomLoading = ViewBindings.findChildViewById(rootView, id);
      if (detailFeedBottomLoading == null) {
        break missingId;
      }

      id = R.id.detail_feed_play_page;
      DetailFeedPlayPageView detailFeedPlayPage = ViewBindings.findChildViewById(rootView, id);
      if (detailFeedPlayPage == null) {
        break missingId;
      }

      id = R.id.detail_feed_seek_tip;
      ViewStub detailFeedSeekTip = ViewBindings.findChildViewById(rootView, id);
      if (detailFeedSeekTip == null) {
        break missingId;
      }

      id = R.id.detail_feed_status;
      STPageStatusView detailFeedStatus = ViewBindings.findChildViewById(rootView, id);
      if (detailFeedStatus == null) {
        break missingId;
      }

      id = R.id.fl_animation;
      FrameLayout flAnimation = ViewBindings.findChildViewById(rootView, id);
      if (flAnimation == null) {
        break missingId;
      }

      id = R.id.fl_mask_container;
      FrameLayout flMaskContainer = ViewBindings.findChildViewById(rootView, id);
      if (flMaskContainer == null) {
        break missingId;
      }

      id = R.id.layout_drama_select_view;
      // Looked up as a plain `View` because only its subtree is needed; the next step turns it
      // into a nested binding.
      View layoutDramaSelectView = ViewBindings.findChildViewById(rootView, id);
      if (layoutDramaSelectView == null) {
        break missingId;
      }
      // Binds the included layout at once, so its children are resolved while the outer lookups
      // are still running.
      DpDramaTopSelectViewBinding binding_layoutDramaSelectView = DpDramaTopSelectViewBinding.bind(layoutDramaSelectView);

      id = R.id.manual_clean_screen_view;
      AppCompatImageView manualCleanScreenView = ViewBindings.findChildViewById(rootView, id);
      if (manualCleanScreenView == null) {
        break missingId;
      }

      id = R.id.playCardView;
      COUICardView playCardView = ViewBindings.findChildViewById(rootView, id);
      if (playCardView == null) {
        break missingId;
      }

      id = R.id.progress_mask;
      ViewStub progressMask = ViewBindings.findChildViewById(rootView, id);
      if (progressMask == null) {
        break missingId;
      }

      id = R.id.root;
      // Finds a child whose id is `root`. Despite the name, this is separate from the top-level
      // view being bound.
      ConstraintLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      // The top-level view is not searched for; it is cast directly. If the bound view is not this
      // layout class, this throws `ClassCastException` rather than the missing-id exception.
      ShortDramaConstraintLayout rootLayout = (ShortDramaConstraintLayout) rootView;

      id = R.id.speed_view;
      DramaPanelPlaySpeedView speedView = ViewBindings.findChildViewById(rootView, id);
      if (speedView == null) {
        break missingId;
      }

      id = R.id.task_view;
      DetailBottomTaskView taskView = ViewBindings.findChildViewById(rootView, id);
      if (taskView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.top_drama_card_back;
      AppCompatImageView topDramaCardBack = ViewBindings.findChildViewById(rootView, id);
      if (topDramaCardBack == null) {
        break missingId;
      }

      id = R.id.tv_drama_select_guide;
      TextView tvDramaSelectGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvDramaSelectGuide == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null. `rootView` is cast again here for the
      // constructor's first argument, which is the same object as `rootLayout`.
      return new ShortDramaFragmentDetailFeedDramaBinding((ShortDramaConstraintLayout) rootView,
          audioDramaAnim, audioDramaIcon, audioDramaLayout, audioDramaText, backTitle,
          bottomAdLayout, bottomBannerView, bottomBarAdContainer, containerSeekAndAnim,
          detailFeedBottomLoading, detailFeedPlayPage, detailFeedSeekTip, detailFeedStatus,
          flAnimation, flMaskContainer, binding_layoutDramaSelectView, manualCleanScreenView,
          playCardView, progressMask, root, rootLayout, speedView, taskView, titleBar,
          topDramaCardBack, tvDramaSelectGuide);
    }
    // Reached only by a `break`. The resource name comes back in the `package:type/entry` form,
    // which makes the failing view easy to find in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, which keeps the non-null guarantee on every public field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
