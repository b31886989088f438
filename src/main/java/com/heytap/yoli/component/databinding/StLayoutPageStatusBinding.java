/*
 * Exposes the st_layout_page_status layout: a RelativeLayout root, a COUIEmptyStateView and a
 * nested StCouiLoadingBinding for the loading child. bind finds the loading child, binds it
 * through StCouiLoadingBinding.bind, then finds state_view_group. inflate creates the layout
 * unattached, optionally adds it to the parent, and calls bind. A missing view ends in a
 * NullPointerException naming its ID.
 */
package com.heytap.yoli.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.emptyview.COUIEmptyStateView;
import com.heytap.yoli.component.R;

public final class StLayoutPageStatusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StCouiLoadingBinding loading;

  @NonNull
  public final RelativeLayout pageStatus;

  @NonNull
  public final COUIEmptyStateView stateViewGroup;

  private StLayoutPageStatusBinding(@NonNull RelativeLayout rootView,
      @NonNull StCouiLoadingBinding loading, @NonNull RelativeLayout pageStatus,
      @NonNull COUIEmptyStateView stateViewGroup) {
    this.rootView = rootView;
    this.loading = loading;
    this.pageStatus = pageStatus;
    this.stateViewGroup = stateViewGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StLayoutPageStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // Binding the nested layout here means its children, loading_text and loading_view, are
      // checked before state_view_group; a missing inner child throws from
      // StCouiLoadingBinding.bind with that inner ID, not through this method's error path.
      StCouiLoadingBinding binding_loading = StCouiLoadingBinding.bind(loading);

      // pageStatus is the root itself rather than a looked-up child, so it and rootView are the
      // same RelativeLayout.
      RelativeLayout pageStatus = (RelativeLayout) rootView;

      id = R.id.state_view_group;
      COUIEmptyStateView stateViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (stateViewGroup == null) {
        break missingId;
      }

      return new StLayoutPageStatusBinding((RelativeLayout) rootView, binding_loading, pageStatus,
          stateViewGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static StLayoutPageStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StLayoutPageStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.st_layout_page_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
