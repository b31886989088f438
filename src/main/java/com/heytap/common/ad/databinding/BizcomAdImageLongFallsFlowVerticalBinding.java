/*
 * Binds the views of the bizcom_ad_image_long_falls_flow_vertical layout, whose root is a
 * CardView. Both inflate overloads hand the inflated tree to bind. bind finds six children by
 * resource ID and uses the root itself as adContent. It builds an instance only when every lookup
 * succeeds, so all public fields are non-null. A missing child raises a NullPointerException that
 * names the first absent ID.
 */
package com.heytap.common.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.ad.R;
import com.heytap.common.image.widget.DrawableView;

public final class BizcomAdImageLongFallsFlowVerticalBinding implements ViewBinding {
  /**
   * The same CardView object as adContent, since bind passes the root for both.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView adBottomBarDesc;

  @NonNull
  public final TextView adBottomBarTitle;

  @NonNull
  public final CardView adContent;

  @NonNull
  public final ImageButton adFeedback;

  @NonNull
  public final TextView adImageLogo;

  @NonNull
  public final DrawableView adImagePic;

  @NonNull
  public final LinearLayout llBottom;

  private BizcomAdImageLongFallsFlowVerticalBinding(@NonNull CardView rootView,
      @NonNull TextView adBottomBarDesc, @NonNull TextView adBottomBarTitle,
      @NonNull CardView adContent, @NonNull ImageButton adFeedback, @NonNull TextView adImageLogo,
      @NonNull DrawableView adImagePic, @NonNull LinearLayout llBottom) {
    this.rootView = rootView;
    this.adBottomBarDesc = adBottomBarDesc;
    this.adBottomBarTitle = adBottomBarTitle;
    this.adContent = adContent;
    this.adFeedback = adFeedback;
    this.adImageLogo = adImageLogo;
    this.adImagePic = adImagePic;
    this.llBottom = llBottom;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizcomAdImageLongFallsFlowVerticalBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizcomAdImageLongFallsFlowVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater here; the branch below calls addView only on
    // request, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.bizcom_ad_image_long_falls_flow_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizcomAdImageLongFallsFlowVerticalBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required child that is missing.
    int id;
    // Checks run top to bottom. If ad_feedback and ll_bottom were both absent, the break at
    // ad_feedback fires first and that is the ID reported.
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

      // adContent is the root itself, not a child lookup, so it can never be the missing ID. A
      // root that is not a CardView fails here with ClassCastException, before the remaining
      // children are checked.
      CardView adContent = (CardView) rootView;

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

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      return new BizcomAdImageLongFallsFlowVerticalBinding((CardView) rootView, adBottomBarDesc,
          adBottomBarTitle, adContent, adFeedback, adImageLogo, adImagePic, llBottom);
    }
    // id holds the ID of the lookup that broke out. getResourceName expands it into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
