/*
 * Holds direct references to the nine required child views of the version dialog layout, whose
 * root is a LinearLayout. Both inflate overloads build the view tree and pass it to bind. bind
 * looks up every required id in turn and either builds the holder or throws, naming the first id
 * it could not find. Callers keep the returned instance and read its public fields instead of
 * searching the tree themselves.
 */
package com.melvalor.drama.platform.databinding;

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
import com.melvalor.drama.platform.R;

/**
 * Immutable once built: every field is set only through the private constructor, which only bind
 * calls, so any instance has all nine views present.
 */
public final class VersionDialogLayoutBinding implements ViewBinding {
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

  private VersionDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull COUIButton btnUpdate,
      @NonNull COUIMaxHeightScrollView contentScrollView, @NonNull ProgressBar downloadProgress,
      @NonNull TextView downloadProgressText, @NonNull DrawableView imgIcon,
      @NonNull TextView textButton, @NonNull TextView txtSummary, @NonNull TextView txtTitle,
      @NonNull TextView txtUpdateContent) {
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

  /**
   * Returns the same LinearLayout that bind received, so placing it in a dialog or window shows
   * the whole inflated tree.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VersionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the parent supply layout params for
    // the root, while attaching stays an explicit step below. parent must be non-null whenever
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.version_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersionDialogLayoutBinding bind(@NonNull View rootView) {
    // Always holds the most recently looked-up id, so after a break it names exactly the view that
    // was not found.
    int id;
    // Each lookup breaks out of this labeled block on the first null, skipping the constructor and
    // falling through to the throw. The order of lookups therefore decides which id is reported
    // when several are missing.
    missingId: {
      id = R.id.btn_update;
      COUIButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.content_scroll_view;
      COUIMaxHeightScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.download_progress;
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.download_progress_text;
      TextView downloadProgressText = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressText == null) {
        break missingId;
      }

      id = R.id.img_icon;
      DrawableView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.text_button;
      TextView textButton = ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
        break missingId;
      }

      id = R.id.txt_summary;
      TextView txtSummary = ViewBindings.findChildViewById(rootView, id);
      if (txtSummary == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_update_content;
      TextView txtUpdateContent = ViewBindings.findChildViewById(rootView, id);
      if (txtUpdateContent == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout. Any other root type fails
      // here with a ClassCastException even if every id was found.
      return new VersionDialogLayoutBinding((LinearLayout) rootView, btnUpdate, contentScrollView,
          downloadProgress, downloadProgressText, imgIcon, textButton, txtSummary, txtTitle,
          txtUpdateContent);
    }
    // getResourceName turns the numeric id into its resource name, so the exception message names
    // the view rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
