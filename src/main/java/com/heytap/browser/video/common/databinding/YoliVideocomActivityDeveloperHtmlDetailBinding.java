/*
 * Binds the yoli_videocom_activity_developer_html_detail layout, exposing its header controls,
 * loading and progress indicators, title and web view as non-null fields. The inflate overloads
 * inflate the layout and delegate to bind. bind performs twelve ID lookups in field order and
 * fills the thirteenth field, detailRoot, with the root itself. The object is built only when
 * every lookup succeeds; the first absent view ends the search and is named in a
 * NullPointerException.
 */
package com.heytap.browser.video.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.browser.video.common.R;
import com.heytap.mid_kit.common.view.EnhanceWebView;

public final class YoliVideocomActivityDeveloperHtmlDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final ImageView backImgBtn;

  /**
   * This field is not looked up by ID. It holds the root view, so it and getRoot always refer to
   * one view.
   */
  @NonNull
  public final ConstraintLayout detailRoot;

  @NonNull
  public final View dvLine;

  @NonNull
  public final ImageView finishImgBtn;

  @NonNull
  public final LinearLayout htmlHeader;

  @NonNull
  public final ImageView htmlShare;

  @NonNull
  public final LottieAnimationView loading;

  @NonNull
  public final View preView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topLine;

  @NonNull
  public final EnhanceWebView webDetail;

  private YoliVideocomActivityDeveloperHtmlDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout back, @NonNull ImageView backImgBtn,
      @NonNull ConstraintLayout detailRoot, @NonNull View dvLine, @NonNull ImageView finishImgBtn,
      @NonNull LinearLayout htmlHeader, @NonNull ImageView htmlShare,
      @NonNull LottieAnimationView loading, @NonNull View preView, @NonNull ProgressBar progressBar,
      @NonNull TextView title, @NonNull View topLine, @NonNull EnhanceWebView webDetail) {
    this.rootView = rootView;
    this.back = back;
    this.backImgBtn = backImgBtn;
    this.detailRoot = detailRoot;
    this.dvLine = dvLine;
    this.finishImgBtn = finishImgBtn;
    this.htmlHeader = htmlHeader;
    this.htmlShare = htmlShare;
    this.loading = loading;
    this.preView = preView;
    this.progressBar = progressBar;
    this.title = title;
    this.topLine = topLine;
    this.webDetail = webDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YoliVideocomActivityDeveloperHtmlDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflater cannot create layout params for the root from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YoliVideocomActivityDeveloperHtmlDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching returns the layout's own root while still
    // letting the parent supply layout params. Attachment, if asked for, is done by hand below, so
    // bind always receives that root.
    View root = inflater.inflate(R.layout.yoli_videocom_activity_developer_html_detail, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass a
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YoliVideocomActivityDeveloperHtmlDetailBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // Every break lands at the throw after the block, where id names the lookup that failed. For
    // example, a layout lacking html_share stops at that step, and loading through webDetail are
    // left unchecked.
    missingId: {
      id = R.id.back;
      LinearLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_img_btn;
      ImageView backImgBtn = ViewBindings.findChildViewById(rootView, id);
      if (backImgBtn == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a root that is not a ConstraintLayout throws
      // ClassCastException before the later lookups run.
      ConstraintLayout detailRoot = (ConstraintLayout) rootView;

      id = R.id.dvLine;
      View dvLine = ViewBindings.findChildViewById(rootView, id);
      if (dvLine == null) {
        break missingId;
      }

      id = R.id.finish_img_btn;
      ImageView finishImgBtn = ViewBindings.findChildViewById(rootView, id);
      if (finishImgBtn == null) {
        break missingId;
      }

      id = R.id.html_header;
      LinearLayout htmlHeader = ViewBindings.findChildViewById(rootView, id);
      if (htmlHeader == null) {
        break missingId;
      }

      id = R.id.html_share;
      ImageView htmlShare = ViewBindings.findChildViewById(rootView, id);
      if (htmlShare == null) {
        break missingId;
      }

      id = R.id.loading;
      LottieAnimationView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.preView;
      View preView = ViewBindings.findChildViewById(rootView, id);
      if (preView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // This ID comes from androidx.media.R, not the module's own R, so the layout's title view
      // must carry that resource ID for the lookup to succeed.
      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.webDetail;
      EnhanceWebView webDetail = ViewBindings.findChildViewById(rootView, id);
      if (webDetail == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view; the root is cast again for the
      // private constructor.
      return new YoliVideocomActivityDeveloperHtmlDetailBinding((ConstraintLayout) rootView, back,
          backImgBtn, detailRoot, dvLine, finishImgBtn, htmlHeader, htmlShare, loading, preView,
          progressBar, title, topLine, webDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
