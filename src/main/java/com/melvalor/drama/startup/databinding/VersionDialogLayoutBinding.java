/*
 * Gives typed access to a LinearLayout root holding a COUIButton, a COUIMaxHeightScrollView, a
 * ProgressBar, a DrawableView and five TextViews. inflate creates the view tree and passes it to
 * bind, which resolves all nine children and builds the binding. Callers then reach each view
 * through the public final fields, which never change after construction.
 */
package com.melvalor.drama.startup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.button.COUIButton;
import com.coui.appcompat.statement.COUIMaxHeightScrollView;
import com.heytap.common.image.widget.DrawableView;

public final class VersionDialogLayoutBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot, which narrows the ViewBinding
   * return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final COUIButton btnUpdate;

  @NonNull
  public final COUIMaxHeightScrollView contentScrollView;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final TextView downloadProgressText;

  @NonNull
  public final DrawableView imgIcon;

  @NonNull
  public final TextView textButton;

  @NonNull
  public final TextView txtSummary;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtUpdateContent;

  private VersionDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull COUIButton btnUpdate, @NonNull COUIMaxHeightScrollView contentScrollView,
      @NonNull ProgressBar downloadProgress, @NonNull TextView downloadProgressText,
      @NonNull DrawableView imgIcon, @NonNull TextView textButton, @NonNull TextView txtSummary,
      @NonNull TextView txtTitle, @NonNull TextView txtUpdateContent) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.contentScrollView = contentScrollView;
    this.downloadProgress = downloadProgress;
    this.downloadProgressText = downloadProgressText;
    this.imgIcon = imgIcon;
    this.textButton = textButton;
    this.txtSummary = txtSummary;
    this.txtTitle = txtTitle;
    this.txtUpdateContent = txtUpdateContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VersionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The view is always created detached and
    // added afterwards, so a true flag with a null parent fails at addView.
    View root = inflater.inflate(2131559067, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersionDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the same order as the constructor parameters. The first one that returns null
    // breaks out with id still set to that view's id, and later views are not searched.
    missingId: {
      id = 2131362040;
      COUIButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = 2131362238;
      COUIMaxHeightScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = 2131362447;
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = 2131362448;
      TextView downloadProgressText = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressText == null) {
        break missingId;
      }

      id = 2131362803;
      DrawableView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = 2131363749;
      TextView textButton = ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
        break missingId;
      }

      id = 2131363976;
      TextView txtSummary = ViewBindings.findChildViewById(rootView, id);
      if (txtSummary == null) {
        break missingId;
      }

      id = 2131363977;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = 2131363979;
      TextView txtUpdateContent = ViewBindings.findChildViewById(rootView, id);
      if (txtUpdateContent == null) {
        break missingId;
      }

      // This is reached only when all nine lookups succeeded. The root cast fails if the layout's
      // root is not a LinearLayout.
      return new VersionDialogLayoutBinding((LinearLayout) rootView, btnUpdate, contentScrollView,
          downloadProgress, downloadProgressText, imgIcon, textButton, txtSummary, txtTitle,
          txtUpdateContent);
    }
    // getResourceName resolves the id recorded at the break into its name. The failure surfaces as
    // a NullPointerException, so code catching it must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
