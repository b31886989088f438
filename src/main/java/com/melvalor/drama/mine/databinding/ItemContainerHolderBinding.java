/*
 * Binds the item_container_holder layout, a single FrameLayout with no required children, and
 * exposes that root both through getRoot and as frameRecommend.
 */
package com.melvalor.drama.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvalor.drama.mine.R;

import java.util.Objects;

public final class ItemContainerHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameRecommend;

  private ItemContainerHolderBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameRecommend) {
    this.rootView = rootView;
    this.frameRecommend = frameRecommend;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContainerHolderBinding bind(@NonNull View rootView) {
    // There are no child lookups and so no missing-id path; a null view is instead rejected here
    // with a NullPointerException whose message is rootView.
    Objects.requireNonNull(rootView, "rootView");
    // frameRecommend and the root are the same view, and a root that is not a FrameLayout throws
    // ClassCastException.
    FrameLayout frameRecommend = (FrameLayout) rootView;

    return new ItemContainerHolderBinding((FrameLayout) rootView, frameRecommend);
  }

  @NonNull
  public static ItemContainerHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContainerHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any attach must go through parent.addView below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_container_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
