/*
 * Binds a variant of the single-line app info layout. It has the same TableLayout root and the
 * same two AppInfoTextView child IDs, but is inflated from its own layout resource. The flow is
 * the same: inflate builds the views and optionally attaches them, and bind resolves the jump
 * child and then the show child, throwing with the first missing ID.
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

public final class BizcomAdSingleLineAppInfoNoLineSpacingExtraBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final AppInfoTextView appInfoJump;

  @NonNull
  public final AppInfoTextView appInfoShow;

  private BizcomAdSingleLineAppInfoNoLineSpacingExtraBinding(@NonNull TableLayout rootView,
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
  public static BizcomAdSingleLineAppInfoNoLineSpacingExtraBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizcomAdSingleLineAppInfoNoLineSpacingExtraBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind always receives this layout's root; any
    // attaching happens in the next step.
    View root = inflater.inflate(R.layout.bizcom_ad_single_line_app_info_no_line_spacing_extra, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizcomAdSingleLineAppInfoNoLineSpacingExtraBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its ID.
    int id;
    // Lookup order decides the error: with both children missing, the message names app_info_jump,
    // because app_info_show is never looked up.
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

      // The cast requires a TableLayout root; another root type throws ClassCastException here.
      return new BizcomAdSingleLineAppInfoNoLineSpacingExtraBinding((TableLayout) rootView,
          appInfoJump, appInfoShow);
    }
    // Only reached by break; the failed ID is turned into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
