/*
 * Binds the play-speed selection view: a FrameLayout root containing one RecyclerView,
 * rvContainer. Either inflate overload inflates the layout and passes the root to bind. bind looks
 * up rv_container and either builds the binding or throws a NullPointerException carrying that
 * id's resource name.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.home.R;

public final class ShortDramaViewPlaySpeedSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvContainer;

  private ShortDramaViewPlaySpeedSelectBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvContainer) {
    this.rootView = rootView;
    this.rvContainer = rvContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortDramaViewPlaySpeedSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a root that is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortDramaViewPlaySpeedSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still applies the parent's layout params; the view joins
    // the parent only through addView below, which needs parent to be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.short_drama_view_play_speed_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortDramaViewPlaySpeedSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_container;
      // The lookup is typed by assignment, so a view with this id that is not a RecyclerView fails
      // with ClassCastException here.
      RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a FrameLayout.
      return new ShortDramaViewPlaySpeedSelectBinding((FrameLayout) rootView, rvContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
