/*
 * Binds the theater screen layout to typed fields. Either `inflate` overload builds the view tree
 * and always ends in `bind`, so a caller that already holds an inflated view can call `bind`
 * directly. `bind` looks up nine child views by id and stores them in one immutable object with
 * the root. One of those children is the included toolbar, which is kept as that layout's own
 * binding. A missing child stops binding with a NullPointerException that names the missing
 * resource id, and a root of the wrong type fails with a ClassCastException at the cast.
 */
package com.melvalor.drama.theater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.tablayout.COUITabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.heytap.common.image.widget.DrawableView;
import com.heytap.yoli.component.databinding.StActivityToolbarBinding;
import com.melvalor.drama.portal.ui.TheaterListView;
import com.melvalor.drama.theater.R;

public final class FragmentTheaterBinding implements ViewBinding {
  /**
   * Backs `getRoot`; it comes from a cast of the view handed to `bind`, so that view must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView dramaTitle;

  /**
   * Not a view but the binding of an included layout, so the toolbar's children are reached
   * through this object rather than through fields of this class.
   */
  @NonNull
  public final StActivityToolbarBinding includeToolbar;

  @NonNull
  public final ImageView selectCategory;

  @NonNull
  public final COUITabLayout tabLayout;

  @NonNull
  public final TheaterListView theaterListView;

  @NonNull
  public final DrawableView theaterRandomWatch;

  private FragmentTheaterBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout containerLayout, @NonNull CoordinatorLayout coordinator,
      @NonNull TextView dramaTitle, @NonNull StActivityToolbarBinding includeToolbar,
      @NonNull ImageView selectCategory, @NonNull COUITabLayout tabLayout,
      @NonNull TheaterListView theaterListView, @NonNull DrawableView theaterRandomWatch) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.containerLayout = containerLayout;
    this.coordinator = coordinator;
    this.dramaTitle = dramaTitle;
    this.includeToolbar = includeToolbar;
    this.selectCategory = selectCategory;
    this.tabLayout = tabLayout;
    this.theaterListView = theaterListView;
    this.theaterRandomWatch = theaterRandomWatch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTheaterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, so the root's own layout_* attributes have no parent to
    // produce layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTheaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against `parent` without attaching lets the root take layout params from `parent`;
    // attaching is done separately below, so with `attachToParent` true `parent` must be non-null
    // or `addView` throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_theater, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTheaterBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Each lookup stores its id before searching, so a break leaves the id of the first missing
    // view in this order; e.g. with app_bar found and container_layout absent, the block exits at
    // the second check with `id` equal to `R.id.container_layout`.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.container_layout;
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.dramaTitle;
      TextView dramaTitle = ViewBindings.findChildViewById(rootView, id);
      if (dramaTitle == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      // Fetched as a plain View because it is not stored directly but wrapped by its own binding
      // class on the next line.
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      StActivityToolbarBinding binding_includeToolbar = StActivityToolbarBinding.bind(includeToolbar);

      id = R.id.selectCategory;
      ImageView selectCategory = ViewBindings.findChildViewById(rootView, id);
      if (selectCategory == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      COUITabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.theater_list_view;
      TheaterListView theaterListView = ViewBindings.findChildViewById(rootView, id);
      if (theaterListView == null) {
        break missingId;
      }

      id = R.id.theaterRandomWatch;
      DrawableView theaterRandomWatch = ViewBindings.findChildViewById(rootView, id);
      if (theaterRandomWatch == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the view
      // passed to `bind` is not a ConstraintLayout.
      return new FragmentTheaterBinding((ConstraintLayout) rootView, appBar, containerLayout,
          coordinator, dramaTitle, binding_includeToolbar, selectCategory, tabLayout,
          theaterListView, theaterRandomWatch);
    }
    // `getResourceName` turns the int id into its full "package:id/name" form, so the message
    // reads like "Missing required view with ID: <package>:id/container_layout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
