/*
 * Binds the error view's children, a cover image, a mask image and four text views, without owning
 * a root of its own. inflate requires a parent, inflates short_drama_error_view straight into it
 * and then binds against that parent, so getRoot returns the caller's ViewGroup. bind checks the
 * six children in order and throws with the name of the first one absent.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.image.widget.DrawableView;
import com.melvalor.drama.home.R;

import java.util.Objects;

public final class ShortDramaErrorViewBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever view bind was given, which is the parent container
   * in the inflate path.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final DrawableView imgCover;

  @NonNull
  public final ImageView imgMask;

  @NonNull
  public final TextView tvDramaTitle;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvSourceName;

  @NonNull
  public final TextView tvTips;

  private ShortDramaErrorViewBinding(@NonNull View rootView, @NonNull DrawableView imgCover,
      @NonNull ImageView imgMask, @NonNull TextView tvDramaTitle, @NonNull TextView tvError,
      @NonNull TextView tvSourceName, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.imgCover = imgCover;
    this.imgMask = imgMask;
    this.tvDramaTitle = tvDramaTitle;
    this.tvError = tvError;
    this.tvSourceName = tvSourceName;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Takes no attach flag, because the layout always goes into parent.
   */
  @NonNull
  public static ShortDramaErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with a NullPointerException whose message is "parent", instead of failing deeper
    // inside the inflater.
    Objects.requireNonNull(parent, "parent");
    // This two-argument inflate attaches the new views to parent because parent is non-null. Its
    // return value is unused because bind searches parent itself.
    inflater.inflate(R.layout.short_drama_error_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ShortDramaErrorViewBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, reported if that view is missing
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null. For example, with img_cover present
      // but img_mask absent, id is R.id.img_mask at the break.
      id = R.id.img_cover;
      DrawableView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.img_mask;
      ImageView imgMask = ViewBindings.findChildViewById(rootView, id);
      if (imgMask == null) {
        break missingId;
      }

      id = R.id.tv_drama_title;
      TextView tvDramaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDramaTitle == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_source_name;
      TextView tvSourceName = ViewBindings.findChildViewById(rootView, id);
      if (tvSourceName == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new ShortDramaErrorViewBinding(rootView, imgCover, imgMask, tvDramaTitle, tvError,
          tvSourceName, tvTips);
    }
    // Reached only through a break. getResourceName gives the readable name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
