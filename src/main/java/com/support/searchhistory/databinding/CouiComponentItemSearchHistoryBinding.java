/*
 * Wraps an inflated search history item layout whose root view is a COUIChip. inflate loads the
 * layout unattached and optionally adds it to the parent itself, then hands the root to bind,
 * which casts it and keeps it for getRoot.
 */
package com.support.searchhistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.coui.appcompat.chip.COUIChip;

public final class CouiComponentItemSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final COUIChip rootView;

  private CouiComponentItemSearchHistoryBinding(@NonNull COUIChip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public COUIChip getRoot() {
    return rootView;
  }

  @NonNull
  public static CouiComponentItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouiComponentItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // layout resource id of the search history item
    View root = inflater.inflate(2131558570, parent, false);
    // A true attachToParent needs a non-null parent. The single-argument inflate passes false, so
    // it never dereferences its null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouiComponentItemSearchHistoryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a COUIChip fails here with a ClassCastException.
    return new CouiComponentItemSearchHistoryBinding((COUIChip) rootView);
  }
}
