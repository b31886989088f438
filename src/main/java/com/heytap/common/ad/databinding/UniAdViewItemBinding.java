/*
 * Binds the FrameLayout-rooted ad item layout: two user-interaction views, the native ad
 * container, the compliance-info block, a flow-light view, image and video containers, swipe-up
 * and count-down views, a content click area and a mask. bind looks each child up by id in field
 * order. The compliance block is itself wrapped by UniAdLayoutComplianceInfoBinding.bind, so that
 * nested binding's checks run inside this one. inflate loads the layout, optionally attaches it,
 * and always ends in bind.
 */
package com.heytap.common.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.ad.R;
import com.heytap.common.ad.mobad.nativead.FlowLightView;
import com.heytap.common.ad.mobad.nativead.UniAdUserInteractionView;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

public final class UniAdViewItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Both interaction fields share a type and differ only by the id they are looked up under,
   * layout_user_interaction versus layout_user_interaction_static.
   */
  @NonNull
  public final UniAdUserInteractionView layoutUserInteraction;

  @NonNull
  public final UniAdUserInteractionView layoutUserInteractionStatic;

  @NonNull
  public final NativeAdvanceContainer uniAdAdvanceContainer;

  /**
   * Holds a nested binding rather than a view; its getRoot is the uni_ad_compliance_info child and
   * its text views are reached through it.
   */
  @NonNull
  public final UniAdLayoutComplianceInfoBinding uniAdComplianceInfo;

  @NonNull
  public final FlowLightView uniAdFlowLightView;

  @NonNull
  public final ImageView uniAdImgContainer;

  @NonNull
  public final LinearLayout uniAdTextSwipeUp;

  @NonNull
  public final TextView uniAdTvCountDown;

  @NonNull
  public final MediaView uniAdVideoContainer;

  @NonNull
  public final View uniAdViewContentClickArea;

  @NonNull
  public final View uniAdViewMasked;

  private UniAdViewItemBinding(@NonNull FrameLayout rootView,
      @NonNull UniAdUserInteractionView layoutUserInteraction,
      @NonNull UniAdUserInteractionView layoutUserInteractionStatic,
      @NonNull NativeAdvanceContainer uniAdAdvanceContainer,
      @NonNull UniAdLayoutComplianceInfoBinding uniAdComplianceInfo,
      @NonNull FlowLightView uniAdFlowLightView, @NonNull ImageView uniAdImgContainer,
      @NonNull LinearLayout uniAdTextSwipeUp, @NonNull TextView uniAdTvCountDown,
      @NonNull MediaView uniAdVideoContainer, @NonNull View uniAdViewContentClickArea,
      @NonNull View uniAdViewMasked) {
    this.rootView = rootView;
    this.layoutUserInteraction = layoutUserInteraction;
    this.layoutUserInteractionStatic = layoutUserInteractionStatic;
    this.uniAdAdvanceContainer = uniAdAdvanceContainer;
    this.uniAdComplianceInfo = uniAdComplianceInfo;
    this.uniAdFlowLightView = uniAdFlowLightView;
    this.uniAdImgContainer = uniAdImgContainer;
    this.uniAdTextSwipeUp = uniAdTextSwipeUp;
    this.uniAdTvCountDown = uniAdTvCountDown;
    this.uniAdVideoContainer = uniAdVideoContainer;
    this.uniAdViewContentClickArea = uniAdViewContentClickArea;
    this.uniAdViewMasked = uniAdViewMasked;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UniAdViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UniAdViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; the explicit addView below is the sole point where
    // the root joins the parent.
    View root = inflater.inflate(R.layout.uni_ad_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UniAdViewItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // When any lookup returns null the block is left with id still set to that view's id, which
    // the code after the block turns into a resource name for the exception.
    missingId: {
      id = R.id.layout_user_interaction;
      UniAdUserInteractionView layoutUserInteraction = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInteraction == null) {
        break missingId;
      }

      id = R.id.layout_user_interaction_static;
      UniAdUserInteractionView layoutUserInteractionStatic = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInteractionStatic == null) {
        break missingId;
      }

      id = R.id.uni_ad_advance_container;
      NativeAdvanceContainer uniAdAdvanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (uniAdAdvanceContainer == null) {
        break missingId;
      }

      id = R.id.uni_ad_compliance_info;
      // Looked up as a plain View because it is wrapped by a nested binding rather than stored
      // directly.
      View uniAdComplianceInfo = ViewBindings.findChildViewById(rootView, id);
      if (uniAdComplianceInfo == null) {
        break missingId;
      }
      // This nested bind throws its own NullPointerException, naming the inner id, if any of its
      // five text views is missing, and throws ClassCastException if the block is not a
      // LinearLayout; either way the lookups after it in this method never run.
      UniAdLayoutComplianceInfoBinding binduniAdComplianceInfo = UniAdLayoutComplianceInfoBinding.bind(uniAdComplianceInfo);

      id = R.id.uni_ad_flow_light_view;
      FlowLightView uniAdFlowLightView = ViewBindings.findChildViewById(rootView, id);
      if (uniAdFlowLightView == null) {
        break missingId;
      }

      id = R.id.uni_ad_img_container;
      ImageView uniAdImgContainer = ViewBindings.findChildViewById(rootView, id);
      if (uniAdImgContainer == null) {
        break missingId;
      }

      id = R.id.uni_ad_text_swipe_up;
      LinearLayout uniAdTextSwipeUp = ViewBindings.findChildViewById(rootView, id);
      if (uniAdTextSwipeUp == null) {
        break missingId;
      }

      id = R.id.uni_ad_tv_count_down;
      TextView uniAdTvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (uniAdTvCountDown == null) {
        break missingId;
      }

      id = R.id.uni_ad_video_container;
      MediaView uniAdVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (uniAdVideoContainer == null) {
        break missingId;
      }

      id = R.id.uni_ad_view_content_click_area;
      View uniAdViewContentClickArea = ViewBindings.findChildViewById(rootView, id);
      if (uniAdViewContentClickArea == null) {
        break missingId;
      }

      id = R.id.uni_ad_view_masked;
      View uniAdViewMasked = ViewBindings.findChildViewById(rootView, id);
      if (uniAdViewMasked == null) {
        break missingId;
      }

      // Reached only after all eleven lookups and the nested bind succeed; the root must be a
      // FrameLayout for the cast to pass.
      return new UniAdViewItemBinding((FrameLayout) rootView, layoutUserInteraction,
          layoutUserInteractionStatic, uniAdAdvanceContainer, binduniAdComplianceInfo,
          uniAdFlowLightView, uniAdImgContainer, uniAdTextSwipeUp, uniAdTvCountDown,
          uniAdVideoContainer, uniAdViewContentClickArea, uniAdViewMasked);
    }
    // A layout lacking uni_ad_view_masked reaches here after ten successful lookups, and the
    // message ends with that id in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
