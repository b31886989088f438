/*
 * Binds a LinearLayout-rooted layout holding five text views: company, description, privacy,
 * privilege and version. bind resolves each child by id and hands them, with the root, to the
 * private constructor, and inflate ends in bind after optional attachment. Other bindings in this
 * package call bind on their uni_ad_compliance_info child, so a missing child here also makes
 * their bind fail.
 */
package com.heytap.common.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.ad.R;

public final class UniAdLayoutComplianceInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView uniAdTvAppCompany;

  @NonNull
  public final TextView uniAdTvAppDesc;

  @NonNull
  public final TextView uniAdTvAppPrivacy;

  @NonNull
  public final TextView uniAdTvAppPrivilege;

  @NonNull
  public final TextView uniAdTvAppVersion;

  private UniAdLayoutComplianceInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView uniAdTvAppCompany, @NonNull TextView uniAdTvAppDesc,
      @NonNull TextView uniAdTvAppPrivacy, @NonNull TextView uniAdTvAppPrivilege,
      @NonNull TextView uniAdTvAppVersion) {
    this.rootView = rootView;
    this.uniAdTvAppCompany = uniAdTvAppCompany;
    this.uniAdTvAppDesc = uniAdTvAppDesc;
    this.uniAdTvAppPrivacy = uniAdTvAppPrivacy;
    this.uniAdTvAppPrivilege = uniAdTvAppPrivilege;
    this.uniAdTvAppVersion = uniAdTvAppVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UniAdLayoutComplianceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UniAdLayoutComplianceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets matching layout params; attaching happens below
    // and only when asked.
    View root = inflater.inflate(R.layout.uni_ad_layout_compliance_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UniAdLayoutComplianceInfoBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // Lookups run in field order and id always holds the id last tried, so the first absent view
    // is the one reported; with company present but desc absent, the break leaves id at
    // uni_ad_tv_app_desc.
    missingId: {
      id = R.id.uni_ad_tv_app_company;
      TextView uniAdTvAppCompany = ViewBindings.findChildViewById(rootView, id);
      if (uniAdTvAppCompany == null) {
        break missingId;
      }

      id = R.id.uni_ad_tv_app_desc;
      TextView uniAdTvAppDesc = ViewBindings.findChildViewById(rootView, id);
      if (uniAdTvAppDesc == null) {
        break missingId;
      }

      id = R.id.uni_ad_tv_app_privacy;
      TextView uniAdTvAppPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (uniAdTvAppPrivacy == null) {
        break missingId;
      }

      id = R.id.uni_ad_tv_app_privilege;
      TextView uniAdTvAppPrivilege = ViewBindings.findChildViewById(rootView, id);
      if (uniAdTvAppPrivilege == null) {
        break missingId;
      }

      id = R.id.uni_ad_tv_app_version;
      TextView uniAdTvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (uniAdTvAppVersion == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, the type getRoot
      // promises.
      return new UniAdLayoutComplianceInfoBinding((LinearLayout) rootView, uniAdTvAppCompany,
          uniAdTvAppDesc, uniAdTvAppPrivacy, uniAdTvAppPrivilege, uniAdTvAppVersion);
    }
    // getResourceName gives the package:type/entry form, so the message names the missing view
    // rather than just its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
