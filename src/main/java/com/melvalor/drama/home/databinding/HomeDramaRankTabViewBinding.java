/*
 * Binds the home_drama_rank_tab_view layout, a FrameLayout root whose only required child is the
 * DrawableView tabsBg. bind finds that child by id and throws with its resource name if it is
 * absent.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.image.widget.DrawableView;
import com.melvalor.drama.home.R;

public final class HomeDramaRankTabViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DrawableView tabsBg;

  private HomeDramaRankTabViewBinding(@NonNull FrameLayout rootView,
      @NonNull DrawableView tabsBg) {
    this.rootView = rootView;
    this.tabsBg = tabsBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDramaRankTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDramaRankTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the FrameLayout root that bind
    // expects; a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.home_drama_rank_tab_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDramaRankTabViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tabs_bg;
      DrawableView tabsBg = ViewBindings.findChildViewById(rootView, id);
      if (tabsBg == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after tabs_bg is found.
      return new HomeDramaRankTabViewBinding((FrameLayout) rootView, tabsBg);
    }
    // There is only one lookup, so id here is always R.id.tabs_bg and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
