/*
 * Gives typed access to the views of a ConstraintLayout row that holds two DrawableView images and
 * two text views. inflate creates the views from the layout resource and passes the root to bind.
 * bind resolves each child by ID in field order and builds an immutable holder. The holder's
 * getRoot is the same ConstraintLayout that is exposed as playletContainer.
 */
package com.melvalor.drama.theater.databinding;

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

public final class AudioBookHistoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DrawableView playletBg;

  @NonNull
  public final ConstraintLayout playletContainer;

  @NonNull
  public final DrawableView playletImage;

  @NonNull
  public final TextView playletState;

  @NonNull
  public final TextView playletTitle;

  private AudioBookHistoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawableView playletBg, @NonNull ConstraintLayout playletContainer,
      @NonNull DrawableView playletImage, @NonNull TextView playletState,
      @NonNull TextView playletTitle) {
    this.rootView = rootView;
    this.playletBg = playletBg;
    this.playletContainer = playletContainer;
    this.playletImage = playletImage;
    this.playletState = playletState;
    this.playletTitle = playletTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioBookHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioBookHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating unattached, so the root gets layout
    // parameters from the parent either way. true with a null parent throws at addView.
    View root = inflater.inflate(2131558462, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioBookHistoryItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = 2131363272;
      // findChildViewById infers its return type from the assignment. A view with this ID but
      // another class therefore fails with ClassCastException rather than reaching the null check.
      DrawableView playletBg = ViewBindings.findChildViewById(rootView, id);
      if (playletBg == null) {
        break missingId;
      }

      // The container is the root itself, taken by cast because the ID lookup searches only below
      // the root. A root that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout playletContainer = (ConstraintLayout) rootView;

      id = 2131363277;
      DrawableView playletImage = ViewBindings.findChildViewById(rootView, id);
      if (playletImage == null) {
        break missingId;
      }

      id = 2131363279;
      TextView playletState = ViewBindings.findChildViewById(rootView, id);
      if (playletState == null) {
        break missingId;
      }

      id = 2131363280;
      TextView playletTitle = ViewBindings.findChildViewById(rootView, id);
      if (playletTitle == null) {
        break missingId;
      }

      return new AudioBookHistoryItemBinding((ConstraintLayout) rootView, playletBg, playletContainer,
          playletImage, playletState, playletTitle);
    }
    // id still holds the last ID tried, which is the missing one, so its resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
