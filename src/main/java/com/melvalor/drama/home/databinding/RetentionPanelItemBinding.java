/*
 * Holds typed references to the views of the retention_panel_item layout: a LinearLayoutCompat row
 * with a cover image, title, episode, play-time and status texts, a tag, and a background image.
 * Callers either call inflate, which inflates the layout and hands the new root to bind, or call
 * bind on a root that is already inflated. bind resolves each child by id and throws on the first
 * absent one, so every public field is non-null once an instance exists.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.image.widget.DrawableView;
import com.melvalor.drama.home.R;

public final class RetentionPanelItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as retentionItemRoot, because bind casts the one
   * root view for both.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView contentEpisode;

  @NonNull
  public final DrawableView contentImage;

  @NonNull
  public final TextView contentPlayTime;

  @NonNull
  public final TextView contentStatus;

  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final ImageView hotViewBg;

  /**
   * Not looked up by id: bind assigns the root view itself here.
   */
  @NonNull
  public final LinearLayoutCompat retentionItemRoot;

  @NonNull
  public final TextView shortDramaTag;

  private RetentionPanelItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView contentEpisode, @NonNull DrawableView contentImage,
      @NonNull TextView contentPlayTime, @NonNull TextView contentStatus,
      @NonNull TextView contentTitle, @NonNull ImageView hotViewBg,
      @NonNull LinearLayoutCompat retentionItemRoot, @NonNull TextView shortDramaTag) {
    this.rootView = rootView;
    this.contentEpisode = contentEpisode;
    this.contentImage = contentImage;
    this.contentPlayTime = contentPlayTime;
    this.contentStatus = contentStatus;
    this.contentTitle = contentTitle;
    this.hotViewBg = hotViewBg;
    this.retentionItemRoot = retentionItemRoot;
    this.shortDramaTag = shortDramaTag;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RetentionPanelItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout params declared on the layout's root are not applied, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RetentionPanelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root, not the parent, comes back for bind; a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.retention_panel_item, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RetentionPanelItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The block is left early only through a break, and id then names the failed view. Lookups run
    // in a fixed order, so if content_episode and content_image are both absent, only
    // content_episode is reported.
    missingId: {
      id = R.id.content_episode;
      TextView contentEpisode = ViewBindings.findChildViewById(rootView, id);
      if (contentEpisode == null) {
        break missingId;
      }

      id = R.id.content_image;
      DrawableView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.content_play_time;
      TextView contentPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (contentPlayTime == null) {
        break missingId;
      }

      id = R.id.content_status;
      TextView contentStatus = ViewBindings.findChildViewById(rootView, id);
      if (contentStatus == null) {
        break missingId;
      }

      id = R.id.content_title;
      TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.hot_view_bg;
      ImageView hotViewBg = ViewBindings.findChildViewById(rootView, id);
      if (hotViewBg == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayoutCompat throws
      // ClassCastException here, before short_drama_tag is checked.
      LinearLayoutCompat retentionItemRoot = (LinearLayoutCompat) rootView;

      id = R.id.short_drama_tag;
      TextView shortDramaTag = ViewBindings.findChildViewById(rootView, id);
      if (shortDramaTag == null) {
        break missingId;
      }

      return new RetentionPanelItemBinding((LinearLayoutCompat) rootView, contentEpisode,
          contentImage, contentPlayTime, contentStatus, contentTitle, hotViewBg,
          retentionItemRoot, shortDramaTag);
    }
    // getResourceName turns the numeric id into its full resource name for the message; callers
    // see a NullPointerException for any missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
