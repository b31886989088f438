/*
 * Binds the feed history guide layout: a ConstraintLayout holding close and background images, a
 * content LinearLayout, a DrawableView cover, state, title and jumpToDetailBtn texts, and a
 * viewAlpha view. bind resolves eight children by id in field order, reports the first absent one
 * by resource name, then builds the binding. The root appears twice, as root behind getRoot() and
 * as the public rootView field. Both inflate overloads feed the inflated tree into bind, so any
 * binding returned has all ten references set.
 */
package com.melvalor.drama.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.image.widget.DrawableView;
import com.melvalor.drama.platform.R;

public final class ShortDramaFeedHistoryGuideBinding implements ViewBinding {
  /**
   * root backs getRoot(), and the public rootView field below holds the same ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final DrawableView coverImage;

  @NonNull
  public final TextView jumpToDetailBtn;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView title;

  @NonNull
  public final View viewAlpha;

  @NonNull
  public final ImageView viewBg;

  private ShortDramaFeedHistoryGuideBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView close, @NonNull LinearLayout content, @NonNull DrawableView coverImage,
      @NonNull TextView jumpToDetailBtn, @NonNull ConstraintLayout rootView,
      @NonNull TextView state, @NonNull TextView title, @NonNull View viewAlpha,
      @NonNull ImageView viewBg) {
    this.root = root;
    this.close = close;
    this.content = content;
    this.coverImage = coverImage;
    this.jumpToDetailBtn = jumpToDetailBtn;
    this.rootView = rootView;
    this.state = state;
    this.title = title;
    this.viewAlpha = viewAlpha;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShortDramaFeedHistoryGuideBinding bind(@NonNull View rootView) {
    // A missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // This id is taken from the androidx.transition R class rather than the app's own, and a
      // miss is reported under that id's resource name.
      id = androidx.transition.R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.coverImage;
      DrawableView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.jumpToDetailBtn;
      TextView jumpToDetailBtn = ViewBindings.findChildViewById(rootView, id);
      if (jumpToDetailBtn == null) {
        break missingId;
      }

      // The root is cast in the middle of the lookups. A non-ConstraintLayout root throws
      // ClassCastException here, after close through jumpToDetailBtn are checked and before state,
      // title, viewAlpha and viewBg.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      // title likewise uses an id from a library R class, androidx.media.R.
      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewAlpha;
      // viewAlpha is held as a plain View, so a view of any type under that id is accepted.
      View viewAlpha = ViewBindings.findChildViewById(rootView, id);
      if (viewAlpha == null) {
        break missingId;
      }

      id = R.id.viewBg;
      ImageView viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The root is cast again for the root field, so root and rootView_ refer to the same object
      // that was passed in.
      return new ShortDramaFeedHistoryGuideBinding((ConstraintLayout) rootView, close, content,
          coverImage, jumpToDetailBtn, rootView_, state, title, viewAlpha, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ShortDramaFeedHistoryGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortDramaFeedHistoryGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the code below so bind gets the inflated ConstraintLayout, not parent.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.short_drama_feed_history_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
