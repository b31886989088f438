/*
 * Binds the drama_layout_notification_play layout, rooted at a RelativeLayout, to typed fields for
 * a button, an image and two text views. Both inflate methods funnel into bind, which finds each
 * child by id beneath the root and throws naming the first missing id, so a returned binding has
 * every field set.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.home.R;

public final class DramaLayoutNotificationPlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final ImageView dramaImage;

  /**
   * Holds the same root as rootView_, which getRoot() returns; bind passes the cast root for both
   * arguments.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvDramaTips;

  @NonNull
  public final TextView tvDramaTitle;

  private DramaLayoutNotificationPlayBinding(@NonNull RelativeLayout rootView_,
      @NonNull Button btnContinue, @NonNull ImageView dramaImage,
      @NonNull RelativeLayout rootView, @NonNull TextView tvDramaTips,
      @NonNull TextView tvDramaTitle) {
    this.rootView_ = rootView_;
    this.btnContinue = btnContinue;
    this.dramaImage = dramaImage;
    this.rootView = rootView;
    this.tvDramaTips = tvDramaTips;
    this.tvDramaTitle = tvDramaTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DramaLayoutNotificationPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DramaLayoutNotificationPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done here rather than by the inflater, so a non-null parent supplies layout
    // parameters either way; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.drama_layout_notification_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DramaLayoutNotificationPlayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each id is stored before its lookup is tested, so a break leaves id holding the missing
      // view; for example, a layout lacking drama_image fails with that name and tv_drama_tips is
      // never looked up.
      id = R.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.drama_image;
      ImageView dramaImage = ViewBindings.findChildViewById(rootView, id);
      if (dramaImage == null) {
        break missingId;
      }

      // The root is cast instead of searched for, since the child lookup does not match the root
      // itself; a root of another type throws ClassCastException here.
      RelativeLayout rootView_Aggregated = (RelativeLayout) rootView;

      id = R.id.tv_drama_tips;
      TextView tvDramaTips = ViewBindings.findChildViewById(rootView, id);
      if (tvDramaTips == null) {
        break missingId;
      }

      id = R.id.tv_drama_title;
      TextView tvDramaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDramaTitle == null) {
        break missingId;
      }

      return new DramaLayoutNotificationPlayBinding((RelativeLayout) rootView, btnContinue,
          dramaImage, rootView_Aggregated, tvDramaTips, tvDramaTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
