/*
 * Binds the play speed view's two children, an image and a text, to typed fields. inflate adds the
 * layout's views straight into a required parent and then binds that parent, so the parent becomes
 * the root. bind fails with an exception naming the first of the two ids it cannot find.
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

import com.melvalor.drama.home.R;

import java.util.Objects;

public final class ShortDramaPanelPlaySpeedViewBinding implements ViewBinding {
  /**
   * The parent or bound view that the lookups ran against, not a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imgSpeed;

  @NonNull
  public final TextView playSpeedTv;

  private ShortDramaPanelPlaySpeedViewBinding(@NonNull View rootView, @NonNull ImageView imgSpeed,
      @NonNull TextView playSpeedTv) {
    this.rootView = rootView;
    this.imgSpeed = imgSpeed;
    this.playSpeedTv = playSpeedTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortDramaPanelPlaySpeedViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // Attaches the inflated views because parent is non-null, so img_speed and play_speed_tv can
    // then be found below parent.
    inflater.inflate(R.layout.short_drama_panel_play_speed_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ShortDramaPanelPlaySpeedViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_speed;
      ImageView imgSpeed = ViewBindings.findChildViewById(rootView, id);
      if (imgSpeed == null) {
        break missingId;
      }

      id = R.id.play_speed_tv;
      TextView playSpeedTv = ViewBindings.findChildViewById(rootView, id);
      if (playSpeedTv == null) {
        break missingId;
      }

      return new ShortDramaPanelPlaySpeedViewBinding(rootView, imgSpeed, playSpeedTv);
    }
    // Reached after a break; id names whichever lookup returned null, and img_speed is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
