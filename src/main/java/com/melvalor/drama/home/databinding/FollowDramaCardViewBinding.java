/*
 * Gives typed access to the views of the follow_drama_card_view layout. Both inflate overloads
 * create the view tree and pass it to bind, which looks up each required child by id and hands
 * them all to the private constructor. bind can also be used on a tree inflated elsewhere.
 * Instances hold only final view references.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.home.R;

public final class FollowDramaCardViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgContent;

  @NonNull
  public final LinearLayout layoutCard;

  @NonNull
  public final TextView tvLabelBlack;

  @NonNull
  public final TextView tvLabelPurple;

  @NonNull
  public final TextView tvTitle;

  private FollowDramaCardViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgContent,
      @NonNull LinearLayout layoutCard, @NonNull TextView tvLabelBlack,
      @NonNull TextView tvLabelPurple, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgContent = imgContent;
    this.layoutCard = layoutCard;
    this.tvLabelBlack = tvLabelBlack;
    this.tvLabelPurple = tvLabelPurple;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowDramaCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowDramaCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it supply the root's LayoutParams while the
    // call still returns the inflated view. Attaching is then done by addView, only when
    // requested.
    View root = inflater.inflate(R.layout.follow_drama_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowDramaCardViewBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    // Lookups run in field order and the first null ends them, so later children go unchecked and
    // only one missing id is ever reported.
    missingId: {
      id = R.id.img_content;
      ImageView imgContent = ViewBindings.findChildViewById(rootView, id);
      if (imgContent == null) {
        break missingId;
      }

      // The card container is the root itself, not a looked-up child, so it has no null check. A
      // root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout layoutCard = (LinearLayout) rootView;

      id = R.id.tv_label_black;
      TextView tvLabelBlack = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelBlack == null) {
        break missingId;
      }

      id = R.id.tv_label_purple;
      TextView tvLabelPurple = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelPurple == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FollowDramaCardViewBinding((LinearLayout) rootView, imgContent, layoutCard,
          tvLabelBlack, tvLabelPurple, tvTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
