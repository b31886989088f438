/*
 * Holds typed references to the views of one episode item in the drama intro: an episode number, a
 * tag text and two status image views. inflate builds R.layout.drama_intro_episode_item and passes
 * the root to bind. bind first takes the root itself as episodeItemRoot, then finds the four
 * children by id, either returning an instance or throwing with the first missing id.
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

public final class DramaIntroEpisodeItemBinding implements ViewBinding {
  /**
   * Root of the item, returned by getRoot, and the same object as episodeItemRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not found by id: bind assigns the root view itself.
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
   * Private, so instances come only from bind.
   */
  private DramaIntroEpisodeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout episodeItemRoot,
      @NonNull ImageView shortDramaEpisodeLockedStatus,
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
  public static DramaIntroEpisodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DramaIntroEpisodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.drama_intro_episode_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DramaIntroEpisodeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any id is assigned. A root that is not a ConstraintLayout throws
      // ClassCastException, not the missing-id error. id can stay unassigned at this point because
      // every break below follows an assignment.
      ConstraintLayout episodeItemRoot = (ConstraintLayout) rootView;

      id = R.id.short_drama_episode_locked_status;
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

      // Reached only when all four lookups returned views.
      return new DramaIntroEpisodeItemBinding((ConstraintLayout) rootView, episodeItemRoot,
          shortDramaEpisodeLockedStatus, shortDramaEpisodeNumber, shortDramaPlayingTatus,
          tagIntroTextview);
    }
    // Converts the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
