/*
 * Binds the item_drama_collection_item layout, a ConstraintLayout root (also exposed as
 * collectionDrama) with a cover DrawableView, a bottom shadow image, a title and two label
 * TextViews. Both inflate overloads end in bind, which checks bottom_shadow, then the image,
 * title, hot_view and short_drama_tag by id, throwing at the first absent one with its resource
 * name. The constructor is private, so every instance comes out of bind with all fields set.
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

import com.heytap.common.image.widget.DrawableView;
import com.melvalor.drama.home.R;

public final class ItemDramaCollectionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomShadow;

  /**
   * Not a child: bind sets it to the root itself, so it equals getRoot.
   */
  @NonNull
  public final ConstraintLayout collectionDrama;

  @NonNull
  public final DrawableView collectionDramaImage;

  @NonNull
  public final TextView collectionDramaTitle;

  @NonNull
  public final TextView hotView;

  @NonNull
  public final TextView shortDramaTag;

  private ItemDramaCollectionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomShadow, @NonNull ConstraintLayout collectionDrama,
      @NonNull DrawableView collectionDramaImage, @NonNull TextView collectionDramaTitle,
      @NonNull TextView hotView, @NonNull TextView shortDramaTag) {
    this.rootView = rootView;
    this.bottomShadow = bottomShadow;
    this.collectionDrama = collectionDrama;
    this.collectionDramaImage = collectionDramaImage;
    this.collectionDramaTitle = collectionDramaTitle;
    this.hotView = hotView;
    this.shortDramaTag = shortDramaTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDramaCollectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDramaCollectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives the layout root; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_drama_collection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDramaCollectionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_shadow;
      ImageView bottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadow == null) {
        break missingId;
      }

      // This cast comes after the bottom_shadow check. A wrong root type with no bottom_shadow
      // therefore reports the missing id, while a wrong root type with bottom_shadow present
      // throws ClassCastException here.
      ConstraintLayout collectionDrama = (ConstraintLayout) rootView;
      id = R.id.collection_drama_image;
      DrawableView collectionDramaImage = ViewBindings.findChildViewById(rootView, id);
      if (collectionDramaImage == null) {
        break missingId;
      }

      id = R.id.collection_drama_title;
      TextView collectionDramaTitle = ViewBindings.findChildViewById(rootView, id);
      if (collectionDramaTitle == null) {
        break missingId;
      }

      id = R.id.hot_view;
      TextView hotView = ViewBindings.findChildViewById(rootView, id);
      if (hotView == null) {
        break missingId;
      }

      id = R.id.short_drama_tag;
      TextView shortDramaTag = ViewBindings.findChildViewById(rootView, id);
      if (shortDramaTag == null) {
        break missingId;
      }

      // This cast repeats the one above on the same root and cannot fail once that one has passed.
      return new ItemDramaCollectionItemBinding((ConstraintLayout) rootView, bottomShadow,
          collectionDrama, collectionDramaImage, collectionDramaTitle, hotView, shortDramaTag);
    }
    // For example, with hot_view and short_drama_tag both absent, the checks stop at hot_view, so
    // the message names hot_view only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
