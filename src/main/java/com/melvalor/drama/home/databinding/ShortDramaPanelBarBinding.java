/*
 * Binds the panel bar layout, whose root is a ConstraintLayout, to typed fields for its child
 * views. inflate builds the layout, attaches it to a parent only when asked, and passes the new
 * root to bind. bind can also be used on its own with a view already in the tree, which is how the
 * cover binding uses it. Each required id is looked up in a fixed order, and the first missing one
 * ends binding with an exception naming it. The root itself is stored both as rootView and as
 * panelBar.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.yoli.shortDrama.view.DramaPanelPlaySpeedView;
import com.melvalor.drama.home.R;

public final class ShortDramaPanelBarBinding implements ViewBinding {
  /**
   * The ConstraintLayout created from the layout itself, unlike bindings whose root is the parent
   * passed to inflate.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView followDramaCount;

  @NonNull
  public final ImageView followDramaImg;

  @NonNull
  public final LinearLayout followDramaLayout;

  @NonNull
  public final FrameLayout followDramaLayoutContainer;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final TextView likeDramaCnt;

  @NonNull
  public final ImageView likeDramaImg;

  @NonNull
  public final LinearLayout likeDramaLayout;

  @NonNull
  public final LottieAnimationView likeLottieAnimation;

  /**
   * Holds the same object as rootView; no separate lookup backs it.
   */
  @NonNull
  public final ConstraintLayout panelBar;

  @NonNull
  public final ImageView panelBarAvatar;

  @NonNull
  public final ImageView panelBarMore;

  @NonNull
  public final LinearLayout panelBarMoreLayout;

  @NonNull
  public final TextView panelBarMoreText;

  /**
   * Found by id and typed as DramaPanelPlaySpeedView; this class binds nothing inside it.
   */
  @NonNull
  public final DramaPanelPlaySpeedView playSpeedView;

  @NonNull
  public final TextView tips;

  @NonNull
  public final View tipsBg;

  /**
   * Private, so only bind creates instances, after every lookup has returned non-null.
   */
  private ShortDramaPanelBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView followDramaCount,
      @NonNull ImageView followDramaImg, @NonNull LinearLayout followDramaLayout,
      @NonNull FrameLayout followDramaLayoutContainer, @NonNull ImageView ivMute,
      @NonNull TextView likeDramaCnt, @NonNull ImageView likeDramaImg,
      @NonNull LinearLayout likeDramaLayout, @NonNull LottieAnimationView likeLottieAnimation,
      @NonNull ConstraintLayout panelBar, @NonNull ImageView panelBarAvatar,
      @NonNull ImageView panelBarMore, @NonNull LinearLayout panelBarMoreLayout,
      @NonNull TextView panelBarMoreText, @NonNull DramaPanelPlaySpeedView playSpeedView,
      @NonNull TextView tips, @NonNull View tipsBg) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.followDramaCount = followDramaCount;
    this.followDramaImg = followDramaImg;
    this.followDramaLayout = followDramaLayout;
    this.followDramaLayoutContainer = followDramaLayoutContainer;
    this.ivMute = ivMute;
    this.likeDramaCnt = likeDramaCnt;
    this.likeDramaImg = likeDramaImg;
    this.likeDramaLayout = likeDramaLayout;
    this.likeLottieAnimation = likeLottieAnimation;
    this.panelBar = panelBar;
    this.panelBarAvatar = panelBarAvatar;
    this.panelBarMore = panelBarMore;
    this.panelBarMoreLayout = panelBarMoreLayout;
    this.panelBarMoreText = panelBarMoreText;
    this.playSpeedView = playSpeedView;
    this.tips = tips;
    this.tipsBg = tipsBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortDramaPanelBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortDramaPanelBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout parameters without attaching the root. Attaching
    // happens below only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.short_drama_panel_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The newly inflated root is bound here, so a layout without a required id fails at this point
    // with the exception from bind.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout that contains the ids below; otherwise the casts to
   * ConstraintLayout throw ClassCastException.
   */
  @NonNull
  public static ShortDramaPanelBarBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored in id before its lookup, so breaking out of this block leaves id set to
    // the view that was not found, for example like_drama_img if that one is absent.
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.follow_drama_count;
      TextView followDramaCount = ViewBindings.findChildViewById(rootView, id);
      if (followDramaCount == null) {
        break missingId;
      }

      id = R.id.follow_drama_img;
      ImageView followDramaImg = ViewBindings.findChildViewById(rootView, id);
      if (followDramaImg == null) {
        break missingId;
      }

      id = R.id.follow_drama_layout;
      LinearLayout followDramaLayout = ViewBindings.findChildViewById(rootView, id);
      if (followDramaLayout == null) {
        break missingId;
      }

      id = R.id.follow_drama_layout_container;
      FrameLayout followDramaLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (followDramaLayoutContainer == null) {
        break missingId;
      }

      id = R.id.iv_mute;
      ImageView ivMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMute == null) {
        break missingId;
      }

      id = R.id.like_drama_cnt;
      TextView likeDramaCnt = ViewBindings.findChildViewById(rootView, id);
      if (likeDramaCnt == null) {
        break missingId;
      }

      id = R.id.like_drama_img;
      ImageView likeDramaImg = ViewBindings.findChildViewById(rootView, id);
      if (likeDramaImg == null) {
        break missingId;
      }

      id = R.id.like_drama_layout;
      LinearLayout likeDramaLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeDramaLayout == null) {
        break missingId;
      }

      id = R.id.like_lottie_animation;
      LottieAnimationView likeLottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (likeLottieAnimation == null) {
        break missingId;
      }

      // Not a lookup: the panel bar is the root itself, so this cast is where a root of another
      // type fails, after the ten lookups above have succeeded.
      ConstraintLayout panelBar = (ConstraintLayout) rootView;

      id = R.id.panel_bar_avatar;
      ImageView panelBarAvatar = ViewBindings.findChildViewById(rootView, id);
      if (panelBarAvatar == null) {
        break missingId;
      }

      id = R.id.panel_bar_more;
      ImageView panelBarMore = ViewBindings.findChildViewById(rootView, id);
      if (panelBarMore == null) {
        break missingId;
      }

      id = R.id.panel_bar_more_layout;
      LinearLayout panelBarMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelBarMoreLayout == null) {
        break missingId;
      }

      id = R.id.panel_bar_more_text;
      TextView panelBarMoreText = ViewBindings.findChildViewById(rootView, id);
      if (panelBarMoreText == null) {
        break missingId;
      }

      id = R.id.play_speed_view;
      DramaPanelPlaySpeedView playSpeedView = ViewBindings.findChildViewById(rootView, id);
      if (playSpeedView == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.tipsBg;
      View tipsBg = ViewBindings.findChildViewById(rootView, id);
      if (tipsBg == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; arguments follow the constructor's parameter
      // order, and rootView and panelBar are the same object.
      return new ShortDramaPanelBarBinding((ConstraintLayout) rootView, constraintLayout,
          followDramaCount, followDramaImg, followDramaLayout, followDramaLayoutContainer, ivMute,
          likeDramaCnt, likeDramaImg, likeDramaLayout, likeLottieAnimation, panelBar, panelBarAvatar,
          panelBarMore, panelBarMoreLayout, panelBarMoreText, playSpeedView, tips, tipsBg);
    }
    // id still holds the last id tried, which is the missing one; getResourceName turns it into a
    // readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
