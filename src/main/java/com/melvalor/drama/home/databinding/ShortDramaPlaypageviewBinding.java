/*
 * Binds the play page layout, whose content is inflated directly into a parent supplied by the
 * caller. The content is an empty-state wrapper, a footer view, a pull-up layout, the main
 * RecyclerView and a SmartRefreshLayout. inflate requires a non-null parent, adds the layout
 * content to it and then runs bind on that parent, so getRoot returns the parent passed in. bind
 * resolves the five children in a fixed order and throws on the first that is not found.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.yoli.playpage.common.widget.PortraitImmersedEmptyViewWrapper;
import com.heytap.yoli.playpage.common.widget.PortraitImmersedFooterView;
import com.heytap.yoli.playpage.common.widget.PullUpRelativeLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melvalor.drama.home.R;

import java.util.Objects;

public final class ShortDramaPlaypageviewBinding implements ViewBinding {
  /**
   * After inflate this is the caller's parent; it holds the bound views as descendants rather than
   * being created here.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final PortraitImmersedEmptyViewWrapper emptyViewWarpper;

  @NonNull
  public final PortraitImmersedFooterView footer;

  @NonNull
  public final PullUpRelativeLayout pullLayout;

  @NonNull
  public final RecyclerView recyclerviewMain;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private ShortDramaPlaypageviewBinding(@NonNull View rootView,
      @NonNull PortraitImmersedEmptyViewWrapper emptyViewWarpper,
      @NonNull PortraitImmersedFooterView footer, @NonNull PullUpRelativeLayout pullLayout,
      @NonNull RecyclerView recyclerviewMain, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.emptyViewWarpper = emptyViewWarpper;
    this.footer = footer;
    this.pullLayout = pullLayout;
    this.recyclerviewMain = recyclerviewMain;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortDramaPlaypageviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails at once with the message "parent"; the attaching inflate and bind both
    // depend on it.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the content to parent, so bind searches parent for the
    // children.
    inflater.inflate(R.layout.short_drama_playpageview, parent);
    return bind(parent);
  }

  @NonNull
  public static ShortDramaPlaypageviewBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the check. For example, if pull_layout is absent,
    // recyclerview_main and refreshLayout are never looked up and the error names pull_layout.
    missingId: {
      id = R.id.emptyViewWarpper;
      // findChildViewById is generic, so its result is assigned to the widget type without an
      // explicit cast. A view with this id but of another type would fail with ClassCastException
      // at this assignment.
      PortraitImmersedEmptyViewWrapper emptyViewWarpper = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewWarpper == null) {
        break missingId;
      }

      id = R.id.footer;
      PortraitImmersedFooterView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.pull_layout;
      PullUpRelativeLayout pullLayout = ViewBindings.findChildViewById(rootView, id);
      if (pullLayout == null) {
        break missingId;
      }

      id = R.id.recyclerview_main;
      RecyclerView recyclerviewMain = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewMain == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new ShortDramaPlaypageviewBinding(rootView, emptyViewWarpper, footer, pullLayout,
          recyclerviewMain, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
