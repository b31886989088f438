/*
 * Exposes the recommend list layout: a LinearLayout root, also available as recommendContainer,
 * holding a COUIRecyclerView and a recommendTips TextView. Both inflate overloads pass the
 * inflated tree to bind, which resolves the recycler and then the tips text. If either is absent,
 * bind throws with that view's resource name, so no binding is returned with a null field.
 */
package com.melvalor.drama.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.platform.R;

public final class LayoutRecommendViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout recommendContainer;

  @NonNull
  public final COUIRecyclerView recommendRecycler;

  @NonNull
  public final TextView recommendTips;

  private LayoutRecommendViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout recommendContainer,
      @NonNull COUIRecyclerView recommendRecycler, @NonNull TextView recommendTips) {
    this.rootView = rootView;
    this.recommendContainer = recommendContainer;
    this.recommendRecycler = recommendRecycler;
    this.recommendTips = recommendTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecommendViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // The container is the root itself, so it is never missing. A root that is not a
      // LinearLayout throws ClassCastException before any lookup.
      LinearLayout recommendContainer = (LinearLayout) rootView;

      id = R.id.recommendRecycler;
      // The recycler is looked up first, so with both children absent the error names
      // R.id.recommendRecycler. The found view is cast to COUIRecyclerView on assignment, so a
      // view of another type under that id fails with ClassCastException.
      COUIRecyclerView recommendRecycler = ViewBindings.findChildViewById(rootView, id);
      if (recommendRecycler == null) {
        break missingId;
      }

      id = R.id.recommendTips;
      TextView recommendTips = ViewBindings.findChildViewById(rootView, id);
      if (recommendTips == null) {
        break missingId;
      }

      return new LayoutRecommendViewBinding((LinearLayout) rootView, recommendContainer,
          recommendRecycler, recommendTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutRecommendViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecommendViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated LinearLayout rather than parent.
    // It is added afterward only when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_recommend_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
