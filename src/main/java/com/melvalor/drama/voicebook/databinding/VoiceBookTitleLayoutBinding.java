package com.melvalor.drama.voicebook.databinding;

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
import com.melvalor.drama.voicebook.R;

public final class VoiceBookTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout voiceBookTitleRoot;

  @NonNull
  public final ImageView topToolbarBack;

  @NonNull
  public final DrawableView bookToolbarImage;

  @NonNull
  public final TextView bookToolbarTitle;

  private VoiceBookTitleLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout voiceBookTitleRoot, @NonNull ImageView topToolbarBack, @NonNull DrawableView bookToolbarImage, @NonNull TextView bookToolbarTitle) {
    this.rootView = rootView;
    this.voiceBookTitleRoot = voiceBookTitleRoot;
    this.topToolbarBack = topToolbarBack;
    this.bookToolbarImage = bookToolbarImage;
    this.bookToolbarTitle = bookToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceBookTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceBookTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.voice_book_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceBookTitleLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ConstraintLayout voiceBookTitleRoot = (ConstraintLayout) rootView;

      id = R.id.top_toolbar_back;
      ImageView topToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (topToolbarBack == null) {
        break missingId;
      }

      id = R.id.book_toolbar_image;
      DrawableView bookToolbarImage = ViewBindings.findChildViewById(rootView, id);
      if (bookToolbarImage == null) {
        break missingId;
      }

      id = R.id.book_toolbar_title;
      TextView bookToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookToolbarTitle == null) {
        break missingId;
      }

      return new VoiceBookTitleLayoutBinding((ConstraintLayout) rootView, voiceBookTitleRoot, topToolbarBack, bookToolbarImage, bookToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
