/*
 * Inflates the drama_actor_detail_layout resource and binds its FrameLayout root and nine
 * descendant views to public final fields, including a DrawableView and two ImageViews. bind
 * searches the tree in a fixed order and takes the root itself as container. It builds the binding
 * through the private constructor only when every lookup succeeds; otherwise it throws with the id
 * that failed.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.image.widget.DrawableView;
import com.melvalor.drama.home.R;

public final class DramaActorDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DrawableView actorImage;

  @NonNull
  public final ImageView actorImageStroke;

  @NonNull
  public final ImageView avatarImageBg;

  /**
   * Same object that getRoot() returns, not a nested FrameLayout.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final TextView dramaActorSign;

  @NonNull
  public final TextView dramaActorTitle;

  @NonNull
  public final TextView dramaDes;

  @NonNull
  public final TextView dramaDesTitle;

  /**
   * Typed as plain View, so a view of any class under this id satisfies the lookup.
   */
  @NonNull
  public final View viewBg;

  /**
   * All eleven arguments come from bind, where container and rootView are the same instance.
   */
  private DramaActorDetailLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull DrawableView actorImage, @NonNull ImageView actorImageStroke,
      @NonNull ImageView avatarImageBg, @NonNull FrameLayout container,
      @NonNull ConstraintLayout contentContainer, @NonNull TextView dramaActorSign,
      @NonNull TextView dramaActorTitle, @NonNull TextView dramaDes,
      @NonNull TextView dramaDesTitle, @NonNull View viewBg) {
    this.rootView = rootView;
    this.actorImage = actorImage;
    this.actorImageStroke = actorImageStroke;
    this.avatarImageBg = avatarImageBg;
    this.container = container;
    this.contentContainer = contentContainer;
    this.dramaActorSign = dramaActorSign;
    this.dramaActorTitle = dramaActorTitle;
    this.dramaDes = dramaDes;
    this.dramaDesTitle = dramaDesTitle;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DramaActorDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DramaActorDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root; a given parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.drama_actor_detail_layout, parent, false);
    // A true flag with a null parent fails in addView; the view is attached before bind runs, so
    // it remains in the parent if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DramaActorDetailLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its id.
    int id;
    // The chain stops at the first null, so with both actor_image and view_bg absent, only
    // actor_image is reported.
    missingId: {
      id = R.id.actor_image;
      // A view carrying this id but not of the DrawableView class throws ClassCastException at
      // this assignment.
      DrawableView actorImage = ViewBindings.findChildViewById(rootView, id);
      if (actorImage == null) {
        break missingId;
      }

      id = R.id.actor_image_stroke;
      ImageView actorImageStroke = ViewBindings.findChildViewById(rootView, id);
      if (actorImageStroke == null) {
        break missingId;
      }

      id = R.id.avatar_image_bg;
      ImageView avatarImageBg = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageBg == null) {
        break missingId;
      }

      // This cast sits between the lookups: if the root is not a FrameLayout, ClassCastException
      // is thrown here, and any absent child later in the order goes unreported.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.drama_actor_sign;
      TextView dramaActorSign = ViewBindings.findChildViewById(rootView, id);
      if (dramaActorSign == null) {
        break missingId;
      }

      id = R.id.drama_actor_title;
      TextView dramaActorTitle = ViewBindings.findChildViewById(rootView, id);
      if (dramaActorTitle == null) {
        break missingId;
      }

      id = R.id.drama_des;
      TextView dramaDes = ViewBindings.findChildViewById(rootView, id);
      if (dramaDes == null) {
        break missingId;
      }

      id = R.id.drama_des_title;
      TextView dramaDesTitle = ViewBindings.findChildViewById(rootView, id);
      if (dramaDesTitle == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // This root cast repeats the container cast and cannot fail once that one has passed.
      return new DramaActorDetailLayoutBinding((FrameLayout) rootView, actorImage, actorImageStroke,
          avatarImageBg, container, contentContainer, dramaActorSign, dramaActorTitle, dramaDes,
          dramaDesTitle, viewBg);
    }
    // Turns the numeric id into its package:type/entry name so the message is readable, for
    // example one ending in ":id/drama_des".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
