/*
 * Gives typed access to a layout whose root is a FrameLayout with one required RecyclerView below
 * it. inflate builds the view tree and hands its root to bind, which finds the RecyclerView by id
 * and wraps both in the binding. bind also accepts a view inflated elsewhere and fails with a
 * NullPointerException if the RecyclerView is absent.
 */
package com.melvalor.drama.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutUninstallDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView reasonRecycler;

  private LayoutUninstallDialogBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView reasonRecycler) {
    this.rootView = rootView;
    this.reasonRecycler = reasonRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUninstallDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUninstallDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent makes addView throw a NullPointerException. With
    // false, the view comes back with no parent.
    View root = inflater.inflate(2131558827, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUninstallDialogBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      id = 2131363354;
      RecyclerView reasonRecycler = ViewBindings.findChildViewById(rootView, id);
      if (reasonRecycler == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the given view is not a FrameLayout.
      return new LayoutUninstallDialogBinding((FrameLayout) rootView, reasonRecycler);
    }
    // Reached only when the lookup failed. getResourceName turns the numeric id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
