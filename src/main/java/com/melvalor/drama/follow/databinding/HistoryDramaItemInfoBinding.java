package com.melvalor.drama.follow.databinding;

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

import com.coui.appcompat.checkbox.COUICheckBox;
import com.heytap.common.image.widget.DrawableView;
import com.melvalor.drama.follow.R;

public final class HistoryDramaItemInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final COUICheckBox checkBox;

  @NonNull
  public final FrameLayout playletContainer;

  @NonNull
  public final DrawableView playletImage;

  @NonNull
  public final TextView shortDramaTag;

  @NonNull
  public final LayoutHistoryContentBinding layoutContent;

  @NonNull
  public final TextView playletFollowDrama;

  private HistoryDramaItemInfoBinding(@NonNull LinearLayout rootView, @NonNull COUICheckBox checkBox, @NonNull FrameLayout playletContainer, @NonNull DrawableView playletImage, @NonNull TextView shortDramaTag, @NonNull LayoutHistoryContentBinding layoutContent, @NonNull TextView playletFollowDrama) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.playletContainer = playletContainer;
    this.playletImage = playletImage;
    this.shortDramaTag = shortDramaTag;
    this.layoutContent = layoutContent;
    this.playletFollowDrama = playletFollowDrama;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryDramaItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryDramaItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.history_drama_item_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryDramaItemInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkBox;
      COUICheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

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

      id = R.id.layout_content;
      View layoutContentView = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentView == null) {
        break missingId;
      }
      LayoutHistoryContentBinding layoutContent = LayoutHistoryContentBinding.bind(layoutContentView);

      id = R.id.playlet_follow_drama;
      TextView playletFollowDrama = ViewBindings.findChildViewById(rootView, id);
      if (playletFollowDrama == null) {
        break missingId;
      }

      return new HistoryDramaItemInfoBinding((LinearLayout) rootView, checkBox, playletContainer, playletImage, shortDramaTag, layoutContent, playletFollowDrama);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
