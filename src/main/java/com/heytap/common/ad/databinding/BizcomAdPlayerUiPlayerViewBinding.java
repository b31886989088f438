/*
 * Binds a player view layout that is inflated straight into a caller-supplied parent, so that
 * parent becomes the binding's root. inflate adds the layout's views to the parent and then hands
 * the parent to bind, which looks up the single required cover view and wraps the two together.
 */
package com.heytap.common.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.ad.R;
import com.heytap.common.image.widget.DrawableView;

import java.util.Objects;

public final class BizcomAdPlayerUiPlayerViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final DrawableView playerUiVideoCover;

  private BizcomAdPlayerUiPlayerViewBinding(@NonNull View rootView,
      @NonNull DrawableView playerUiVideoCover) {
    this.rootView = rootView;
    this.playerUiVideoCover = playerUiVideoCover;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BizcomAdPlayerUiPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the views are inflated into it and it is then passed to bind
    // as the root, so getRoot returns this same parent.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent, so the cover view can then be found under it.
    inflater.inflate(R.layout.bizcom_ad_player_ui_player_view, parent);
    return bind(parent);
  }

  @NonNull
  public static BizcomAdPlayerUiPlayerViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.player_ui_video_cover;
      DrawableView playerUiVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (playerUiVideoCover == null) {
        break missingId;
      }

      return new BizcomAdPlayerUiPlayerViewBinding((View) rootView, playerUiVideoCover);
    }
    // Reached only through the break, when id still holds the ID that failed; getResourceName
    // turns it back into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
