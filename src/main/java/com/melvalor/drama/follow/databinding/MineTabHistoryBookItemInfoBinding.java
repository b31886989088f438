/*
 * Binds the history book-item layout, whose root ConstraintLayout also serves as the book
 * container, and exposes its cover image, thumbnail mask, state and title text views and checkbox.
 * inflate inflates the layout resource and forwards to bind. bind resolves every child by id and
 * throws, naming the first one it cannot find.
 */
package com.melvalor.drama.follow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.image.widget.DrawableView;
import com.melvalor.drama.follow.R;

public final class MineTabHistoryBookItemInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind assigns the root to both fields instead of looking a container
   * up.
   */
  @NonNull
  public final ConstraintLayout bookContainer;

  @NonNull
  public final DrawableView bookImage;

  @NonNull
  public final TextView bookState;

  @NonNull
  public final TextView bookTitle;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final DrawableView dvThumbnailMask;

  private MineTabHistoryBookItemInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bookContainer, @NonNull DrawableView bookImage,
      @NonNull TextView bookState, @NonNull TextView bookTitle, @NonNull CheckBox checkBox,
      @NonNull DrawableView dvThumbnailMask) {
    this.rootView = rootView;
    this.bookContainer = bookContainer;
    this.bookImage = bookImage;
    this.bookState = bookState;
    this.bookTitle = bookTitle;
    this.checkBox = checkBox;
    this.dvThumbnailMask = dvThumbnailMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineTabHistoryBookItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from XML are not turned into layout params, so
    // whoever adds the root later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineTabHistoryBookItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mine_tab_history_book_item_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineTabHistoryBookItemInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails here with
      // ClassCastException before any missing-id check.
      ConstraintLayout bookContainer = (ConstraintLayout) rootView;

      // Each id is stored before its lookup so that the failure path below can name exactly the
      // child that returned null.
      id = R.id.bookImage;
      DrawableView bookImage = ViewBindings.findChildViewById(rootView, id);
      if (bookImage == null) {
        break missingId;
      }

      id = R.id.bookState;
      TextView bookState = ViewBindings.findChildViewById(rootView, id);
      if (bookState == null) {
        break missingId;
      }

      id = R.id.bookTitle;
      TextView bookTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookTitle == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.dv_thumbnail_mask;
      DrawableView dvThumbnailMask = ViewBindings.findChildViewById(rootView, id);
      if (dvThumbnailMask == null) {
        break missingId;
      }

      return new MineTabHistoryBookItemInfoBinding((ConstraintLayout) rootView, bookContainer,
          bookImage, bookState, bookTitle, checkBox, dvThumbnailMask);
    }
    // Reached only through a break, so id holds the last id tried. getResourceName renders it as a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
