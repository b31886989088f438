/*
 * Binds views that are inflated straight into a caller-given container rather than into a root of
 * their own. inflate requires the container, inflates the layout into it, and then calls bind on
 * that container. As a result, rootView is the container, and both fields are children found
 * inside it.
 */
package com.heytap.browser.video.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

public final class YoliVideocomRecycleviewFooterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView refreshText;

  /**
   * This is a child found by id, not the root. getRoot() returns the outer container instead.
   */
  @NonNull
  public final RelativeLayout root;

  private YoliVideocomRecycleviewFooterBinding(@NonNull View rootView,
      @NonNull TextView refreshText, @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.refreshText = refreshText;
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static YoliVideocomRecycleviewFooterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A missing container fails fast with a NullPointerException whose message is "parent",
    // because the views are added to it and bind then searches it.
    Objects.requireNonNull(parent, "parent");
    // The two-argument form attaches the inflated views to parent. Its return value is not needed,
    // because bind is given parent directly.
    inflater.inflate(2131559117, parent);
    return bind(parent);
  }

  @NonNull
  public static YoliVideocomRecycleviewFooterBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the missing id is reported.
    int id;
    missingId: {
      id = 2131363399;
      TextView refreshText = ViewBindings.findChildViewById(rootView, id);
      if (refreshText == null) {
        break missingId;
      }

      id = 2131363440;
      RelativeLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      // rootView is stored without a cast, since getRoot() is typed as plain View.
      return new YoliVideocomRecycleviewFooterBinding(rootView, refreshText, root);
    }
    // id names the first of the two lookups that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
