/*
 * Binds the category select panel layout. `inflate` creates the view tree and always hands it to
 * `bind`, which looks up the confirm and reset buttons and the category list by id and keeps them
 * in one immutable object with the root. `panelRootView` is the root itself rather than a
 * looked-up child, so it and `getRoot` return the same LinearLayout. A missing child raises a
 * NullPointerException naming its id.
 */
package com.melvalor.drama.theater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.button.COUIButton;
import com.melvalor.drama.theater.R;

public final class FragmentTheaterCategorySelectPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final COUIButton confirmSelect;

  /**
   * Same instance as the private root, exposed as a field; `bind` sets both from the one view it
   * receives.
   */
  @NonNull
  public final LinearLayout panelRootView;

  @NonNull
  public final COUIRecyclerView recyclerCategory;

  @NonNull
  public final COUIButton resetSelect;

  private FragmentTheaterCategorySelectPanelBinding(@NonNull LinearLayout rootView,
      @NonNull COUIButton confirmSelect, @NonNull LinearLayout panelRootView,
      @NonNull COUIRecyclerView recyclerCategory, @NonNull COUIButton resetSelect) {
    this.rootView = rootView;
    this.confirmSelect = confirmSelect;
    this.panelRootView = panelRootView;
    this.recyclerCategory = recyclerCategory;
    this.resetSelect = resetSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTheaterCategorySelectPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTheaterCategorySelectPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against `parent` without attaching lets the root take layout params from it; with
    // `attachToParent` true, `parent` must be non-null for `addView`.
    View root = inflater.inflate(R.layout.fragment_theater_category_select_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTheaterCategorySelectPanelBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // The first view missing in lookup order leaves its id in `id`; if confirm_select is found but
    // recycler_category is not, the message names recycler_category.
    missingId: {
      id = R.id.confirm_select;
      COUIButton confirmSelect = ViewBindings.findChildViewById(rootView, id);
      if (confirmSelect == null) {
        break missingId;
      }

      // No id lookup here, so this step cannot break out; a root that is not a LinearLayout throws
      // ClassCastException instead.
      LinearLayout panelRootView = (LinearLayout) rootView;

      id = R.id.recycler_category;
      COUIRecyclerView recyclerCategory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCategory == null) {
        break missingId;
      }

      id = R.id.reset_select;
      COUIButton resetSelect = ViewBindings.findChildViewById(rootView, id);
      if (resetSelect == null) {
        break missingId;
      }

      return new FragmentTheaterCategorySelectPanelBinding((LinearLayout) rootView, confirmSelect,
          panelRootView, recyclerCategory, resetSelect);
    }
    // `getResourceName` turns the stored int id into its "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
