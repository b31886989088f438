/*
 * Binds a player layout that is inflated straight into a caller-supplied parent. The parent
 * becomes the binding's root, and `bind` looks up the video cover image and the mute switch within
 * it. `inflate` has no attach flag and no overload without a parent, because the inflated views
 * exist only as children of `parent`. A missing child raises a NullPointerException naming its id.
 */
package com.melvalor.drama.theater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.yoli.component.view.MoreScaleTypeImageView;
import com.melvalor.drama.theater.R;

public final class TheaterDetailFeedPlayerLayoutBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever `parent` was passed to `inflate`, or whatever
   * view was passed to `bind`, with no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MoreScaleTypeImageView playerUiVideoCover;

  @NonNull
  public final ImageView volumeMuteSwitch;

  private TheaterDetailFeedPlayerLayoutBinding(@NonNull View rootView,
      @NonNull MoreScaleTypeImageView playerUiVideoCover, @NonNull ImageView volumeMuteSwitch) {
    this.rootView = rootView;
    this.playerUiVideoCover = playerUiVideoCover;
    this.volumeMuteSwitch = volumeMuteSwitch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TheaterDetailFeedPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked first because with a null parent the inflated views would not be attached anywhere,
    // and `bind` would then be handed null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to `parent`, so its return value is
    // not needed and `bind` searches `parent` instead.
    inflater.inflate(R.layout.theater_detail_feed_player_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static TheaterDetailFeedPlayerLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Cover is looked up before the mute switch; with the cover present and the switch absent,
    // `id` holds `R.id.volume_mute_switch` at the break.
    missingId: {
      id = R.id.player_ui_video_cover;
      MoreScaleTypeImageView playerUiVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (playerUiVideoCover == null) {
        break missingId;
      }

      id = R.id.volume_mute_switch;
      ImageView volumeMuteSwitch = ViewBindings.findChildViewById(rootView, id);
      if (volumeMuteSwitch == null) {
        break missingId;
      }

      // The root is stored without a cast, so any View type is accepted as root here.
      return new TheaterDetailFeedPlayerLayoutBinding(rootView, playerUiVideoCover, volumeMuteSwitch);
    }
    // `getResourceName` turns the stored int id into its "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
