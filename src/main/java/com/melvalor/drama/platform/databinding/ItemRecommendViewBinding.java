/*
 * Wraps a layout whose root is a RecommendView, exposing that same view as both getRoot() and
 * recommendView. Binding does no child lookups: it only rejects a null root and casts it. Its only
 * failures are therefore NullPointerException and ClassCastException.
 */
package com.melvalor.drama.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvalor.drama.platform.R;
import com.melvalor.drama.widget.recommend.ui.RecommendView;

public final class ItemRecommendViewBinding implements ViewBinding {
  @NonNull
  private final RecommendView rootView;

  @NonNull
  public final RecommendView recommendView;

  private ItemRecommendViewBinding(@NonNull RecommendView rootView,
      @NonNull RecommendView recommendView) {
    this.rootView = rootView;
    this.recommendView = recommendView;
  }

  @Override
  @NonNull
  public RecommendView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendViewBinding bind(@NonNull View rootView) {
    // The annotation alone does not stop a null at run time. Casting null would succeed, so this
    // check is what keeps a null root out of both fields and gives the failure the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecommendView recommendView = (RecommendView) rootView;

    return new ItemRecommendViewBinding((RecommendView) rootView, recommendView);
  }

  @NonNull
  public static ItemRecommendViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating into parent without attaching keeps the return value the inflated RecommendView,
    // which bind requires. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_recommend_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
