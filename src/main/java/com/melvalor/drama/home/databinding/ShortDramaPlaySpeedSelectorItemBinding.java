/*
 * Binds one row of the play-speed selector: a FrameLayout root holding a line image, a
 * selected-state image and a name label. Either inflate overload inflates the row layout and
 * passes the root to bind. bind looks up the three children in order and then builds the binding.
 * If any child is absent it throws, naming the first one not found.
 */
package com.melvalor.drama.home.databinding;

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

import com.melvalor.drama.home.R;

public final class ShortDramaPlaySpeedSelectorItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgLine;

  @NonNull
  public final ImageView imgSelected;

  @NonNull
  public final TextView tvName;

  private ShortDramaPlaySpeedSelectorItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgLine, @NonNull ImageView imgSelected, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imgLine = imgLine;
    this.imgSelected = imgSelected;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortDramaPlaySpeedSelectorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortDramaPlaySpeedSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the parent's layout params without attaching the
    // view. The view is attached only by the addView call below, which fails when attachToParent
    // is true but parent is null.
    View root = inflater.inflate(R.layout.short_drama_play_speed_selector_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortDramaPlaySpeedSelectorItemBinding bind(@NonNull View rootView) {
    int id;
    // If img_line and img_selected exist but tv_name does not, id is R.id.tv_name at the break and
    // the exception names it.
    missingId: {
      id = R.id.img_line;
      ImageView imgLine = ViewBindings.findChildViewById(rootView, id);
      if (imgLine == null) {
        break missingId;
      }

      id = R.id.img_selected;
      ImageView imgSelected = ViewBindings.findChildViewById(rootView, id);
      if (imgSelected == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the bound root is not a FrameLayout.
      return new ShortDramaPlaySpeedSelectorItemBinding((FrameLayout) rootView, imgLine,
          imgSelected, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
