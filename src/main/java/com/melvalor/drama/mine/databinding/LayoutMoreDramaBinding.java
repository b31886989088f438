/*
 * Gives typed access to a layout whose root is a LinearLayout and which holds a text view, a title
 * row and a RecyclerView. inflate creates that view tree and passes its root to bind, and bind can
 * also be called on a view inflated elsewhere. bind finds each child by id and either builds the
 * binding or throws, naming the first view it could not find.
 */
package com.melvalor.drama.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutMoreDramaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView more;

  @NonNull
  public final LinearLayout moreTitle;

  @NonNull
  public final RecyclerView recycler;

  private LayoutMoreDramaBinding(@NonNull LinearLayout rootView, @NonNull TextView more,
      @NonNull LinearLayout moreTitle, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.more = more;
    this.moreTitle = moreTitle;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params from XML are not applied until some
   * caller adds it to a container.
   */
  @NonNull
  public static LayoutMoreDramaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMoreDramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply layout params while this
    // method decides on attaching. If attachToParent is true, parent must be non-null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(2131558825, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMoreDramaBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Lookups run in field order and each one sets id first, so leaving this block early leaves id
    // holding the first absent view. Reaching the return means all three were found.
    missingId: {
      id = 2131363057;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = 2131363059;
      LinearLayout moreTitle = ViewBindings.findChildViewById(rootView, id);
      if (moreTitle == null) {
        break missingId;
      }

      id = 2131363378;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a LinearLayout, even if all
      // three children were found.
      return new LayoutMoreDramaBinding((LinearLayout) rootView, more, moreTitle, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
