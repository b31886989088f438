/*
 * Binds the bottom ad layout, whose root is itself a NativeAdvanceContainer holding a COUICardView
 * content card, an image, title, title-tag and description texts, a delete icon, a download label,
 * a video mask and a compliance-info block. bind checks each required child by id, wraps the
 * compliance block with UniAdLayoutComplianceInfoBinding.bind, and passes everything to the
 * private constructor. inflate loads the layout and optionally attaches it before calling bind.
 */
package com.heytap.common.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.cardview.COUICardView;
import com.heytap.common.ad.R;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

public final class UniBottomAdViewBinding implements ViewBinding {
  /**
   * Same object as uniAdAdvanceContainer; both come from casting the root in bind.
   */
  @NonNull
  private final NativeAdvanceContainer rootView;

  @NonNull
  public final TextView startDownloadTv;

  @NonNull
  public final NativeAdvanceContainer uniAdAdvanceContainer;

  @NonNull
  public final UniAdLayoutComplianceInfoBinding uniAdComplianceInfo;

  @NonNull
  public final COUICardView uniAdContent;

  @NonNull
  public final AppCompatImageView uniAdDeleteIv;

  @NonNull
  public final ImageView uniAdImg;

  @NonNull
  public final TextView uniAdTvDesc;

  @NonNull
  public final TextView uniAdTvTitle;

  @NonNull
  public final TextView uniAdTvTitleTag;

  @NonNull
  public final FrameLayout videoMaskView;

  private UniBottomAdViewBinding(@NonNull NativeAdvanceContainer rootView,
      @NonNull TextView startDownloadTv, @NonNull NativeAdvanceContainer uniAdAdvanceContainer,
      @NonNull UniAdLayoutComplianceInfoBinding uniAdComplianceInfo,
      @NonNull COUICardView uniAdContent, @NonNull AppCompatImageView uniAdDeleteIv,
      @NonNull ImageView uniAdImg, @NonNull TextView uniAdTvDesc, @NonNull TextView uniAdTvTitle,
      @NonNull TextView uniAdTvTitleTag, @NonNull FrameLayout videoMaskView) {
    this.rootView = rootView;
    this.startDownloadTv = startDownloadTv;
    this.uniAdAdvanceContainer = uniAdAdvanceContainer;
    this.uniAdComplianceInfo = uniAdComplianceInfo;
    this.uniAdContent = uniAdContent;
    this.uniAdDeleteIv = uniAdDeleteIv;
    this.uniAdImg = uniAdImg;
    this.uniAdTvDesc = uniAdTvDesc;
    this.uniAdTvTitle = uniAdTvTitle;
    this.uniAdTvTitleTag = uniAdTvTitleTag;
    this.videoMaskView = videoMaskView;
  }

  @Override
  @NonNull
  public NativeAdvanceContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static UniBottomAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UniBottomAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but the root joins it only through the addView below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.uni_bottom_ad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UniBottomAdViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // The first lookup returning null leaves id naming that view and jumps past the return; if
    // start_download_tv is absent, nothing else is looked up and the message names
    // start_download_tv.
    missingId: {
      id = R.id.start_download_tv;
      TextView startDownloadTv = ViewBindings.findChildViewById(rootView, id);
      if (startDownloadTv == null) {
        break missingId;
      }

      // The advance container is the root view itself, not a child, so it is taken by casting
      // rootView instead of an id lookup. A root of any other type throws ClassCastException here,
      // after the download label check but before the compliance lookup.
      NativeAdvanceContainer uniAdAdvanceContainer = (NativeAdvanceContainer) rootView;

      id = R.id.uni_ad_compliance_info;
      View uniAdComplianceInfo = ViewBindings.findChildViewById(rootView, id);
      if (uniAdComplianceInfo == null) {
        break missingId;
      }
      // Nested bind on the compliance block; a missing text view inside it throws from that method
      // with the inner id, so the remaining lookups here are skipped.
      UniAdLayoutComplianceInfoBinding binduniAdComplianceInfo = UniAdLayoutComplianceInfoBinding.bind(uniAdComplianceInfo);

      id = R.id.uni_ad_content;
      COUICardView uniAdContent = ViewBindings.findChildViewById(rootView, id);
      if (uniAdContent == null) {
        break missingId;
      }

      id = R.id.uni_ad_delete_iv;
      AppCompatImageView uniAdDeleteIv = ViewBindings.findChildViewById(rootView, id);
      if (uniAdDeleteIv == null) {
        break missingId;
      }

      id = R.id.uni_ad_img;
      ImageView uniAdImg = ViewBindings.findChildViewById(rootView, id);
      if (uniAdImg == null) {
        break missingId;
      }

      id = R.id.uni_ad_tv_desc;
      TextView uniAdTvDesc = ViewBindings.findChildViewById(rootView, id);
      if (uniAdTvDesc == null) {
        break missingId;
      }

      id = R.id.uni_ad_tv_title;
      TextView uniAdTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (uniAdTvTitle == null) {
        break missingId;
      }

      id = R.id.uni_ad_tv_title_tag;
      TextView uniAdTvTitleTag = ViewBindings.findChildViewById(rootView, id);
      if (uniAdTvTitleTag == null) {
        break missingId;
      }

      id = R.id.video_mask_view;
      FrameLayout videoMaskView = ViewBindings.findChildViewById(rootView, id);
      if (videoMaskView == null) {
        break missingId;
      }

      // Root and uniAdAdvanceContainer are passed as two references to the same view, so getRoot
      // and the field return one object.
      return new UniBottomAdViewBinding((NativeAdvanceContainer) rootView, startDownloadTv,
          uniAdAdvanceContainer, binduniAdComplianceInfo, uniAdContent, uniAdDeleteIv, uniAdImg,
          uniAdTvDesc, uniAdTvTitle, uniAdTvTitleTag, videoMaskView);
    }
    // Resolves the numeric id left by the failed lookup to its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
