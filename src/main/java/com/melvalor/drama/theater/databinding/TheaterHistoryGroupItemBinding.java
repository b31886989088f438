package com.melvalor.drama.theater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.image.widget.DrawableView;
import com.melvalor.drama.theater.R;

public final class TheaterHistoryGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout playletContainer;

  @NonNull
  public final DrawableView playletImage;

  @NonNull
  public final TextView shortDramaTag;

  @NonNull
  public final TextView playletTitle;

  @NonNull
  public final TextView playletState;

  private TheaterHistoryGroupItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout playletContainer, @NonNull DrawableView playletImage, @NonNull TextView shortDramaTag, @NonNull TextView playletTitle, @NonNull TextView playletState) {
    this.rootView = rootView;
    this.playletContainer = playletContainer;
    this.playletImage = playletImage;
    this.shortDramaTag = shortDramaTag;
    this.playletTitle = playletTitle;
    this.playletState = playletState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TheaterHistoryGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TheaterHistoryGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.theater_history_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TheaterHistoryGroupItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.playlet_container;
      FrameLayout playletContainer = ViewBindings.findChildViewById(rootView, id);
      if (playletContainer == null) {
        break missingId;
      }

      id = R.id.playlet_image;
      DrawableView playletImage = ViewBindings.findChildViewById(rootView, id);
      if (playletImage == null) {
        break missingId;
      }

      id = R.id.short_drama_tag;
      TextView shortDramaTag = ViewBindings.findChildViewById(rootView, id);
      if (shortDramaTag == null) {
        break missingId;
      }

      id = R.id.playlet_title;
      TextView playletTitle = ViewBindings.findChildViewById(rootView, id);
      if (playletTitle == null) {
        break missingId;
      }

      id = R.id.playlet_state;
      TextView playletState = ViewBindings.findChildViewById(rootView, id);
      if (playletState == null) {
        break missingId;
      }

      return new TheaterHistoryGroupItemBinding((LinearLayout) rootView, playletContainer, playletImage, shortDramaTag, playletTitle, playletState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
