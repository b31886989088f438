/*
 * Binds the suggestion page layout: a ConstraintLayout root holding one RecyclerView, which must
 * be found by id among its descendants. The inflate overloads pass the root to bind, which either
 * returns a binding holding both views or throws a NullPointerException naming the missing id.
 */
package com.melvalor.drama.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.search.R;

public final class SearchSuggestionFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView searchSuggestionRecyclerview;

  private SearchSuggestionFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView searchSuggestionRecyclerview) {
    this.rootView = rootView;
    this.searchSuggestionRecyclerview = searchSuggestionRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchSuggestionFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchSuggestionFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives this layout's root. A requested attach follows
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.search_suggestion_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSuggestionFragmentLayoutBinding bind(@NonNull View rootView) {
    // The single lookup below still goes through the labeled block, so a missing RecyclerView
    // reaches the same error path.
    int id;
    missingId: {
      id = R.id.search_suggestion_recyclerview;
      RecyclerView searchSuggestionRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (searchSuggestionRecyclerview == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after the lookup succeeds. A root of another
      // type throws ClassCastException here.
      return new SearchSuggestionFragmentLayoutBinding((ConstraintLayout) rootView,
          searchSuggestionRecyclerview);
    }
    // Only reached when search_suggestion_recyclerview was not found, so the message always names
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
