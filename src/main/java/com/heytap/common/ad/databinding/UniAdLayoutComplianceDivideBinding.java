/*
 * Wraps an inflated divider layout that exposes no child views, so the binding holds only its
 * root. Callers either inflate the layout, optionally adding it to a parent, or wrap an existing
 * view with bind; both paths end in the private constructor.
 */
package com.heytap.common.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.common.ad.R;

public final class UniAdLayoutComplianceDivideBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private UniAdLayoutComplianceDivideBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UniAdLayoutComplianceDivideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UniAdLayoutComplianceDivideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root while false leaves it
    // unattached, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.uni_ad_layout_compliance_divide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UniAdLayoutComplianceDivideBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new UniAdLayoutComplianceDivideBinding((View) rootView);
  }
}
