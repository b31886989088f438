/*
 * Inflates the drama_actor_title_layout resource and binds its ConstraintLayout root and four
 * descendant views to public final fields. bind accepts the tree only when all four are present
 * and otherwise throws with the first absent id.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.image.widget.DrawableView;
import com.melvalor.drama.home.R;

/**
 * Instances come only from inflate or bind; the constructor is private and every field is final.
 */
public final class DramaActorTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DrawableView actorImage;

  @NonNull
  public final ImageView actorImageStroke;

  @NonNull
  public final TextView dramaActorTitle;

  /**
   * Held as AppCompatImageView, so a view under this id that is not of that class fails the
   * lookup's inferred cast.
   */
  @NonNull
  public final AppCompatImageView topToolbarBack;

  private DramaActorTitleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawableView actorImage, @NonNull ImageView actorImageStroke,
      @NonNull TextView dramaActorTitle, @NonNull AppCompatImageView topToolbarBack) {
    this.rootView = rootView;
    this.actorImage = actorImage;
    this.actorImageStroke = actorImageStroke;
    this.dramaActorTitle = dramaActorTitle;
    this.topToolbarBack = topToolbarBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DramaActorTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-derived layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DramaActorTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root, never the parent, because attachment is left to the check below.
    View root = inflater.inflate(R.layout.drama_actor_title_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DramaActorTitleLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its id.
    int id;
    // Lookups run actor_image, actor_image_stroke, drama_actor_title, then top_toolbar_back, and
    // the first null decides the reported id.
    missingId: {
      id = R.id.actor_image;
      DrawableView actorImage = ViewBindings.findChildViewById(rootView, id);
      if (actorImage == null) {
        break missingId;
      }

      id = R.id.actor_image_stroke;
      ImageView actorImageStroke = ViewBindings.findChildViewById(rootView, id);
      if (actorImageStroke == null) {
        break missingId;
      }

      id = R.id.drama_actor_title;
      TextView dramaActorTitle = ViewBindings.findChildViewById(rootView, id);
      if (dramaActorTitle == null) {
        break missingId;
      }

      id = R.id.top_toolbar_back;
      AppCompatImageView topToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (topToolbarBack == null) {
        break missingId;
      }

      // Reached only when all four views were found; the root must be a ConstraintLayout or this
      // cast throws ClassCastException.
      return new DramaActorTitleLayoutBinding((ConstraintLayout) rootView, actorImage,
          actorImageStroke, dramaActorTitle, topToolbarBack);
    }
    // For example, an absent top_toolbar_back yields a message ending in ":id/top_toolbar_back".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
