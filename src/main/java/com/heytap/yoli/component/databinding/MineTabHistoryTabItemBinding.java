/*
 * Holds typed references to the views of the mine_tab_history_tab_item layout: a FrameLayout root
 * and one TextView with ID tab_category. Callers either use an inflate overload, which always ends
 * in bind, or pass an already inflated root to bind directly. bind throws if the child is absent,
 * so any binding it returns has both fields set.
 */
package com.heytap.yoli.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.yoli.component.R;

public final class MineTabHistoryTabItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tabCategory;

  private MineTabHistoryTabItemBinding(@NonNull FrameLayout rootView, @NonNull TextView tabCategory) {
    this.rootView = rootView;
    this.tabCategory = tabCategory;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineTabHistoryTabItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump past the return to one shared error path, with
    // id still holding the ID that was not found.
    missingId: {
      id = R.id.tab_category;
      TextView tabCategory = ViewBindings.findChildViewById(rootView, id);
      if (tabCategory == null) {
        break missingId;
      }

      return new MineTabHistoryTabItemBinding((FrameLayout) rootView, tabCategory);
    }
    // Turns the numeric ID into its resource name, so the exception message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MineTabHistoryTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineTabHistoryTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.mine_tab_history_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
