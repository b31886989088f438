/*
 * Binds a panel title layout. `inflate` creates the tree and passes it to `bind`, which looks up
 * the close and title TextViews by id and stores them with the RelativeLayout root. A missing
 * child raises a NullPointerException naming the first absent id, and a root of another type fails
 * at the cast.
 */
package com.melvalor.drama.theater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.theater.R;

public final class TheaterCategoryPanelTitleViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView theaterCategoryPanelClose;

  @NonNull
  public final TextView theaterCategoryPanelTitle;

  private TheaterCategoryPanelTitleViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView theaterCategoryPanelClose, @NonNull TextView theaterCategoryPanelTitle) {
    this.rootView = rootView;
    this.theaterCategoryPanelClose = theaterCategoryPanelClose;
    this.theaterCategoryPanelTitle = theaterCategoryPanelTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TheaterCategoryPanelTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TheaterCategoryPanelTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against `parent` without attaching gives the root layout params from it; with
    // `attachToParent` true, `parent` must be non-null for `addView`.
    View root = inflater.inflate(R.layout.theater_category_panel_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TheaterCategoryPanelTitleViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Close is looked up before title, so if both are absent only `theater_category_panel_close`
    // is reported; if only the title is absent, `id` holds `R.id.theater_category_panel_title` at
    // the break.
    missingId: {
      id = R.id.theater_category_panel_close;
      TextView theaterCategoryPanelClose = ViewBindings.findChildViewById(rootView, id);
      if (theaterCategoryPanelClose == null) {
        break missingId;
      }

      id = R.id.theater_category_panel_title;
      TextView theaterCategoryPanelTitle = ViewBindings.findChildViewById(rootView, id);
      if (theaterCategoryPanelTitle == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast throws ClassCastException if the root is
      // not a RelativeLayout.
      return new TheaterCategoryPanelTitleViewBinding((RelativeLayout) rootView,
          theaterCategoryPanelClose, theaterCategoryPanelTitle);
    }
    // The int id is turned into its "package:id/name" form so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
