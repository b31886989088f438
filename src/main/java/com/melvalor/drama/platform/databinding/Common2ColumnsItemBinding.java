package com.melvalor.drama.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.image.widget.DrawableView;
import com.melvalor.drama.platform.R;

public final class Common2ColumnsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final DrawableView coverImage;

  @NonNull
  public final TextView shortDramaTag;

  @NonNull
  public final TextView hotView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView totalEp;

  private Common2ColumnsItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull DrawableView coverImage, @NonNull TextView shortDramaTag, @NonNull TextView hotView, @NonNull TextView title, @NonNull TextView label, @NonNull TextView totalEp) {
    this.rootView = rootView;
    this.container = container;
    this.coverImage = coverImage;
    this.shortDramaTag = shortDramaTag;
    this.hotView = hotView;
    this.title = title;
    this.label = label;
    this.totalEp = totalEp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Common2ColumnsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Common2ColumnsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common2_columns_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Common2ColumnsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.cover_image;
      DrawableView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.short_drama_tag;
      TextView shortDramaTag = ViewBindings.findChildViewById(rootView, id);
      if (shortDramaTag == null) {
        break missingId;
      }

      id = R.id.hot_view;
      TextView hotView = ViewBindings.findChildViewById(rootView, id);
      if (hotView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.total_ep;
      TextView totalEp = ViewBindings.findChildViewById(rootView, id);
      if (totalEp == null) {
        break missingId;
      }

      return new Common2ColumnsItemBinding((LinearLayout) rootView, container, coverImage, shortDramaTag, hotView, title, label, totalEp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
