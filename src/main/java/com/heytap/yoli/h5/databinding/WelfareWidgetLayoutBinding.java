/*
 * Binds the welfare_widget_layout layout, whose root is a FrameLayout, to a ViewBinding. inflate
 * produces the root view and passes it to bind, which casts it and stores it in both fields, so
 * getRoot and the public rootView field return the same object.
 */
package com.heytap.yoli.h5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.yoli.h5.R;

public final class WelfareWidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  /**
   * Holds the same FrameLayout that getRoot returns; bind fills it from the cast root, not from a
   * lookup by id.
   */
  @NonNull
  public final FrameLayout rootView;

  private WelfareWidgetLayoutBinding(@NonNull FrameLayout rootView_,
      @NonNull FrameLayout rootView) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static WelfareWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.welfare_widget_layout, parent, false);
    // parent must be non-null here, because the root was inflated unattached and is added by hand.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareWidgetLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout rootView1 = (FrameLayout) rootView;

    return new WelfareWidgetLayoutBinding((FrameLayout) rootView, rootView1);
  }
}
