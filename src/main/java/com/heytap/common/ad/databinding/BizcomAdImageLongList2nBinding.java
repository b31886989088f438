/*
 * Exposes the views of the bizcom_ad_image_long_list_2n layout, whose root is a ConstraintLayout.
 * That root doubles as adContent, and five further children are found by resource ID. Both inflate
 * overloads pass the new tree to bind. bind builds an instance only when every lookup succeeds, so
 * all fields are non-null afterwards. Otherwise it throws a NullPointerException naming the first
 * missing ID.
 */
package com.heytap.common.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.ad.R;
import com.heytap.common.image.widget.DrawableView;

public final class BizcomAdImageLongList2nBinding implements ViewBinding {
  /**
   * The same object that bind also stores as adContent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView adBottomBarDesc;

  @NonNull
  public final TextView adBottomBarTitle;

  @NonNull
  public final ConstraintLayout adContent;

  @NonNull
  public final ImageButton adFeedback;

  @NonNull
  public final TextView adImageLogo;

  @NonNull
  public final DrawableView adImagePic;

  private BizcomAdImageLongList2nBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView adBottomBarDesc, @NonNull TextView adBottomBarTitle,
      @NonNull ConstraintLayout adContent, @NonNull ImageButton adFeedback,
      @NonNull TextView adImageLogo, @NonNull DrawableView adImagePic) {
    this.rootView = rootView;
    this.adBottomBarDesc = adBottomBarDesc;
    this.adBottomBarTitle = adBottomBarTitle;
    this.adContent = adContent;
    this.adFeedback = adFeedback;
    this.adImageLogo = adImageLogo;
    this.adImagePic = adImagePic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizcomAdImageLongList2nBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizcomAdImageLongList2nBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. A non-null parent only shapes the root's layout params,
    // and addView below runs only when attachToParent is true, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.bizcom_ad_image_long_list_2n, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizcomAdImageLongList2nBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required child that is missing.
    int id;
    // IDs are checked in order, and the first null result decides the message. For example, a
    // layout missing ad_image_logo and ad_image_pic reports ad_image_logo.
    missingId: {
      id = R.id.ad_bottom_bar_desc;
      TextView adBottomBarDesc = ViewBindings.findChildViewById(rootView, id);
      if (adBottomBarDesc == null) {
        break missingId;
      }

      id = R.id.ad_bottom_bar_title;
      TextView adBottomBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (adBottomBarTitle == null) {
        break missingId;
      }

      // adContent comes from the root rather than a lookup, so it is never reported missing. A
      // non-ConstraintLayout root throws ClassCastException here, before ad_feedback and the later
      // checks run.
      ConstraintLayout adContent = (ConstraintLayout) rootView;

      id = R.id.ad_feedback;
      ImageButton adFeedback = ViewBindings.findChildViewById(rootView, id);
      if (adFeedback == null) {
        break missingId;
      }

      id = R.id.ad_image_logo;
      TextView adImageLogo = ViewBindings.findChildViewById(rootView, id);
      if (adImageLogo == null) {
        break missingId;
      }

      id = R.id.ad_image_pic;
      DrawableView adImagePic = ViewBindings.findChildViewById(rootView, id);
      if (adImagePic == null) {
        break missingId;
      }

      return new BizcomAdImageLongList2nBinding((ConstraintLayout) rootView, adBottomBarDesc,
          adBottomBarTitle, adContent, adFeedback, adImageLogo, adImagePic);
    }
    // id still holds the ID whose lookup broke out. getResourceName converts it into a full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
