/*
 * Binds the no-more-data layout, whose whole tree is a single TextView, so the root and the one
 * public field are the same view. bind does no id lookups: it only rejects a null root and casts
 * it.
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

public final class SearchResultNoMoreDataBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView searchNoMoreText;

  private SearchResultNoMoreDataBinding(@NonNull TextView rootView,
      @NonNull TextView searchNoMoreText) {
    this.rootView = rootView;
    this.searchNoMoreText = searchNoMoreText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultNoMoreDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultNoMoreDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_result_no_more_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultNoMoreDataBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently and leave both fields null, so a null root is rejected
    // here instead. With no child lookups, there is no missing-id path.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the text view itself. A root of any other type throws ClassCastException here.
    TextView searchNoMoreText = (TextView) rootView;

    return new SearchResultNoMoreDataBinding((TextView) rootView, searchNoMoreText);
  }
}
