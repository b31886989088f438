/*
 * Wraps one episode item row, whose root is a ConstraintLayout, and exposes that root and four
 * child views as final fields. Both inflate overloads build the row from the
 * short_drama_episode_item layout and pass it to bind. bind finds each child by id and builds the
 * object, or it throws with the name of the first id it could not find.
 */
package com.melvalor.drama.home.databinding;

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

import com.melvalor.drama.home.R;

public final class ShortDramaEpisodeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same view object as rootView, because bind casts the root itself rather than searching for it.
   */
  @NonNull
  public final ConstraintLayout episodeItemRoot;

  @NonNull
  public final ImageView shortDramaEpisodeLockedStatus;

  @NonNull
  public final TextView shortDramaEpisodeNumber;

  @NonNull
  public final ImageView shortDramaPlayingTatus;

  @NonNull
  public final TextView tagIntroTextview;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ShortDramaEpisodeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout episodeItemRoot, @NonNull ImageView shortDramaEpisodeLockedStatus,
      @NonNull TextView shortDramaEpisodeNumber, @NonNull ImageView shortDramaPlayingTatus,
      @NonNull TextView tagIntroTextview) {
    this.rootView = rootView;
    this.episodeItemRoot = episodeItemRoot;
    this.shortDramaEpisodeLockedStatus = shortDramaEpisodeLockedStatus;
    this.shortDramaEpisodeNumber = shortDramaEpisodeNumber;
    this.shortDramaPlayingTatus = shortDramaPlayingTatus;
    this.tagIntroTextview = tagIntroTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortDramaEpisodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the row gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortDramaEpisodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use the parent's layout params without adding
    // the row. The row is added below only when asked, and attachToParent true needs a non-null
    // parent because addView is called on it.
    View root = inflater.inflate(R.layout.short_drama_episode_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortDramaEpisodeItemBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, reported if that view is missing
    int id;
    missingId: {
      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException before
      // any lookup runs.
      ConstraintLayout episodeItemRoot = (ConstraintLayout) rootView;

      // Children are looked up in a fixed order and the first missing one ends the search. For
      // example, if the number TextView is absent, id still holds R.id.short_drama_episode_number
      // when control leaves the block.
      id = R.id.short_drama_episode_lockedStatus;
      ImageView shortDramaEpisodeLockedStatus = ViewBindings.findChildViewById(rootView, id);
      if (shortDramaEpisodeLockedStatus == null) {
        break missingId;
      }

      id = R.id.short_drama_episode_number;
      TextView shortDramaEpisodeNumber = ViewBindings.findChildViewById(rootView, id);
      if (shortDramaEpisodeNumber == null) {
        break missingId;
      }

      id = R.id.short_drama_playing_tatus;
      ImageView shortDramaPlayingTatus = ViewBindings.findChildViewById(rootView, id);
      if (shortDramaPlayingTatus == null) {
        break missingId;
      }

      id = R.id.tag_intro_textview;
      TextView tagIntroTextview = ViewBindings.findChildViewById(rootView, id);
      if (tagIntroTextview == null) {
        break missingId;
      }

      return new ShortDramaEpisodeItemBinding((ConstraintLayout) rootView, episodeItemRoot,
          shortDramaEpisodeLockedStatus, shortDramaEpisodeNumber, shortDramaPlayingTatus,
          tagIntroTextview);
    }
    // Reached only through a break. It turns the integer id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
