/*
 * Wraps a layout whose root view is a circular progress bar and returns that bar from getRoot.
 * Both inflate overloads end in bind, which only casts the root and looks up no child views, so
 * the layout's top-level view must be that progress bar or the cast fails.
 */
package com.heytap.common.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.coui.appcompat.progressbar.COUICircularProgressBar;

public final class BizComBrowserInstallProgressBinding implements ViewBinding {
  @NonNull
  private final COUICircularProgressBar rootView;

  private BizComBrowserInstallProgressBinding(@NonNull COUICircularProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public COUICircularProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static BizComBrowserInstallProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizComBrowserInstallProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root from parent's layout
    // params without attaching it; attaching happens separately below.
    View root = inflater.inflate(2131558456, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizComBrowserInstallProgressBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BizComBrowserInstallProgressBinding((COUICircularProgressBar) rootView);
  }
}
