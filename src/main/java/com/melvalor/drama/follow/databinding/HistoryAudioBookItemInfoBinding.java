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

public final class HistoryAudioBookItemInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final COUICheckBox checkBox;

  @NonNull
  public final FrameLayout audioBookContainer;

  @NonNull
  public final DrawableView audioBookCover;

  @NonNull
  public final LayoutHistoryContentBinding layoutContent;

  @NonNull
  public final TextView audioBookListen;

  private HistoryAudioBookItemInfoBinding(@NonNull LinearLayout rootView, @NonNull COUICheckBox checkBox, @NonNull FrameLayout audioBookContainer, @NonNull DrawableView audioBookCover, @NonNull LayoutHistoryContentBinding layoutContent, @NonNull TextView audioBookListen) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.audioBookContainer = audioBookContainer;
    this.audioBookCover = audioBookCover;
    this.layoutContent = layoutContent;
    this.audioBookListen = audioBookListen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryAudioBookItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryAudioBookItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.history_audio_book_item_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryAudioBookItemInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkBox;
      COUICheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.audio_book_container;
      FrameLayout audioBookContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioBookContainer == null) {
        break missingId;
      }

      id = R.id.audio_book_cover;
      DrawableView audioBookCover = ViewBindings.findChildViewById(rootView, id);
      if (audioBookCover == null) {
        break missingId;
      }

      id = R.id.layout_content;
      View layoutContentView = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentView == null) {
        break missingId;
      }
      LayoutHistoryContentBinding layoutContent = LayoutHistoryContentBinding.bind(layoutContentView);

      id = R.id.audio_book_listen;
      TextView audioBookListen = ViewBindings.findChildViewById(rootView, id);
      if (audioBookListen == null) {
        break missingId;
      }

      return new HistoryAudioBookItemInfoBinding((LinearLayout) rootView, checkBox, audioBookContainer, audioBookCover, layoutContent, audioBookListen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
