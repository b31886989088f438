/*
 * Wraps the coin_collect_success_dialog layout, a LinearLayout root holding one required TextView
 * with id coin_num_view. inflate builds the tree, and bind checks for that TextView and returns a
 * holder exposing it.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.home.R;

/**
 * 金币收取成功dialog
 */
public final class CoinCollectSuccessDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView coinNumView;

  /**
   * Private; an instance exists only once coin_num_view has been found.
   */
  private CoinCollectSuccessDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView coinNumView) {
    this.rootView = rootView;
    this.coinNumView = coinNumView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoinCollectSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoinCollectSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; addView below attaches it when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.coin_collect_success_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoinCollectSuccessDialogBinding bind(@NonNull View rootView) {
    // Leaves the block to the error below when a required view is missing.
    int id;
    missingId: {
      id = R.id.coin_num_view;
      // null when no descendant has the id coin_num_view, which sends control to the exception.
      TextView coinNumView = ViewBindings.findChildViewById(rootView, id);
      if (coinNumView == null) {
        break missingId;
      }

      // The root cast comes only after the lookup, so a missing coin_num_view is reported before a
      // root that is not a LinearLayout would throw ClassCastException.
      return new CoinCollectSuccessDialogBinding((LinearLayout) rootView, coinNumView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
