/*
 * Binds a layout whose root is itself the RecyclerView, so no child lookup happens. bind only
 * checks for null and casts. inflate creates the tree from a fixed layout resource and hands it to
 * bind.
 */
package com.melvalor.drama.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class MineActDeveloperConfigListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Holds the same object that getRoot returns, typed for direct use.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private MineActDeveloperConfigListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActDeveloperConfigListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActDeveloperConfigListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558856, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActDeveloperConfigListBinding bind(@NonNull View rootView) {
    // A null root is rejected here with a NullPointerException naming the parameter. A non-null
    // root that is not a RecyclerView fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView recyclerView = (RecyclerView) rootView;

    return new MineActDeveloperConfigListBinding((RecyclerView) rootView, recyclerView);
  }
}
