package com.melvalor.drama.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.search.R;

public final class SearchHotItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout recommendContainer;

  @NonNull
  public final TextView hotDrama;

  @NonNull
  public final TextView tagText;

  private SearchHotItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout recommendContainer, @NonNull TextView hotDrama, @NonNull TextView tagText) {
    this.rootView = rootView;
    this.recommendContainer = recommendContainer;
    this.hotDrama = hotDrama;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHotItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHotItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_hot_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHotItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ConstraintLayout recommendContainer = (ConstraintLayout) rootView;

      id = R.id.hot_drama;
      TextView hotDrama = ViewBindings.findChildViewById(rootView, id);
      if (hotDrama == null) {
        break missingId;
      }

      id = R.id.tag_text;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      return new SearchHotItemBinding((ConstraintLayout) rootView, recommendContainer, hotDrama, tagText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
