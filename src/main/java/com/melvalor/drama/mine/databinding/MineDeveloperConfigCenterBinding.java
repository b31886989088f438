/*
 * Binds the mine_developer_config_center layout, whose root is a LinearLayout, to a LinearLayout
 * action bar and a title TextView. Both inflate overloads end in bind. bind looks up the two ids
 * in turn and throws a NullPointerException naming the first one not found; otherwise it returns a
 * binding over the root.
 */
package com.melvalor.drama.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.transition.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MineDeveloperConfigCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionBar;

  @NonNull
  public final TextView title;

  private MineDeveloperConfigCenterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionBar, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineDeveloperConfigCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineDeveloperConfigCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is fully qualified with the module's R, because the unqualified R imported at
    // the top is androidx.transition.R.
    View root = inflater.inflate(com.melvalor.drama.mine.R.layout.mine_developer_config_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineDeveloperConfigCenterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // This id comes from the imported R, and the title id below is read from androidx.media.R,
      // so the lookups match the id values declared in those classes.
      id = R.id.action_bar;
      LinearLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after both children are found; a root of another type throws
      // ClassCastException here.
      return new MineDeveloperConfigCenterBinding((LinearLayout) rootView, actionBar, title);
    }
    // Reached only through a break; id names the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
