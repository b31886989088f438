/*
 * Binds a layout with a CoordinatorLayout root to five TextViews and a LinearLayout. The root is
 * exposed twice: through getRoot, which reads the private rootView_, and through the public
 * rootLayout, which is the same object. The public rootView is the child LinearLayout, not the
 * root. bind resolves the TextViews first, casts the root, then finds the LinearLayout, and throws
 * naming the first ID it could not find.
 */
package com.melvalor.drama.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MineActProtocolBinding implements ViewBinding {
  /**
   * The object getRoot returns. It is the same instance stored in rootLayout, since bind passes
   * the root to the constructor twice.
   */
  @NonNull
  private final CoordinatorLayout rootView_;

  @NonNull
  public final TextView layoutPrivacyPolicy;

  @NonNull
  public final TextView layoutThirdInfo;

  @NonNull
  public final TextView layoutUserAgreement;

  @NonNull
  public final TextView layoutUserInfo;

  @NonNull
  public final TextView layoutWithdraw;

  /**
   * The same instance as rootView_, available as a public field.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  /**
   * A child LinearLayout found by ID in bind, separate from the root.
   */
  @NonNull
  public final LinearLayout rootView;

  private MineActProtocolBinding(@NonNull CoordinatorLayout rootView_,
      @NonNull TextView layoutPrivacyPolicy, @NonNull TextView layoutThirdInfo,
      @NonNull TextView layoutUserAgreement, @NonNull TextView layoutUserInfo,
      @NonNull TextView layoutWithdraw, @NonNull CoordinatorLayout rootLayout,
      @NonNull LinearLayout rootView) {
    this.rootView_ = rootView_;
    this.layoutPrivacyPolicy = layoutPrivacyPolicy;
    this.layoutThirdInfo = layoutThirdInfo;
    this.layoutUserAgreement = layoutUserAgreement;
    this.layoutUserInfo = layoutUserInfo;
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
  public static MineActProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent contributes only layout parameters. attachToParent true
    // therefore needs a non-null parent for the addView below.
    View root = inflater.inflate(2131558860, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActProtocolBinding bind(@NonNull View rootView) {
    int id;
    // A missing TextView breaks out with id set to its ID. For example, a missing layoutThirdInfo
    // leaves id = 2131362931, and none of the later steps run.
    missingId: {
      id = 2131362925;
      TextView layoutPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivacyPolicy == null) {
        break missingId;
      }

      id = 2131362931;
      TextView layoutThirdInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutThirdInfo == null) {
        break missingId;
      }

      id = 2131362933;
      TextView layoutUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserAgreement == null) {
        break missingId;
      }

      id = 2131362934;
      TextView layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfo == null) {
        break missingId;
      }

      id = 2131362938;
      TextView layoutWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (layoutWithdraw == null) {
        break missingId;
      }

      // This cast runs only after all five TextViews are found and before the LinearLayout lookup.
      // A root that is not a CoordinatorLayout therefore throws ClassCastException here, before
      // any check for the LinearLayout.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = 2131363444;
      // The local is named rootView_ because rootView is the parameter. In the constructor the
      // names swap: this local becomes the field rootView, and the root becomes the field
      // rootView_.
      LinearLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      // The root is passed twice, once cast here and once as rootLayout, so both fields refer to
      // one object.
      return new MineActProtocolBinding((CoordinatorLayout) rootView, layoutPrivacyPolicy,
          layoutThirdInfo, layoutUserAgreement, layoutUserInfo, layoutWithdraw, rootLayout,
          rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
