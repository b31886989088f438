/*
 * Gives typed, non-null handles to the views of the fragment_select_episode_main layout, so
 * callers can skip repeated findViewById work. Both inflate overloads end in bind, and bind can
 * also be called directly on a root inflated elsewhere. bind looks up six children by id in a
 * fixed order, stops at the first one that is absent, and reports that id by resource name. The
 * root view is also stored as constraintLayoutRoot, so that field and getRoot return the same
 * object.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.melvalor.drama.home.R;

public final class FragmentSelectEpisodeMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutRoot;

  @NonNull
  public final LinearLayout episodeContent;

  @NonNull
  public final RecyclerView episodeRecyclerview;

  @NonNull
  public final TextView episodeShortcutBtn;

  @NonNull
  public final RecyclerView recommendRecyclerview;

  @NonNull
  public final NestedScrollView scrollContentView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Private, so instances come only from bind, which passes the arguments in only after every
   * lookup has succeeded.
   */
  private FragmentSelectEpisodeMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutRoot, @NonNull LinearLayout episodeContent,
      @NonNull RecyclerView episodeRecyclerview, @NonNull TextView episodeShortcutBtn,
      @NonNull RecyclerView recommendRecyclerview, @NonNull NestedScrollView scrollContentView,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.constraintLayoutRoot = constraintLayoutRoot;
    this.episodeContent = episodeContent;
    this.episodeRecyclerview = episodeRecyclerview;
    this.episodeShortcutBtn = episodeShortcutBtn;
    this.recommendRecyclerview = recommendRecyclerview;
    this.scrollContentView = scrollContentView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectEpisodeMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout params are not resolved against any parent and the
    // view stays detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectEpisodeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so inflate returns the layout's own root rather than
    // parent, and bind needs that root. parent only supplies layout params, and attaching is done
    // by hand below, where a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_select_episode_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectEpisodeMainBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the missing
    // view's id; full success returns from inside.
    missingId: {
      // The root doubles as constraintLayoutRoot; a root of another type fails this cast with
      // ClassCastException before any lookup.
      ConstraintLayout constraintLayoutRoot = (ConstraintLayout) rootView;
      id = R.id.episode_content;
      LinearLayout episodeContent = ViewBindings.findChildViewById(rootView, id);
      if (episodeContent == null) {
        break missingId;
      }

      id = R.id.episode_recyclerview;
      RecyclerView episodeRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (episodeRecyclerview == null) {
        break missingId;
      }

      id = R.id.episode_shortcut_btn;
      TextView episodeShortcutBtn = ViewBindings.findChildViewById(rootView, id);
      if (episodeShortcutBtn == null) {
        break missingId;
      }

      id = R.id.recommend_recyclerview;
      RecyclerView recommendRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recommendRecyclerview == null) {
        break missingId;
      }

      id = R.id.scroll_content_view;
      NestedScrollView scrollContentView = ViewBindings.findChildViewById(rootView, id);
      if (scrollContentView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new FragmentSelectEpisodeMainBinding((ConstraintLayout) rootView,
          constraintLayoutRoot, episodeContent, episodeRecyclerview, episodeShortcutBtn,
          recommendRecyclerview, scrollContentView, tabLayout);
    }
    // For example, if tab_layout is the first view not found, id holds R.id.tab_layout and the
    // message ends in its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
