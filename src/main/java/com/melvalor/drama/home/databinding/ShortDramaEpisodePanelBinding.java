/*
 * Wraps the episode panel, a LinearLayout that holds a TabLayout and a CustomRecyclerView, and
 * hands those views out as final fields. inflate builds the view tree from
 * short_drama_episode_panel and passes it to bind. bind checks for both children and throws with
 * the name of the first missing id.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.heytap.yoli.shortDrama.view.CustomRecyclerView;
import com.melvalor.drama.home.R;

public final class ShortDramaEpisodePanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomRecyclerView episodeRecyclerview;

  /**
   * The same view as rootView, reached through the cast in bind.
   */
  @NonNull
  public final LinearLayout panelRootView;

  @NonNull
  public final TabLayout tabLayout;

  private ShortDramaEpisodePanelBinding(@NonNull LinearLayout rootView,
      @NonNull CustomRecyclerView episodeRecyclerview, @NonNull LinearLayout panelRootView,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.episodeRecyclerview = episodeRecyclerview;
    this.panelRootView = panelRootView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortDramaEpisodePanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortDramaEpisodePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The panel is added to it afterwards only if
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.short_drama_episode_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortDramaEpisodePanelBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, reported if that view is missing
    int id;
    missingId: {
      // The recycler view is looked up before the root is cast. So if the recycler view is
      // missing, the missing-view error is thrown even when the root is not a LinearLayout.
      id = R.id.episode_recyclerview;
      CustomRecyclerView episodeRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (episodeRecyclerview == null) {
        break missingId;
      }

      LinearLayout panelRootView = (LinearLayout) rootView;

      // If only the TabLayout is missing, the break leaves id at R.id.tabLayout and the message
      // names that resource.
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new ShortDramaEpisodePanelBinding((LinearLayout) rootView, episodeRecyclerview,
          panelRootView, tabLayout);
    }
    // Reached only by a break out of the labeled block, with id set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
