/*
 * Gives typed fields for the views of R.layout.mine_act_about. inflate builds the tree, bind finds
 * each required child by id and throws naming the first one absent, and the private constructor
 * stores the results. Two names cross over: the private field rootView_ holds the
 * CoordinatorLayout root returned by getRoot, while the public field rootView holds the ScrollView
 * with id root_view.
 */
package com.melvalor.drama.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.mine.R;

public final class MineActAboutBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as rootLayout, since bind casts the root for both.
   */
  @NonNull
  private final CoordinatorLayout rootView_;

  @NonNull
  public final TextView appVersionName;

  @NonNull
  public final TextView appVersionTip;

  @NonNull
  public final RelativeLayout layoutAppVersion;

  @NonNull
  public final TextView layoutOpenSourceLicense;

  @NonNull
  public final TextView layoutPrivacyPolicy;

  @NonNull
  public final TextView layoutUserAgreement;

  @NonNull
  public final TextView layoutWithdraw;

  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final ScrollView rootView;

  private MineActAboutBinding(@NonNull CoordinatorLayout rootView_, @NonNull TextView appVersionName,
      @NonNull TextView appVersionTip, @NonNull RelativeLayout layoutAppVersion,
      @NonNull TextView layoutOpenSourceLicense, @NonNull TextView layoutPrivacyPolicy,
      @NonNull TextView layoutUserAgreement, @NonNull TextView layoutWithdraw,
      @NonNull CoordinatorLayout rootLayout, @NonNull ScrollView rootView) {
    this.rootView_ = rootView_;
    this.appVersionName = appVersionName;
    this.appVersionTip = appVersionTip;
    this.layoutAppVersion = layoutAppVersion;
    this.layoutOpenSourceLicense = layoutOpenSourceLicense;
    this.layoutPrivacyPolicy = layoutPrivacyPolicy;
    this.layoutUserAgreement = layoutUserAgreement;
    this.layoutWithdraw = layoutWithdraw;
    this.rootLayout = rootLayout;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static MineActAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent only so the inflater can build layout params, with attachToRoot false, and then
   * attaches by addView, so parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static MineActAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mine_act_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so a null result breaks out with id naming the absent
    // view. With every view present, the block returns and the throw below is skipped.
    missingId: {
      id = R.id.app_version_name;
      TextView appVersionName = ViewBindings.findChildViewById(rootView, id);
      if (appVersionName == null) {
        break missingId;
      }

      id = R.id.app_version_tip;
      TextView appVersionTip = ViewBindings.findChildViewById(rootView, id);
      if (appVersionTip == null) {
        break missingId;
      }

      id = R.id.layout_app_version;
      RelativeLayout layoutAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppVersion == null) {
        break missingId;
      }

      id = R.id.layout_open_source_license;
      TextView layoutOpenSourceLicense = ViewBindings.findChildViewById(rootView, id);
      if (layoutOpenSourceLicense == null) {
        break missingId;
      }

      id = R.id.layout_privacy_policy;
      TextView layoutPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.layout_user_agreement;
      TextView layoutUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserAgreement == null) {
        break missingId;
      }

      id = R.id.layout_withdraw;
      TextView layoutWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (layoutWithdraw == null) {
        break missingId;
      }

      // Cast rather than looked up because findChildViewById skips the root. It throws
      // ClassCastException if the root is not a CoordinatorLayout, after seven lookups have
      // already run.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = R.id.root_view;
      // Despite its name, this local ScrollView is a descendant distinct from the root. It becomes
      // the public rootView field, while the cast root becomes rootView_.
      ScrollView rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      return new MineActAboutBinding((CoordinatorLayout) rootView, appVersionName, appVersionTip,
          layoutAppVersion, layoutOpenSourceLicense, layoutPrivacyPolicy, layoutUserAgreement,
          layoutWithdraw, rootLayout, rootView_);
    }
    // Example: if only app_version_tip is absent, the first lookup succeeds, id still holds
    // R.id.app_version_tip at the break, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
