/*
 * Wraps the horizontal play-speed panel layout and exposes its speed icon, its speed label and the
 * root row as typed fields. Either inflate overload inflates the layout and passes the resulting
 * root to bind. A caller can also call bind directly on a view tree it already has. bind resolves
 * every child once, so later access is a plain field read.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.home.R;

public final class ShortDramaPanelPlaySpeedViewHorizontalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgSpeed;

  @NonNull
  public final LinearLayout playSpeedLayout;

  @NonNull
  public final TextView playSpeedTv;

  private ShortDramaPanelPlaySpeedViewHorizontalBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgSpeed, @NonNull LinearLayout playSpeedLayout,
      @NonNull TextView playSpeedTv) {
    this.rootView = rootView;
    this.imgSpeed = imgSpeed;
    this.playSpeedLayout = playSpeedLayout;
    this.playSpeedTv = playSpeedTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortDramaPanelPlaySpeedViewHorizontalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortDramaPanelPlaySpeedViewHorizontalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false so the parent can still supply layout params,
    // and the view is then added by hand. If attachToParent is true and parent is null, the call
    // fails at addView.
    View root = inflater.inflate(R.layout.short_drama_panel_play_speed_view_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortDramaPanelPlaySpeedViewHorizontalBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before the null test, so a break leaves id naming the first
    // missing view. For example, if img_speed is present but play_speed_tv is absent, the
    // exception message names play_speed_tv.
    missingId: {
      id = R.id.img_speed;
      ImageView imgSpeed = ViewBindings.findChildViewById(rootView, id);
      if (imgSpeed == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the given root is not a LinearLayout.
      LinearLayout playSpeedLayout = (LinearLayout) rootView;

      id = R.id.play_speed_tv;
      TextView playSpeedTv = ViewBindings.findChildViewById(rootView, id);
      if (playSpeedTv == null) {
        break missingId;
      }

      return new ShortDramaPanelPlaySpeedViewHorizontalBinding((LinearLayout) rootView, imgSpeed,
          playSpeedLayout, playSpeedTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
