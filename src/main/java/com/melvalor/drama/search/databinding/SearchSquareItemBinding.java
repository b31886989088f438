/*
 * Binds the square item layout, a ConstraintLayout root, to typed fields for seven views: the root
 * under the name recommendContainer, a DrawableView, an ImageView and four TextViews. The inflate
 * overloads inflate the layout without attaching and pass its root to bind. bind looks up six
 * children by id in a fixed order and throws a NullPointerException naming the first missing one.
 * Only bind calls the private constructor, so every public field is non-null once an instance
 * exists.
 */
package com.melvalor.drama.search.databinding;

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
import com.melvalor.drama.search.R;

public final class SearchSquareItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView hotView;

  @NonNull
  public final ImageView hotViewBg;

  /**
   * The same object as rootView, not a child view.
   */
  @NonNull
  public final ConstraintLayout recommendContainer;

  @NonNull
  public final DrawableView recommendImage;

  @NonNull
  public final TextView recommendState;

  @NonNull
  public final TextView recommendTag;

  @NonNull
  public final TextView recommendTitle;

  private SearchSquareItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView hotView,
      @NonNull ImageView hotViewBg, @NonNull ConstraintLayout recommendContainer,
      @NonNull DrawableView recommendImage, @NonNull TextView recommendState,
      @NonNull TextView recommendTag, @NonNull TextView recommendTitle) {
    this.rootView = rootView;
    this.hotView = hotView;
    this.hotViewBg = hotViewBg;
    this.recommendContainer = recommendContainer;
    this.recommendImage = recommendImage;
    this.recommendState = recommendState;
    this.recommendTag = recommendTag;
    this.recommendTitle = recommendTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchSquareItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_* attributes are dropped, since there is nothing to build
    // LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchSquareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the value returned is this layout's root and never the
    // parent.
    View root = inflater.inflate(R.layout.search_square_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSquareItemBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, and so names the missing view after a break.
    int id;
    missingId: {
      id = R.id.hot_view;
      TextView hotView = ViewBindings.findChildViewById(rootView, id);
      if (hotView == null) {
        break missingId;
      }

      id = R.id.hot_view_bg;
      ImageView hotViewBg = ViewBindings.findChildViewById(rootView, id);
      if (hotViewBg == null) {
        break missingId;
      }

      // Taken from the root by a cast between two lookups. A non-ConstraintLayout root throws
      // here, after hot_view and hot_view_bg have been found.
      ConstraintLayout recommendContainer = (ConstraintLayout) rootView;

      id = R.id.recommend_image;
      DrawableView recommendImage = ViewBindings.findChildViewById(rootView, id);
      if (recommendImage == null) {
        break missingId;
      }

      id = R.id.recommend_state;
      TextView recommendState = ViewBindings.findChildViewById(rootView, id);
      if (recommendState == null) {
        break missingId;
      }

      id = R.id.recommend_tag;
      TextView recommendTag = ViewBindings.findChildViewById(rootView, id);
      if (recommendTag == null) {
        break missingId;
      }

      id = R.id.recommend_title;
      TextView recommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendTitle == null) {
        break missingId;
      }

      // Runs only once all six child lookups have succeeded.
      return new SearchSquareItemBinding((ConstraintLayout) rootView, hotView, hotViewBg,
          recommendContainer, recommendImage, recommendState, recommendTag, recommendTitle);
    }
    // getResourceName expands the id into its package:type/entry form for the message. It throws
    // Resources.NotFoundException if the id is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
