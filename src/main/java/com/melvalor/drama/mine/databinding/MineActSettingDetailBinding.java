/*
 * Binds the mine_act_setting_detail layout, whose root is a CoordinatorLayout, to typed references
 * for that root, a ConstraintLayout with id cons_view and a FrameLayout with id root_view. Both
 * inflate overloads end in bind. bind looks the two children up in that order and throws a
 * NullPointerException naming the first one absent.
 */
package com.melvalor.drama.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.mine.R;

public final class MineActSettingDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final ConstraintLayout consView;

  /**
   * The same object as the private root field; bind fills both from one cast.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  /**
   * This is the child FrameLayout with id root_view, not the layout root that getRoot returns.
   */
  @NonNull
  public final FrameLayout rootView;

  private MineActSettingDetailBinding(@NonNull CoordinatorLayout root,
      @NonNull ConstraintLayout consView, @NonNull CoordinatorLayout rootLayout,
      @NonNull FrameLayout rootView) {
    this.root = root;
    this.consView = consView;
    this.rootLayout = rootLayout;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static MineActSettingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActSettingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for LayoutParams and never attaches; the addView below does
    // that when asked.
    View root = inflater.inflate(R.layout.mine_act_setting_detail, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActSettingDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // A break leaves with id still set to the failed lookup, so the thrown message names cons_view
    // or root_view.
    missingId: {
      id = R.id.cons_view;
      ConstraintLayout consView = ViewBindings.findChildViewById(rootView, id);
      if (consView == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root of another type throws ClassCastException here,
      // before root_view is checked.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = R.id.root_view;
      FrameLayout rootFrame = ViewBindings.findChildViewById(rootView, id);
      if (rootFrame == null) {
        break missingId;
      }

      return new MineActSettingDetailBinding((CoordinatorLayout) rootView, consView, rootLayout,
          rootFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // This point is reached only through a break from the block above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
