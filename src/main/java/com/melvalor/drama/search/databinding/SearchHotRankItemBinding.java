/*
 * Holds typed references to the views of one search_hot_rank_item row: a ConstraintLayout root
 * with a cover DrawableView and six text views for label, like info, play button, rank index, tag
 * and title. inflate creates the row from the layout and calls bind, which looks up each view by
 * id in a fixed order and stops at the first one that is absent. On success the binding keeps
 * final references into the row, and getRoot returns the row itself. On failure bind throws a
 * NullPointerException naming the resource id it could not find.
 */
package com.melvalor.drama.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.image.widget.DrawableView;
import com.melvalor.drama.search.R;

public final class SearchHotRankItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DrawableView coverImage;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView likeInfo;

  @NonNull
  public final TextView playBtn;

  @NonNull
  public final TextView rankIndex;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView title;

  /**
   * Private; instances exist only after bind has found all seven child views.
   */
  private SearchHotRankItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawableView coverImage, @NonNull TextView label, @NonNull TextView likeInfo,
      @NonNull TextView playBtn, @NonNull TextView rankIndex, @NonNull TextView tag,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.label = label;
    this.likeInfo = likeInfo;
    this.playBtn = playBtn;
    this.rankIndex = rankIndex;
    this.tag = tag;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHotRankItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is created detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHotRankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated with attach false and added only when attachToParent is true, which
    // needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.search_hot_rank_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHotRankItemBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it still holds the id that failed, and only
    // the first missing view is reported.
    int id;
    missingId: {
      id = R.id.cover_image;
      DrawableView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.like_info;
      TextView likeInfo = ViewBindings.findChildViewById(rootView, id);
      if (likeInfo == null) {
        break missingId;
      }

      id = R.id.play_btn;
      TextView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.rank_index;
      TextView rankIndex = ViewBindings.findChildViewById(rootView, id);
      if (rankIndex == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      // Unlike the other lookups, this id comes from androidx.media's R class rather than this
      // module's R.
      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast expects the row root to be a ConstraintLayout; another type throws
      // ClassCastException.
      return new SearchHotRankItemBinding((ConstraintLayout) rootView, coverImage, label, likeInfo,
          playBtn, rankIndex, tag, title);
    }
    // Runs only after a break; the failing id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
