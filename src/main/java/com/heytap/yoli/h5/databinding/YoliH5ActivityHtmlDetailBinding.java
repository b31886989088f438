/*
 * Binds the yoli_h5_activity_html_detail layout to typed fields: a RelativeLayout root holding a
 * toolbar, loading indicators, a progress bar, a browser button and other views. inflate creates
 * the view tree and delegates to bind, which resolves each required child by id in a fixed order
 * and builds the binding only once all of them are found. If a lookup returns null, bind stops at
 * that point and throws a NullPointerException naming the resource of the first missing id.
 */
package com.heytap.yoli.h5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.coui.appcompat.button.COUIButton;
import com.heytap.yoli.h5.R;
import com.heytap.yoli.h5.widget.CustomMenuTextView;
import com.heytap.yoli.h5.widget.HtmlToolbar;

public final class YoliH5ActivityHtmlDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final COUIButton btnOpenBrowser;

  /**
   * Same object as the root returned by getRoot; it is taken from the cast root rather than looked
   * up by id.
   */
  @NonNull
  public final RelativeLayout detailRoot;

  @NonNull
  public final CustomMenuTextView editJumpUrl;

  @NonNull
  public final HtmlToolbar h5Toolbar;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final LottieAnimationView loadingLottie;

  @NonNull
  public final View preView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout stubInterceptTip;

  @NonNull
  public final View topLine;

  private YoliH5ActivityHtmlDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull COUIButton btnOpenBrowser, @NonNull RelativeLayout detailRoot,
      @NonNull CustomMenuTextView editJumpUrl, @NonNull HtmlToolbar h5Toolbar,
      @NonNull LinearLayout loading, @NonNull LottieAnimationView loadingLottie,
      @NonNull View preView, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout stubInterceptTip, @NonNull View topLine) {
    this.rootView = rootView;
    this.btnOpenBrowser = btnOpenBrowser;
    this.detailRoot = detailRoot;
    this.editJumpUrl = editJumpUrl;
    this.h5Toolbar = h5Toolbar;
    this.loading = loading;
    this.loadingLottie = loadingLottie;
    this.preView = preView;
    this.progressBar = progressBar;
    this.stubInterceptTip = stubInterceptTip;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YoliH5ActivityHtmlDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YoliH5ActivityHtmlDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent but not attached, so its layout params match parent. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.yoli_h5_activity_html_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YoliH5ActivityHtmlDetailBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block instead of returning, which skips to the
    // shared error throw below.
    missingId: {
      id = R.id.btn_open_browser;
      COUIButton btnOpenBrowser = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenBrowser == null) {
        break missingId;
      }

      // The root is cast here without a lookup. A root that is not a RelativeLayout throws
      // ClassCastException rather than the missing-view error.
      RelativeLayout detailRoot = (RelativeLayout) rootView;

      id = R.id.edit_jump_url;
      CustomMenuTextView editJumpUrl = ViewBindings.findChildViewById(rootView, id);
      if (editJumpUrl == null) {
        break missingId;
      }

      id = R.id.h5_toolbar;
      HtmlToolbar h5Toolbar = ViewBindings.findChildViewById(rootView, id);
      if (h5Toolbar == null) {
        break missingId;
      }

      id = R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loading_lottie;
      LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      id = R.id.pre_view;
      View preView = ViewBindings.findChildViewById(rootView, id);
      if (preView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.stub_intercept_tip;
      LinearLayout stubInterceptTip = ViewBindings.findChildViewById(rootView, id);
      if (stubInterceptTip == null) {
        break missingId;
      }

      id = R.id.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // Reached only when all nine lookups have succeeded; the root is passed twice, as rootView
      // and again as detailRoot.
      return new YoliH5ActivityHtmlDetailBinding((RelativeLayout) rootView, btnOpenBrowser,
          detailRoot, editJumpUrl, h5Toolbar, loading, loadingLottie, preView, progressBar,
          stubInterceptTip, topLine);
    }
    // For example, if btn_open_browser and edit_jump_url are found but h5_toolbar is not, id still
    // holds R.id.h5_toolbar, so its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
