/*
 * Binds the tips dialog layout: a ConstraintLayout root with four TextViews, a FrameLayout and a
 * button, all found by id. The inflate overloads inflate without attaching and pass the root to
 * bind. bind resolves the six children in a fixed order and throws a NullPointerException naming
 * the first missing id. The private constructor is only reached after every lookup succeeds, so no
 * field of an instance is null.
 */
package com.melvalor.drama.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.button.COUIButton;
import com.melvalor.drama.search.R;

public final class SearchTipsDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView closeView;

  @NonNull
  public final TextView contentView;

  /**
   * Only the FrameLayout itself is bound. Views placed inside it have no fields here and must be
   * reached through it.
   */
  @NonNull
  public final FrameLayout dramaLayout;

  @NonNull
  public final COUIButton playNow;

  @NonNull
  public final TextView tipsView;

  @NonNull
  public final TextView videoTitle;

  private SearchTipsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView closeView, @NonNull TextView contentView,
      @NonNull FrameLayout dramaLayout, @NonNull COUIButton playNow,
      @NonNull TextView tipsView, @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.contentView = contentView;
    this.dramaLayout = dramaLayout;
    this.playNow = playNow;
    this.tipsView = tipsView;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTipsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are dropped when inflating.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchTipsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so bind always gets the dialog layout's own root.
    View root = inflater.inflate(R.layout.search_tips_dialog, parent, false);
    if (attachToParent) {
      // Called directly on parent, which must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchTipsDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so it names the missing view once the block is left.
    int id;
    missingId: {
      // These ids are spelled exactly like the fields, so the resource entry name in any error
      // message reads the same as the field.
      id = R.id.closeView;
      TextView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.contentView;
      TextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.drama_layout;
      FrameLayout dramaLayout = ViewBindings.findChildViewById(rootView, id);
      if (dramaLayout == null) {
        break missingId;
      }

      id = R.id.play_now;
      COUIButton playNow = ViewBindings.findChildViewById(rootView, id);
      if (playNow == null) {
        break missingId;
      }

      id = R.id.tipsView;
      TextView tipsView = ViewBindings.findChildViewById(rootView, id);
      if (tipsView == null) {
        break missingId;
      }

      id = R.id.videoTitle;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all six lookups. A root of another type
      // throws ClassCastException here.
      return new SearchTipsDialogBinding((ConstraintLayout) rootView, closeView, contentView,
          dramaLayout, playNow, tipsView, videoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order appears. For example, a layout lacking both
    // play_now and videoTitle reports only play_now.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
