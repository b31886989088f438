/*
 * Binds the tab item variant inflated from short_drama_tab_item_not_bg: a FrameLayout root holding
 * one TextView found by the id tab_child. Because the child id is the same as in the plain tab
 * item binding, both expose an identical tabChild field while inflating different layouts. bind
 * throws a NullPointerException naming tab_child when it is absent.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.home.R;

public final class ShortDramaTabItemNotBgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tabChild;

  private ShortDramaTabItemNotBgBinding(@NonNull FrameLayout rootView, @NonNull TextView tabChild) {
    this.rootView = rootView;
    this.tabChild = tabChild;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortDramaTabItemNotBgBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false yields a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortDramaTabItemNotBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached but with the parent's layout params; attachment happens only through
    // addView below, which fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.short_drama_tab_item_not_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortDramaTabItemNotBgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tab_child;
      TextView tabChild = ViewBindings.findChildViewById(rootView, id);
      if (tabChild == null) {
        break missingId;
      }

      // ClassCastException follows if the root is not a FrameLayout.
      return new ShortDramaTabItemNotBgBinding((FrameLayout) rootView, tabChild);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
