/*
 * Binds a layout with a LinearLayout root to a divider view and a COUIRecyclerView. inflate builds
 * the view tree, optionally adds it to a parent, and passes the root to bind. bind finds both
 * children by id and throws if either is missing, so a returned binding always holds both.
 */
package com.heytap.browser.video.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class YoliVideocomRecyclerToplineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is typed as plain View, so any view class stored under this id satisfies the
   * lookup.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final COUIRecyclerView recyclerview;

  private YoliVideocomRecyclerToplineBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerLine, @NonNull COUIRecyclerView recyclerview) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YoliVideocomRecyclerToplineBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left detached, and with no parent its layout attributes yield no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YoliVideocomRecyclerToplineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. Attaching is done separately by addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131559116, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YoliVideocomRecyclerToplineBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the missing id is reported.
    int id;
    missingId: {
      id = 2131362435;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = 2131363386;
      COUIRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after both children were found.
      return new YoliVideocomRecyclerToplineBinding((LinearLayout) rootView, dividerLine,
          recyclerview);
    }
    // The reported id is the one assigned just before the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
