/*
 * Binds a single-line app info layout whose root is a TableLayout holding two AppInfoTextView
 * children. inflate creates the view tree, optionally attaches it, and then calls bind, which
 * resolves both children by ID. If either child is absent, bind throws instead of returning a
 * partly filled binding.
 */
package com.heytap.common.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.ad.R;
import com.heytap.common.ad.widget.AppInfoTextView;

public final class BizcomAdSingleLineAppInfoBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final AppInfoTextView appInfoJump;

  @NonNull
  public final AppInfoTextView appInfoShow;

  private BizcomAdSingleLineAppInfoBinding(@NonNull TableLayout rootView,
      @NonNull AppInfoTextView appInfoJump, @NonNull AppInfoTextView appInfoShow) {
    this.rootView = rootView;
    this.appInfoJump = appInfoJump;
    this.appInfoShow = appInfoShow;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizcomAdSingleLineAppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizcomAdSingleLineAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the optional attach happens below so bind always
    // gets the layout's own root.
    View root = inflater.inflate(R.layout.bizcom_ad_single_line_app_info, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizcomAdSingleLineAppInfoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its ID.
    int id;
    // Children are checked in order, jump and then show; if both are missing, only app_info_jump
    // is reported.
    missingId: {
      id = R.id.app_info_jump;
      AppInfoTextView appInfoJump = ViewBindings.findChildViewById(rootView, id);
      if (appInfoJump == null) {
        break missingId;
      }

      id = R.id.app_info_show;
      AppInfoTextView appInfoShow = ViewBindings.findChildViewById(rootView, id);
      if (appInfoShow == null) {
        break missingId;
      }

      // The root must be a TableLayout, otherwise the cast throws ClassCastException even though
      // both children were found.
      return new BizcomAdSingleLineAppInfoBinding((TableLayout) rootView, appInfoJump, appInfoShow);
    }
    // id still holds the ID whose lookup returned null, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
