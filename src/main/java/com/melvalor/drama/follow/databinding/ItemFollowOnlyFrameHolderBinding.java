/*
 * Binds a layout whose only bound view is its root FrameLayout, so bind does no lookups and only
 * casts the root. The inflate overloads create the view tree and pass its root to bind, which
 * rejects a null root with a NullPointerException whose message is "rootView".
 */
package com.melvalor.drama.follow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvalor.drama.follow.R;

public final class ItemFollowOnlyFrameHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout as the root.
   */
  @NonNull
  public final FrameLayout frameFollowRecommend;

  private ItemFollowOnlyFrameHolderBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameFollowRecommend) {
    this.rootView = rootView;
    this.frameFollowRecommend = frameFollowRecommend;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowOnlyFrameHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowOnlyFrameHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout's root, not the parent; attaching,
    // which needs a non-null parent, happens afterwards.
    View root = inflater.inflate(R.layout.item_follow_only_frame_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowOnlyFrameHolderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails here with ClassCastException.
    FrameLayout frameFollowRecommend = (FrameLayout) rootView;

    return new ItemFollowOnlyFrameHolderBinding((FrameLayout) rootView, frameFollowRecommend);
  }
}
