/*
 * Binds the item_my_like_layout layout, a ConstraintLayout root with a CheckBox, two DrawableViews
 * and three TextViews, to typed fields. bind looks up each child by id in a fixed order and throws
 * on the first one missing, and it also exposes the root as playletContainer. inflate always
 * funnels into bind, so an instance from either path holds all seven public references.
 */
package com.melvalor.drama.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.image.widget.DrawableView;
import com.melvalor.drama.mine.R;

public final class ItemMyLikeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final DrawableView dvThumbnailMask;

  /**
   * This is the same view as the private root, because bind passes the root object for both.
   */
  @NonNull
  public final ConstraintLayout playletContainer;

  @NonNull
  public final DrawableView playletImage;

  @NonNull
  public final TextView playletState;

  @NonNull
  public final TextView playletTitle;

  @NonNull
  public final TextView shortDramaTag;

  private ItemMyLikeLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
      @NonNull DrawableView dvThumbnailMask, @NonNull ConstraintLayout playletContainer,
      @NonNull DrawableView playletImage, @NonNull TextView playletState,
      @NonNull TextView playletTitle, @NonNull TextView shortDramaTag) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.dvThumbnailMask = dvThumbnailMask;
    this.playletContainer = playletContainer;
    this.playletImage = playletImage;
    this.playletState = playletState;
    this.playletTitle = playletTitle;
    this.shortDramaTag = shortDramaTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyLikeLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id tracks the view being searched so a break can report it. For example, if check_box is
    // found but dv_thumbnail_mask is absent, id is left at dv_thumbnail_mask.
    missingId: {
      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.dv_thumbnail_mask;
      DrawableView dvThumbnailMask = ViewBindings.findChildViewById(rootView, id);
      if (dvThumbnailMask == null) {
        break missingId;
      }

      // This step is not a lookup; the root is cast here, midway through. A root that is not a
      // ConstraintLayout therefore throws ClassCastException after check_box and dv_thumbnail_mask
      // were found but before playlet_image is searched.
      ConstraintLayout playletContainer = (ConstraintLayout) rootView;

      id = R.id.playlet_image;
      DrawableView playletImage = ViewBindings.findChildViewById(rootView, id);
      if (playletImage == null) {
        break missingId;
      }

      id = R.id.playlet_state;
      TextView playletState = ViewBindings.findChildViewById(rootView, id);
      if (playletState == null) {
        break missingId;
      }

      id = R.id.playlet_title;
      TextView playletTitle = ViewBindings.findChildViewById(rootView, id);
      if (playletTitle == null) {
        break missingId;
      }

      id = R.id.short_drama_tag;
      TextView shortDramaTag = ViewBindings.findChildViewById(rootView, id);
      if (shortDramaTag == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root cast repeats the one done for
      // playletContainer.
      return new ItemMyLikeLayoutBinding((ConstraintLayout) rootView, checkBox, dvThumbnailMask,
          playletContainer, playletImage, playletState, playletTitle, shortDramaTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemMyLikeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyLikeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating with attachToRoot false, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_my_like_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
