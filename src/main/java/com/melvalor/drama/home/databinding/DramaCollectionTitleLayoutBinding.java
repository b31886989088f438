/*
 * Binds the two views of the collection title layout: a title TextView and a back image view. The
 * layout can be inflated on its own, and DramaCollectionDetailFragmentBinding also binds it as an
 * included part of the larger fragment tree. bind finds both children by id and returns an
 * instance, or throws, naming the first missing id.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.home.R;

public final class DramaCollectionTitleLayoutBinding implements ViewBinding {
  /**
   * Root of the title layout, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dramaCollectionToolbarTitle;

  @NonNull
  public final AppCompatImageView topToolbarBack;

  /**
   * Private, so instances come only from bind.
   */
  private DramaCollectionTitleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dramaCollectionToolbarTitle, @NonNull AppCompatImageView topToolbarBack) {
    this.rootView = rootView;
    this.dramaCollectionToolbarTitle = dramaCollectionToolbarTitle;
    this.topToolbarBack = topToolbarBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DramaCollectionTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DramaCollectionTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.drama_collection_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DramaCollectionTitleLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id naming the view that was not found.
    missingId: {
      // The title is checked first, so it is the id reported when both views are absent.
      id = R.id.drama_collection_toolbar_title;
      TextView dramaCollectionToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (dramaCollectionToolbarTitle == null) {
        break missingId;
      }

      id = R.id.top_toolbar_back;
      AppCompatImageView topToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (topToolbarBack == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups. A root that is not a ConstraintLayout
      // fails with ClassCastException rather than the missing-id error.
      return new DramaCollectionTitleLayoutBinding((ConstraintLayout) rootView,
          dramaCollectionToolbarTitle, topToolbarBack);
    }
    // The resource name of the failed id makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
