/*
 * Holds the views of the uninstall page layout, including bindings for the layouts included under
 * four entries. inflate creates the tree and passes it to bind. bind looks up fifteen ids in order
 * and wraps each included layout in its own binding class as soon as that view is found. It then
 * casts the root and constructs the binding. The first missing id stops the scan and is reported
 * as a NullPointerException carrying its resource name.
 */
package com.melvalor.drama.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.yoli.component.view.STPageStatusView;
import com.melvalor.drama.mine.R;

public final class ActivityUninstallPageBinding implements ViewBinding {
  /**
   * Returned by getRoot: the top ConstraintLayout, cast from the view given to bind.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView continueUninstall;

  @NonNull
  public final TextView notUninstall;

  /**
   * A child ScrollView found by R.id.root_view, distinct from root, which getRoot returns.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final STPageStatusView statusView;

  @NonNull
  public final FrameLayout uninstallItemReward;

  /**
   * Built by ItemLayoutUninstallBinding.bind from the view under uninstall_item_reward_layout; the
   * clean-cache and other entries use the same binding type.
   */
  @NonNull
  public final ItemLayoutUninstallBinding uninstallItemRewardLayout;

  @NonNull
  public final FrameLayout uninstallItemToCleanCache;

  @NonNull
  public final ItemLayoutUninstallBinding uninstallItemToCleanCacheLayout;

  @NonNull
  public final FrameLayout uninstallItemToOther;

  @NonNull
  public final ItemLayoutUninstallBinding uninstallItemToOtherLayout;

  @NonNull
  public final FrameLayout uninstallItemToRank;

  /**
   * Unlike the other three included entries, this one is wrapped by LayoutMoreDramaBinding.
   */
  @NonNull
  public final LayoutMoreDramaBinding uninstallItemToRankLayout;

  @NonNull
  public final TextView uninstallTitle;

  @NonNull
  public final TextView uninstallTitleTips;

  @NonNull
  public final FrameLayout unistallToolBar;

