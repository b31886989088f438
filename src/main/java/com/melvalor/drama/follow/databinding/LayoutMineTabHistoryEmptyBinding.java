/*
 * Holds typed references into the inflated empty-history layout: a ConstraintLayout root with two
 * text views and a Lottie animation view. Both inflate overloads hand the inflated root to bind.
 * bind looks up each child by id and throws if any is absent, so a built binding never holds a
 * null view.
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

public final class LayoutMineTabHistoryEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView find;

  @NonNull
  public final LottieAnimationView lottieNoData;

  @NonNull
  public final TextView textviewTitle;

  private LayoutMineTabHistoryEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView find, @NonNull LottieAnimationView lottieNoData,
      @NonNull TextView textviewTitle) {
    this.rootView = rootView;
    this.find = find;
    this.lottieNoData = lottieNoData;
    this.textviewTitle = textviewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMineTabHistoryEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMineTabHistoryEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it. Attaching is done by
    // hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_mine_tab_history_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMineTabHistoryEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that a null result, which breaks out of the block, leaves
      // id naming the missing view. When several are absent, only the first in this order is
      // reported.
      id = R.id.find;
      TextView find = ViewBindings.findChildViewById(rootView, id);
      if (find == null) {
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

      return new LayoutMineTabHistoryEmptyBinding((ConstraintLayout) rootView, find, lottieNoData,
          textviewTitle);
    }
    // The exception message carries the id's package-qualified resource name rather than its
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
