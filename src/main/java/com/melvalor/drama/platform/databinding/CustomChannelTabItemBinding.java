/*
 * Wraps the channel tab item layout, keeping typed references to its tab_content text and
 * tab_marsk image under a ConstraintLayout root. Both inflate overloads funnel into bind. bind
 * either returns a binding with every field set or throws, so callers never see a partly filled
 * one.
 */
package com.melvalor.drama.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.platform.R;

public final class CustomChannelTabItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tabContent;

  @NonNull
  public final ImageView tabMarsk;

  private CustomChannelTabItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tabContent, @NonNull ImageView tabMarsk) {
    this.rootView = rootView;
    this.tabContent = tabContent;
    this.tabMarsk = tabMarsk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomChannelTabItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.tab_content;
      // Lookups run in field order, and id always holds the one just tried, so the error names the
      // first absent view. For example, if tab_content exists but tab_marsk does not, id is
      // R.id.tab_marsk when the block is left.
      TextView tabContent = ViewBindings.findChildViewById(rootView, id);
      if (tabContent == null) {
        break missingId;
      }

      id = R.id.tab_marsk;
      ImageView tabMarsk = ViewBindings.findChildViewById(rootView, id);
      if (tabMarsk == null) {
        break missingId;
      }

      // The root is cast only after both children are found. A root that is not a ConstraintLayout
      // therefore fails here with ClassCastException rather than with the missing-view message.
      return new CustomChannelTabItemBinding((ConstraintLayout) rootView, tabContent, tabMarsk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CustomChannelTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomChannelTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view. Attaching is done separately below. When attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.custom_channel_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
