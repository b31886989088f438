/*
 * Binds the embedded detail-feed layout, a smaller version of the drama one with only the player
 * page, status view, bottom loading animation, seek/animation containers and two stubs. `inflate`
 * builds the tree from `R.layout.short_drama_fragment_detail_feed__embedded` and passes it to
 * `bind`. `bind` resolves each required child by id and builds the binding through the private
 * constructor, throwing with the failing id's resource name if one is absent. The top-level view
 * must be a `ShortDramaConstraintLayout`, since `bind` casts it.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.yoli.component.view.STPageStatusView;
import com.heytap.yoli.shortDrama.detailfeed.common.ui.DetailFeedPlayPageView;
import com.heytap.yoli.shortDrama.ui.ShortDramaConstraintLayout;
import com.melvalor.drama.home.R;

public final class ShortDramaFragmentDetailFeedEmbeddedBinding implements ViewBinding {
  @NonNull
  private final ShortDramaConstraintLayout rootView;

  @NonNull
  public final FrameLayout containerSeekAndAnim;

  @NonNull
  public final LottieAnimationView detailFeedBottomLoading;

  @NonNull
  public final DetailFeedPlayPageView detailFeedPlayPage;

  /**
   * Refers to the stub itself; after inflation the stub leaves the hierarchy and this reference
   * goes stale.
   */
  @NonNull
  public final ViewStub detailFeedSeekTip;

  @NonNull
  public final STPageStatusView detailFeedStatus;

  @NonNull
  public final FrameLayout flAnimation;

  @NonNull
  public final ViewStub progressMask;

  /**
   * Same instance as `rootView`, because `bind` fills both from one cast of the bound view.
   */
  @NonNull
  public final ShortDramaConstraintLayout rootLayout;

  /**
   * Called only from `bind`, once every lookup has succeeded, so no field is ever null.
   */
  private ShortDramaFragmentDetailFeedEmbeddedBinding(@NonNull ShortDramaConstraintLayout rootView,
      @NonNull FrameLayout containerSeekAndAnim,
      @NonNull LottieAnimationView detailFeedBottomLoading,
      @NonNull DetailFeedPlayPageView detailFeedPlayPage, @NonNull ViewStub detailFeedSeekTip,
      @NonNull STPageStatusView detailFeedStatus, @NonNull FrameLayout flAnimation,
      @NonNull ViewStub progressMask, @NonNull ShortDramaConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.containerSeekAndAnim = containerSeekAndAnim;
    this.detailFeedBottomLoading = detailFeedBottomLoading;
    this.detailFeedPlayPage = detailFeedPlayPage;
    this.detailFeedSeekTip = detailFeedSeekTip;
    this.detailFeedStatus = detailFeedStatus;
    this.flAnimation = flAnimation;
    this.progressMask = progressMask;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ShortDramaConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortDramaFragmentDetailFeedEmbeddedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortDramaFragmentDetailFeedEmbeddedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that `bind` runs the same way on either path. `parent` is
    // still passed so the root gets layout params suited to it.
    View root = inflater.inflate(R.layout.short_drama_fragment_detail_feed__embedded, parent, false);
    // `parent` must be non-null whenever `attachToParent` is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortDramaFragmentDetailFeedEmbeddedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block.
    int id;
    // The last assigned `id` is the one that failed when a lookup breaks out, which lets the code
    // below report that exact view.
    missingId: {
      id = R.id.container_seek_and_anim;
      // Searches only descendants of `rootView`. A match of the wrong class surfaces as a
      // `ClassCastException`, not as the missing-view error.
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

      id = R.id.progress_mask;
      ViewStub progressMask = ViewBindings.findChildViewById(rootView, id);
      if (progressMask == null) {
        break missingId;
      }

      // Cast, not looked up. A top-level view of another class throws `ClassCastException` here.
      ShortDramaConstraintLayout rootLayout = (ShortDramaConstraintLayout) rootView;

      return new ShortDramaFragmentDetailFeedEmbeddedBinding((ShortDramaConstraintLayout) rootView,
          containerSeekAndAnim, detailFeedBottomLoading, detailFeedPlayPage, detailFeedSeekTip,
          detailFeedStatus, flAnimation, progressMask, rootLayout);
    }
    // Runs only after a `break`. `getResourceName` turns the numeric id into its
    // `package:type/entry` name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
