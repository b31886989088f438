package com.ixtavio.ca.melvalor.ui.utils;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.ixtavio.ca.mediaplayer.api.view.MediaPlayerView;

/** Loads the thumbnail of a player's content into the player's thumbnail view. */
public interface ThumbnailLoader {
    void setUpThumbnail(@NonNull ImageView thumbnailView, @NonNull MediaPlayerView.PlayerContent playerContent);
}
