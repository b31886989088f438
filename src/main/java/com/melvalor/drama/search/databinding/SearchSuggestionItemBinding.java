/*
 * Binds the suggestion row layout: a ConstraintLayout root, exposed both as rootView and as
 * suggestionItemContainer, plus two ImageViews and a TextView found by id. The inflate overloads
 * inflate without attaching and pass the root to bind. bind resolves the three children in order,
 * taking the container from the root between them, and throws a NullPointerException naming the
 * first id it cannot find.
 */
package com.melvalor.drama.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.search.R;

public final class SearchSuggestionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconSearch;

  @NonNull
  public final ImageView shortDramaTag;

  /**
   * The same object as rootView.
   */
  @NonNull
  public final ConstraintLayout suggestionItemContainer;

  @NonNull
  public final TextView suggestionItemText;

  private SearchSuggestionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconSearch, @NonNull ImageView shortDramaTag,
      @NonNull ConstraintLayout suggestionItemContainer, @NonNull TextView suggestionItemText) {
    this.rootView = rootView;
    this.iconSearch = iconSearch;
    this.shortDramaTag = shortDramaTag;
    this.suggestionItemContainer = suggestionItemContainer;
    this.suggestionItemText = suggestionItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchSuggestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchSuggestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind gets the row's own root. The manual attach below requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.search_suggestion_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSuggestionItemBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up, so the exception can name the one that was missing.
    int id;
    missingId: {
      id = R.id.icon_search;
      ImageView iconSearch = ViewBindings.findChildViewById(rootView, id);
      if (iconSearch == null) {
        break missingId;
      }

      id = R.id.short_drama_tag;
      ImageView shortDramaTag = ViewBindings.findChildViewById(rootView, id);
      if (shortDramaTag == null) {
        break missingId;
      }

      // The root is the container, so it is cast rather than found among the children. A root that
      // is not a ConstraintLayout throws ClassCastException here, after both images have been
      // found.
      ConstraintLayout suggestionItemContainer = (ConstraintLayout) rootView;

      id = R.id.suggestion_item_text;
      TextView suggestionItemText = ViewBindings.findChildViewById(rootView, id);
      if (suggestionItemText == null) {
        break missingId;
      }

      // Every child lookup has succeeded by this point, so all fields passed are non-null.
      return new SearchSuggestionItemBinding((ConstraintLayout) rootView, iconSearch,
          shortDramaTag, suggestionItemContainer, suggestionItemText);
    }
    // If icon_search is absent, id still holds R.id.icon_search, and short_drama_tag is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
