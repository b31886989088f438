/*
 * Wraps the select_episode_tab_item_not_bg layout, a FrameLayout holding a single TextView,
 * tab_child. inflate creates the layout and passes its root to bind, which looks up that one child
 * and throws if it is absent, so tabChild is never null on a built instance.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.home.R;

public final class SelectEpisodeTabItemNotBgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tabChild;

  private SelectEpisodeTabItemNotBgBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tabChild) {
    this.rootView = rootView;
    this.tabChild = tabChild;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectEpisodeTabItemNotBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectEpisodeTabItemNotBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root itself is returned; a given parent only
    // provides layout params, and attaching happens below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.select_episode_tab_item_not_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectEpisodeTabItemNotBgBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tab_child;
      TextView tabChild = ViewBindings.findChildViewById(rootView, id);
      if (tabChild == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout, or ClassCastException is thrown.
      return new SelectEpisodeTabItemNotBgBinding((FrameLayout) rootView, tabChild);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
