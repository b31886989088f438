/*
 * Binds the bottom bar of a large ad card rooted in a ConstraintLayout. It holds an icon inside a
 * frame, a title and description with a table layout, an ad label, a feedback icon in its own
 * container, an operator bar, single-line app info and a download progress control. Both inflate
 * overloads produce a root, attached to a parent or not, and call bind, which resolves every child
 * by ID and throws naming the first one missing. The root doubles as the adBlueBk field, so
 * changes made through adBlueBk apply to the object getRoot returns.
 */
package com.heytap.common.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.ad.market.view.BrowserInstallProgressCustom;
import com.heytap.common.ad.widget.SingleLineAppInfoView;
import com.heytap.common.image.widget.DrawableView;

public final class BizcomAdBigCardBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Always the same object as rootView; bind assigns the cast root here rather than looking up a
   * child.
   */
  @NonNull
  public final ConstraintLayout adBlueBk;

  @NonNull
  public final BrowserInstallProgressCustom adBottomBarBtnDownload;

  @NonNull
  public final TextView adBottomBarDesc;

  @NonNull
  public final TextView adBottomBarTitle;

  @NonNull
  public final TableLayout adBottomBarTitleContent;

  @NonNull
  public final LinearLayout adBottomFeedbackContent;

  @NonNull
  public final DrawableView adBottomIcon;

  @NonNull
  public final FrameLayout adBottomIconContent;

  @NonNull
  public final DrawableView adFeedback;

  @NonNull
  public final TextView bizcomAdAdvertLabel;

  @NonNull
  public final ConstraintLayout llBottomOperatorBar;

  @NonNull
  public final SingleLineAppInfoView singleAppInfo;

  private BizcomAdBigCardBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adBlueBk,
      @NonNull BrowserInstallProgressCustom adBottomBarBtnDownload,
      @NonNull TextView adBottomBarDesc, @NonNull TextView adBottomBarTitle,
      @NonNull TableLayout adBottomBarTitleContent,
      @NonNull LinearLayout adBottomFeedbackContent, @NonNull DrawableView adBottomIcon,
      @NonNull FrameLayout adBottomIconContent, @NonNull DrawableView adFeedback,
      @NonNull TextView bizcomAdAdvertLabel, @NonNull ConstraintLayout llBottomOperatorBar,
      @NonNull SingleLineAppInfoView singleAppInfo) {
    this.rootView = rootView;
    this.adBlueBk = adBlueBk;
    this.adBottomBarBtnDownload = adBottomBarBtnDownload;
    this.adBottomBarDesc = adBottomBarDesc;
    this.adBottomBarTitle = adBottomBarTitle;
    this.adBottomBarTitleContent = adBottomBarTitleContent;
    this.adBottomFeedbackContent = adBottomFeedbackContent;
    this.adBottomIcon = adBottomIcon;
    this.adBottomIconContent = adBottomIconContent;
    this.adFeedback = adFeedback;
    this.bizcomAdAdvertLabel = bizcomAdAdvertLabel;
    this.llBottomOperatorBar = llBottomOperatorBar;
    this.singleAppInfo = singleAppInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizcomAdBigCardBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root stands alone until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizcomAdBigCardBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets layout params be built for parent; the explicit
    // addView below does the attaching, which requires parent to be non-null.
    View root = inflater.inflate(2131558460, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizcomAdBigCardBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another class fails with ClassCastException
      // before any missing children are checked.
      ConstraintLayout adBlueBk = (ConstraintLayout) rootView;

      // From here each lookup sets id first; on a null result the break leaves id on that view, so
      // the error names the first absent child in this order.
      id = 2131361884;
      BrowserInstallProgressCustom adBottomBarBtnDownload = ViewBindings.findChildViewById(rootView, id);
      if (adBottomBarBtnDownload == null) {
        break missingId;
      }

      id = 2131361885;
      TextView adBottomBarDesc = ViewBindings.findChildViewById(rootView, id);
      if (adBottomBarDesc == null) {
        break missingId;
      }

      id = 2131361890;
      TextView adBottomBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (adBottomBarTitle == null) {
        break missingId;
      }

      id = 2131361891;
      TableLayout adBottomBarTitleContent = ViewBindings.findChildViewById(rootView, id);
      if (adBottomBarTitleContent == null) {
        break missingId;
      }

      id = 2131361893;
      LinearLayout adBottomFeedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (adBottomFeedbackContent == null) {
        break missingId;
      }

      id = 2131361894;
      DrawableView adBottomIcon = ViewBindings.findChildViewById(rootView, id);
      if (adBottomIcon == null) {
        break missingId;
      }

      id = 2131361895;
      FrameLayout adBottomIconContent = ViewBindings.findChildViewById(rootView, id);
      if (adBottomIconContent == null) {
        break missingId;
      }

      id = 2131361911;
      DrawableView adFeedback = ViewBindings.findChildViewById(rootView, id);
      if (adFeedback == null) {
        break missingId;
      }

      id = 2131362023;
      TextView bizcomAdAdvertLabel = ViewBindings.findChildViewById(rootView, id);
      if (bizcomAdAdvertLabel == null) {
        break missingId;
      }

      // Although it is also a ConstraintLayout, this is a separate child found by ID, not the
      // root.
      id = 2131362864;
      ConstraintLayout llBottomOperatorBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomOperatorBar == null) {
        break missingId;
      }

      id = 2131363390;
      SingleLineAppInfoView singleAppInfo = ViewBindings.findChildViewById(rootView, id);
      if (singleAppInfo == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts refer to the same object, so rootView and
      // adBlueBk end up identical.
      return new BizcomAdBigCardBottomBinding((ConstraintLayout) rootView, adBlueBk,
          adBottomBarBtnDownload, adBottomBarDesc, adBottomBarTitle, adBottomBarTitleContent,
          adBottomFeedbackContent, adBottomIcon, adBottomIconContent, adFeedback, bizcomAdAdvertLabel,
          llBottomOperatorBar, singleAppInfo);
    }
    // Reached only by a break; getResourceName gives the readable resource name of the missing ID
    // for the message, so a layout that lacks any bound view fails as soon as it is bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
