/*
 * Binds the item_expand layout, a FrameLayout root with an ImageView and a TextView, to typed
 * fields. inflate always routes through bind, which fails if either id is absent beneath the root.
 */
package com.melvalor.drama.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.mine.R;

public final class ItemExpandBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView rotateView;

  @NonNull
  public final TextView textExpand;

  private ItemExpandBinding(@NonNull FrameLayout rootView, @NonNull ImageView rotateView,
      @NonNull TextView textExpand) {
    this.rootView = rootView;
    this.rotateView = rotateView;
    this.textExpand = textExpand;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpandBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // rotate_view is checked before text_expand, so when both are absent only rotate_view is named
    // in the exception.
    missingId: {
      id = R.id.rotate_view;
      ImageView rotateView = ViewBindings.findChildViewById(rootView, id);
      if (rotateView == null) {
        break missingId;
      }

      id = R.id.text_expand;
      TextView textExpand = ViewBindings.findChildViewById(rootView, id);
      if (textExpand == null) {
        break missingId;
      }

      // The cast waits until both children are found, so a root of another type gives
      // ClassCastException instead of the missing-view message.
      return new ItemExpandBinding((FrameLayout) rootView, rotateView, textExpand);
    }
    // This is reached only through a break, at which point id holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. The view is attached by hand below, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
