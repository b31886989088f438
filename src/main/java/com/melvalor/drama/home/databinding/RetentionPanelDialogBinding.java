/*
 * Binds the retention_panel_dialog layout, a LinearLayout holding a title, a subtitle container,
 * three RetentionItemView entries, a "more" container and two action texts. The inflate overloads
 * create the tree and hand its root to bind, which can also be called directly. bind looks up
 * eight children in a fixed order and stops at the first one absent, throwing with its resource
 * name. Otherwise it returns a holder whose eight public fields are all non-null.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.yoli.shortDrama.view.RetentionItemView;
import com.melvalor.drama.home.R;

public final class RetentionPanelDialogBinding implements ViewBinding {
  /**
   * Unlike the other holders this root is a LinearLayout, and getRoot returns it with that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat layoutRetentionDialogMore;

  @NonNull
  public final TextView retentionDialogContinueWatch;

  @NonNull
  public final TextView retentionDialogExitWatch;

  @NonNull
  public final FrameLayout retentionDialogSubTitle;

  @NonNull
  public final TextView retentionDialogTitle;

  @NonNull
  public final RetentionItemView viewItem1;

  @NonNull
  public final RetentionItemView viewItem2;

  @NonNull
  public final RetentionItemView viewItem3;

  private RetentionPanelDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat layoutRetentionDialogMore,
      @NonNull TextView retentionDialogContinueWatch, @NonNull TextView retentionDialogExitWatch,
      @NonNull FrameLayout retentionDialogSubTitle, @NonNull TextView retentionDialogTitle,
      @NonNull RetentionItemView viewItem1, @NonNull RetentionItemView viewItem2,
      @NonNull RetentionItemView viewItem3) {
    this.rootView = rootView;
    this.layoutRetentionDialogMore = layoutRetentionDialogMore;
    this.retentionDialogContinueWatch = retentionDialogContinueWatch;
    this.retentionDialogExitWatch = retentionDialogExitWatch;
    this.retentionDialogSubTitle = retentionDialogSubTitle;
    this.retentionDialogTitle = retentionDialogTitle;
    this.viewItem1 = viewItem1;
    this.viewItem2 = viewItem2;
    this.viewItem3 = viewItem3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RetentionPanelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RetentionPanelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout root reaches bind. Attaching afterwards means
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.retention_panel_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RetentionPanelDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. If the first seven are found and view_item3 is not,
    // id stays at view_item3 and the message names it.
    int id;
    missingId: {
      id = R.id.layout_retention_dialog_more;
      LinearLayoutCompat layoutRetentionDialogMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutRetentionDialogMore == null) {
        break missingId;
      }

      id = R.id.retention_dialog_continue_watch;
      TextView retentionDialogContinueWatch = ViewBindings.findChildViewById(rootView, id);
      if (retentionDialogContinueWatch == null) {
        break missingId;
      }

      id = R.id.retention_dialog_exit_watch;
      TextView retentionDialogExitWatch = ViewBindings.findChildViewById(rootView, id);
      if (retentionDialogExitWatch == null) {
        break missingId;
      }

      id = R.id.retention_dialog_sub_title;
      FrameLayout retentionDialogSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (retentionDialogSubTitle == null) {
        break missingId;
      }

      id = R.id.retention_dialog_title;
      TextView retentionDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (retentionDialogTitle == null) {
        break missingId;
      }

      // The three RetentionItemView children are checked separately, so a layout with only two of
      // them fails at the third id.
      id = R.id.view_item1;
      RetentionItemView viewItem1 = ViewBindings.findChildViewById(rootView, id);
      if (viewItem1 == null) {
        break missingId;
      }

      id = R.id.view_item2;
      RetentionItemView viewItem2 = ViewBindings.findChildViewById(rootView, id);
      if (viewItem2 == null) {
        break missingId;
      }

      id = R.id.view_item3;
      RetentionItemView viewItem3 = ViewBindings.findChildViewById(rootView, id);
      if (viewItem3 == null) {
        break missingId;
      }

      // Only after all eight lookups pass is the root cast; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new RetentionPanelDialogBinding((LinearLayout) rootView, layoutRetentionDialogMore,
          retentionDialogContinueWatch, retentionDialogExitWatch, retentionDialogSubTitle,
          retentionDialogTitle, viewItem1, viewItem2, viewItem3);
    }
    // Reached only by break from the labeled block, with id still naming the failing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
