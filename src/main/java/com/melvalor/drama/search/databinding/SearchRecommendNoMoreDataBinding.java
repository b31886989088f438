/*
 * Wraps the search_recommend_no_more_data layout, whose root is a single TextView, so the root and
 * the tvNoMore field are the same view. inflate builds it and bind wraps it without any child
 * lookups.
 */
package com.melvalor.drama.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvalor.drama.search.R;

public final class SearchRecommendNoMoreDataBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvNoMore;

  private SearchRecommendNoMoreDataBinding(@NonNull TextView rootView, @NonNull TextView tvNoMore) {
    this.rootView = rootView;
    this.tvNoMore = tvNoMore;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchRecommendNoMoreDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchRecommendNoMoreDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.search_recommend_no_more_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchRecommendNoMoreDataBinding bind(@NonNull View rootView) {
    // This explicit null check stands in for the failing lookups that other bind methods have: a
    // null root throws a NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must itself be a TextView, since there is no child to look up; any other root type
    // throws ClassCastException.
    TextView tvNoMore = (TextView) rootView;

    return new SearchRecommendNoMoreDataBinding((TextView) rootView, tvNoMore);
  }
}
