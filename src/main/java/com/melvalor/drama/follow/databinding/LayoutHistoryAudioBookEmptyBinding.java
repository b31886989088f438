/*
 * Binds an empty-state layout with a ConstraintLayout root, a find_book text view, a Lottie
 * animation view and a title text view. inflate builds the tree and passes the root to bind, which
 * looks up the three children in order. bind returns a binding only when all three are present and
 * otherwise throws a NullPointerException naming the first missing id.
 */
package com.melvalor.drama.follow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melvalor.drama.follow.R;

public final class LayoutHistoryAudioBookEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView findBook;

  @NonNull
  public final LottieAnimationView lottieNoData;

  @NonNull
  public final TextView textviewTitle;

  private LayoutHistoryAudioBookEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView findBook, @NonNull LottieAnimationView lottieNoData,
      @NonNull TextView textviewTitle) {
    this.rootView = rootView;
    this.findBook = findBook;
    this.lottieNoData = lottieNoData;
    this.textviewTitle = textviewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHistoryAudioBookEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHistoryAudioBookEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root, which bind needs, not
    // the parent.
    View root = inflater.inflate(R.layout.layout_history_audio_book_empty, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHistoryAudioBookEmptyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Example: if find_book and textview_title are both missing, the block is left here and the
      // message names find_book.
      id = R.id.find_book;
      TextView findBook = ViewBindings.findChildViewById(rootView, id);
      if (findBook == null) {
        break missingId;
      }

      id = R.id.lottie_no_data;
      LottieAnimationView lottieNoData = ViewBindings.findChildViewById(rootView, id);
      if (lottieNoData == null) {
        break missingId;
      }

      id = R.id.textview_title;
      TextView textviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewTitle == null) {
        break missingId;
      }

      // The root cast comes after the lookups, so a missing child is reported before a root that
      // is not a ConstraintLayout.
      return new LayoutHistoryAudioBookEmptyBinding((ConstraintLayout) rootView, findBook,
          lottieNoData, textviewTitle);
    }
    // The id is resolved to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
