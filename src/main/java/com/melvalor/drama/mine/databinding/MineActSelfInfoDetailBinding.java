/*
 * Binds the mine_act_self_info_detail layout, whose root is a CoordinatorLayout, to typed
 * references for that root, a ConstraintLayout with id cons_view and a FrameLayout with id
 * root_view. Both inflate overloads end in bind. bind checks the two children in that order and
 * throws a NullPointerException naming the first one it does not find.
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

public final class MineActSelfInfoDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final ConstraintLayout consView;

  /**
   * Holds the same object as the private root field, because bind fills both from one cast of the
   * passed view.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  /**
   * This is the child FrameLayout with id root_view, not the layout root; getRoot returns the
   * root.
   */
  @NonNull
  public final FrameLayout rootView;

  private MineActSelfInfoDetailBinding(@NonNull CoordinatorLayout root,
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
  public static MineActSelfInfoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActSelfInfoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only parent's LayoutParams are used here; attaching is left to the addView below, which
    // needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.mine_act_self_info_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActSelfInfoDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // A break leaves the block with id set to the lookup that failed, so the message below names
    // cons_view or root_view.
    missingId: {
      id = R.id.cons_view;
      ConstraintLayout consView = ViewBindings.findChildViewById(rootView, id);
      if (consView == null) {
        break missingId;
      }

      // The root gets no id lookup; the passed view is cast directly. A root that is not a
      // CoordinatorLayout therefore throws ClassCastException here, before root_view is checked.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = R.id.root_view;
      FrameLayout rootFrame = ViewBindings.findChildViewById(rootView, id);
      if (rootFrame == null) {
        break missingId;
      }

      return new MineActSelfInfoDetailBinding((CoordinatorLayout) rootView, consView, rootLayout,
          rootFrame);
    }
    // This point is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
