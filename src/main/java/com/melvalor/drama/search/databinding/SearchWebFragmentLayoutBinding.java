/*
 * Holds typed references to a root FrameLayout and the SafetyWebView and STPageStatusView inside
 * it. Both inflate methods end in bind, which can also be called on a view inflated elsewhere.
 * bind looks up each child once, and the final fields never change afterwards.
 */
package com.melvalor.drama.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.yoli.component.h5.SafetyWebView;
import com.heytap.yoli.component.view.STPageStatusView;

public final class SearchWebFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SafetyWebView searchWebview;

  @NonNull
  public final STPageStatusView stateView;

  private SearchWebFragmentLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull SafetyWebView searchWebview, @NonNull STPageStatusView stateView) {
    this.rootView = rootView;
    this.searchWebview = searchWebview;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchWebFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchWebFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view here. The parent only supplies layout parameters, and
    // addView below does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(2131558981, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchWebFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still names the first view not
      // found; lookups run in field order.
      id = 2131363514;
      SafetyWebView searchWebview = ViewBindings.findChildViewById(rootView, id);
      if (searchWebview == null) {
        break missingId;
      }

      id = 2131363655;
      STPageStatusView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      return new SearchWebFragmentLayoutBinding((FrameLayout) rootView, searchWebview, stateView);
    }
    // The numeric id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