  private ActivityUninstallPageBinding(@NonNull ConstraintLayout root,
      @NonNull TextView continueUninstall, @NonNull TextView notUninstall,
      @NonNull ScrollView rootView, @NonNull STPageStatusView statusView,
      @NonNull FrameLayout uninstallItemReward,
      @NonNull ItemLayoutUninstallBinding uninstallItemRewardLayout,
      @NonNull FrameLayout uninstallItemToCleanCache,
      @NonNull ItemLayoutUninstallBinding uninstallItemToCleanCacheLayout,
      @NonNull FrameLayout uninstallItemToOther,
      @NonNull ItemLayoutUninstallBinding uninstallItemToOtherLayout,
      @NonNull FrameLayout uninstallItemToRank,
      @NonNull LayoutMoreDramaBinding uninstallItemToRankLayout,
      @NonNull TextView uninstallTitle, @NonNull TextView uninstallTitleTips,
      @NonNull FrameLayout unistallToolBar) {
    this.root = root;
    this.continueUninstall = continueUninstall;
    this.notUninstall = notUninstall;
    this.rootView = rootView;
    this.statusView = statusView;
    this.uninstallItemReward = uninstallItemReward;
    this.uninstallItemRewardLayout = uninstallItemRewardLayout;
    this.uninstallItemToCleanCache = uninstallItemToCleanCache;
    this.uninstallItemToCleanCacheLayout = uninstallItemToCleanCacheLayout;
    this.uninstallItemToOther = uninstallItemToOther;
    this.uninstallItemToOtherLayout = uninstallItemToOtherLayout;
    this.uninstallItemToRank = uninstallItemToRank;
    this.uninstallItemToRankLayout = uninstallItemToRankLayout;
    this.uninstallTitle = uninstallTitle;
    this.uninstallTitleTips = uninstallTitleTips;
    this.unistallToolBar = unistallToolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityUninstallPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUninstallPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; nothing is attached during inflation.
    View root = inflater.inflate(R.layout.activity_uninstall_page, parent, false);
    // Attaching requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUninstallPageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, reported below.
    int id;
    // The lookups run in field order, and a break stops at the first missing id, so a later
    // missing view goes unreported while an earlier one is absent.
    missingId: {
      id = R.id.continue_uninstall;
      TextView continueUninstall = ViewBindings.findChildViewById(rootView, id);
      if (continueUninstall == null) {
        break missingId;
      }

      id = R.id.not_uninstall;
      TextView notUninstall = ViewBindings.findChildViewById(rootView, id);
      if (notUninstall == null) {
        break missingId;
      }

      id = R.id.root_view;
      // Named rootView1 because the parameter already holds rootView; this is the ScrollView
      // child, not the root.
      ScrollView rootView1 = ViewBindings.findChildViewById(rootView, id);
      if (rootView1 == null) {
        break missingId;
      }

      id = R.id.statusView;
      STPageStatusView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.uninstall_item_reward;
      FrameLayout uninstallItemReward = ViewBindings.findChildViewById(rootView, id);
      if (uninstallItemReward == null) {
        break missingId;
      }

      id = R.id.uninstall_item_reward_layout;
      // The include is found as a plain View and null-checked, then wrapped by its nested binding
      // before the next id is tried.
      View uninstallItemRewardLayout = ViewBindings.findChildViewById(rootView, id);
      if (uninstallItemRewardLayout == null) {
        break missingId;
      }
      // The included layout's own children are resolved by ItemLayoutUninstallBinding.bind, not by
      // this method.
      ItemLayoutUninstallBinding binduninstallItemRewardLayout = ItemLayoutUninstallBinding.bind(uninstallItemRewardLayout);

      id = R.id.uninstall_item_to_clean_cache;
      FrameLayout uninstallItemToCleanCache = ViewBindings.findChildViewById(rootView, id);
      if (uninstallItemToCleanCache == null) {
        break missingId;
      }

      id = R.id.uninstall_item_to_clean_cache_layout;
      View uninstallItemToCleanCacheLayout = ViewBindings.findChildViewById(rootView, id);
      if (uninstallItemToCleanCacheLayout == null) {
        break missingId;
      }
      ItemLayoutUninstallBinding binduninstallItemToCleanCacheLayout = ItemLayoutUninstallBinding.bind(uninstallItemToCleanCacheLayout);

      id = R.id.uninstall_item_to_other;
      FrameLayout uninstallItemToOther = ViewBindings.findChildViewById(rootView, id);
      if (uninstallItemToOther == null) {
        break missingId;
      }

      id = R.id.uninstall_item_to_other_layout;
      View uninstallItemToOtherLayout = ViewBindings.findChildViewById(rootView, id);
      if (uninstallItemToOtherLayout == null) {
        break missingId;
      }
      ItemLayoutUninstallBinding binduninstallItemToOtherLayout = ItemLayoutUninstallBinding.bind(uninstallItemToOtherLayout);

      id = R.id.uninstall_item_to_rank;
      FrameLayout uninstallItemToRank = ViewBindings.findChildViewById(rootView, id);
      if (uninstallItemToRank == null) {
        break missingId;
      }

      id = R.id.uninstall_item_to_rank_layout;
      View uninstallItemToRankLayout = ViewBindings.findChildViewById(rootView, id);
      if (uninstallItemToRankLayout == null) {
        break missingId;
      }
      // The rank entry is wrapped by LayoutMoreDramaBinding instead of the item binding.
      LayoutMoreDramaBinding binduninstallItemToRankLayout = LayoutMoreDramaBinding.bind(uninstallItemToRankLayout);

      id = R.id.uninstall_title;
      TextView uninstallTitle = ViewBindings.findChildViewById(rootView, id);
      if (uninstallTitle == null) {
        break missingId;
      }

      id = R.id.uninstall_title_tips;
      TextView uninstallTitleTips = ViewBindings.findChildViewById(rootView, id);
      if (uninstallTitleTips == null) {
        break missingId;
      }

      id = R.id.unistall_tool_bar;
      FrameLayout unistallToolBar = ViewBindings.findChildViewById(rootView, id);
      if (unistallToolBar == null) {
        break missingId;
      }

      // The root is cast only here, so a root that isn't a ConstraintLayout throws
      // ClassCastException only when all fifteen views were found.
      return new ActivityUninstallPageBinding((ConstraintLayout) rootView, continueUninstall,
          notUninstall, rootView1, statusView, uninstallItemReward, binduninstallItemRewardLayout,
          uninstallItemToCleanCache, binduninstallItemToCleanCacheLayout, uninstallItemToOther,
          binduninstallItemToOtherLayout, uninstallItemToRank, binduninstallItemToRankLayout,
          uninstallTitle, uninstallTitleTips, unistallToolBar);
    }
    // For example, if uninstall_title_tips is missing, the thirteen earlier lookups succeed, id
    // stays at R.id.uninstall_title_tips, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
