/*
 * Binds the follow page layout: a LinearLayout root with a tab layout, a ViewPager2 pager, a title
 * FrameLayout and an included toolbar view that gets its own binding. bind resolves the children
 * by id in order, then hands the toolbar view to LayoutFollowTopEditBinding.bind. A successful
 * result therefore holds a nested binding whose five views have already been checked.
 */
package com.melvalor.drama.follow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.tablayout.COUITabLayout;
import com.coui.appcompat.viewpager.COUIViewPager2;
import com.melvalor.drama.follow.R;

public final class LayoutFollowPageFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as the root.
   */
  @NonNull
  public final LinearLayout coordinatorLayout;

  @NonNull
  public final COUITabLayout followTabs;

  @NonNull
  public final COUIViewPager2 pager;

  @NonNull
  public final FrameLayout titleContainer;

  /**
   * Nested binding whose getRoot is the view found under toolbar_edit_view.
   */
  @NonNull
  public final LayoutFollowTopEditBinding toolbarEditView;

  private LayoutFollowPageFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout coordinatorLayout, @NonNull COUITabLayout followTabs,
      @NonNull COUIViewPager2 pager, @NonNull FrameLayout titleContainer,
      @NonNull LayoutFollowTopEditBinding toolbarEditView) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.followTabs = followTabs;
    this.pager = pager;
    this.titleContainer = titleContainer;
    this.toolbarEditView = toolbarEditView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFollowPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFollowPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout's root; a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_follow_page_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFollowPageFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a LinearLayout fails with ClassCastException
      // ahead of the id checks.
      LinearLayout coordinatorLayout = (LinearLayout) rootView;

      id = R.id.follow_tabs;
      COUITabLayout followTabs = ViewBindings.findChildViewById(rootView, id);
      if (followTabs == null) {
        break missingId;
      }

      id = R.id.pager;
      COUIViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.title_container;
      FrameLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_edit_view;
      // Kept as a plain View because its own children are resolved by the nested binding, not
      // here.
      View toolbarEditView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarEditView == null) {
        break missingId;
      }
      // If the included view is not a ConstraintLayout or lacks one of its five children, the
      // nested bind throws its own exception naming its own id; that exception leaves this method
      // directly instead of going through the missingId path.
      LayoutFollowTopEditBinding binding_toolbarEditView = LayoutFollowTopEditBinding.bind(toolbarEditView);

      return new LayoutFollowPageFragmentBinding((LinearLayout) rootView, coordinatorLayout,
          followTabs, pager, titleContainer, binding_toolbarEditView);
    }
    // Only ids checked in this method reach here; failures inside the nested bind are reported by
    // that bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
