/*
 * Binds the item_drama_collection_drawer layout: a ConstraintLayout root, also exposed as
 * collectionContainer, holding a title, a subtitle, a more icon with its text, and a
 * ScrollingNearRecyclerView. Both inflate overloads end in bind, which looks the five children up
 * by id in a fixed order and throws at the first one that is absent, naming its resource. Since
 * the root is the container, getRoot and collectionContainer always return the same object.
 */
package com.melvalor.drama.home.databinding;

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

import com.heytap.yoli.component.view.ScrollingNearRecyclerView;
import com.melvalor.drama.home.R;

public final class ItemDramaCollectionDrawerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root; set from the cast in bind rather than found by id.
   */
  @NonNull
  public final ConstraintLayout collectionContainer;

  @NonNull
  public final ImageView collectionMore;

  @NonNull
  public final TextView collectionMoreText;

  @NonNull
  public final ScrollingNearRecyclerView collectionSubRecycler;

  @NonNull
  public final TextView collectionSubTitle;

  @NonNull
  public final TextView collectionTitle;

  private ItemDramaCollectionDrawerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout collectionContainer, @NonNull ImageView collectionMore,
      @NonNull TextView collectionMoreText,
      @NonNull ScrollingNearRecyclerView collectionSubRecycler,
      @NonNull TextView collectionSubTitle, @NonNull TextView collectionTitle) {
    this.rootView = rootView;
    this.collectionContainer = collectionContainer;
    this.collectionMore = collectionMore;
    this.collectionMoreText = collectionMoreText;
    this.collectionSubRecycler = collectionSubRecycler;
    this.collectionSubTitle = collectionSubTitle;
    this.collectionTitle = collectionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDramaCollectionDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDramaCollectionDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root. When attachToParent is true the root is
    // added by hand, and parent must be non-null.
    View root = inflater.inflate(R.layout.item_drama_collection_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDramaCollectionDrawerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even if children are also missing.
      ConstraintLayout collectionContainer = (ConstraintLayout) rootView;
      id = R.id.collection_more;
      ImageView collectionMore = ViewBindings.findChildViewById(rootView, id);
      if (collectionMore == null) {
        break missingId;
      }

      id = R.id.collection_more_text;
      TextView collectionMoreText = ViewBindings.findChildViewById(rootView, id);
      if (collectionMoreText == null) {
        break missingId;
      }

      id = R.id.collection_sub_recycler;
      // findChildViewById returns the declared type through a generic cast, so a view with this id
      // but of another class would fail on assignment.
      ScrollingNearRecyclerView collectionSubRecycler = ViewBindings.findChildViewById(rootView, id);
      if (collectionSubRecycler == null) {
        break missingId;
      }

      id = R.id.collection_sub_title;
      TextView collectionSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (collectionSubTitle == null) {
        break missingId;
      }

      id = R.id.collection_title;
      TextView collectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (collectionTitle == null) {
        break missingId;
      }

      return new ItemDramaCollectionDrawerBinding((ConstraintLayout) rootView, collectionContainer,
          collectionMore, collectionMoreText, collectionSubRecycler, collectionSubTitle,
          collectionTitle);
    }
    // Lookups run collection_more, collection_more_text, collection_sub_recycler,
    // collection_sub_title, collection_title in that order, so with both titles missing the
    // message names collection_sub_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
