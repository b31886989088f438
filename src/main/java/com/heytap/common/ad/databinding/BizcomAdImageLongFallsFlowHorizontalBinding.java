/*
 * Gives typed access to the views of the bizcom_ad_image_long_falls_flow_horizontal layout, which
 * has a FrameLayout root and eight children that must all be present. Both inflate overloads build
 * the view tree and pass it to bind. bind looks up each child by resource ID in a fixed order and
 * calls the private constructor only after every lookup succeeds, so each public field of an
 * instance is non-null. A missing child ends binding with a NullPointerException that names its
 * ID. The instance keeps no other state: callers read the final fields and getRoot.
 */
package com.heytap.common.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.cardview.COUICardView;
import com.heytap.common.ad.R;
import com.heytap.common.image.widget.DrawableView;

public final class BizcomAdImageLongFallsFlowHorizontalBinding implements ViewBinding {
  /**
   * The root FrameLayout, returned by getRoot; bind fills it by casting the view it receives.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView adBottomBarDesc;

  @NonNull
  public final TextView adBottomBarTitle;

  @NonNull
  public final COUICardView adContent;

  @NonNull
  public final DrawableView adFeedback;

  @NonNull
  public final TextView adImageLogo;

  @NonNull
  public final DrawableView adImagePic;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * Reached only from bind after every lookup has returned a view, so no argument arrives null.
   */
  private BizcomAdImageLongFallsFlowHorizontalBinding(@NonNull FrameLayout rootView,
      @NonNull TextView adBottomBarDesc, @NonNull TextView adBottomBarTitle,
      @NonNull COUICardView adContent, @NonNull DrawableView adFeedback,
      @NonNull TextView adImageLogo, @NonNull DrawableView adImagePic,
      @NonNull LinearLayout bottomContainer, @NonNull LinearLayout llBottom) {
    this.rootView = rootView;
    this.adBottomBarDesc = adBottomBarDesc;
    this.adBottomBarTitle = adBottomBarTitle;
    this.adContent = adContent;
    this.adFeedback = adFeedback;
    this.adImageLogo = adImageLogo;
    this.adImagePic = adImagePic;
    this.bottomContainer = bottomContainer;
    this.llBottom = llBottom;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizcomAdImageLongFallsFlowHorizontalBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizcomAdImageLongFallsFlowHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, though a non-null parent still
    // supplies its layout params. Attaching is done by hand below, so bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.bizcom_ad_image_long_falls_flow_horizontal, parent, false);
    // attachToParent set to true needs a non-null parent, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizcomAdImageLongFallsFlowHorizontalBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required child that is missing.
    int id;
    // The order of the lookups decides which ID is reported: if both ad_bottom_bar_desc and
    // ad_bottom_bar_title are absent, the first check breaks out and the message names
    // ad_bottom_bar_desc.
    missingId: {
      id = R.id.ad_bottom_bar_desc;
      // findChildViewById searches only below rootView, so each of these IDs must sit on a
      // descendant of the root.
      TextView adBottomBarDesc = ViewBindings.findChildViewById(rootView, id);
      if (adBottomBarDesc == null) {
        break missingId;
      }

      id = R.id.ad_bottom_bar_title;
      TextView adBottomBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (adBottomBarTitle == null) {
        break missingId;
      }

      id = R.id.ad_content;
      COUICardView adContent = ViewBindings.findChildViewById(rootView, id);
      if (adContent == null) {
        break missingId;
      }

      id = R.id.ad_feedback;
      DrawableView adFeedback = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.bottom_container;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout, even when every child
      // was found.
      return new BizcomAdImageLongFallsFlowHorizontalBinding((FrameLayout) rootView, adBottomBarDesc,
          adBottomBarTitle, adContent, adFeedback, adImageLogo, adImagePic, bottomContainer,
          llBottom);
    }
    // Reached only through a break, so id still holds the ID whose lookup returned null.
    // getResourceName turns it into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
