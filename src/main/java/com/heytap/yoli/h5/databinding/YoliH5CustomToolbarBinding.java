/*
 * Binds the yoli_h5_custom_toolbar layout to typed fields: a LinearLayout root with back, finish,
 * more and share image buttons, a title and a divider. inflate builds the view tree and passes its
 * root to bind, which looks up each child by id in declaration order. If a child cannot be found,
 * bind throws a NullPointerException naming the first id it could not find.
 */
package com.heytap.yoli.h5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.yoli.h5.R;

public final class YoliH5CustomToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backContainer;

  @NonNull
  public final ImageView backImgBtn;

  @NonNull
  public final View dvLine;

  @NonNull
  public final ImageView finishImgBtn;

  /**
   * Refers to the root LinearLayout itself, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout htmlHeader;

  @NonNull
  public final ImageView moreImgBtn;

  @NonNull
  public final ImageView shareImgBtn;

  @NonNull
  public final TextView titleTv;

  private YoliH5CustomToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backContainer, @NonNull ImageView backImgBtn, @NonNull View dvLine,
      @NonNull ImageView finishImgBtn, @NonNull LinearLayout htmlHeader,
      @NonNull ImageView moreImgBtn, @NonNull ImageView shareImgBtn, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backContainer = backContainer;
    this.backImgBtn = backImgBtn;
    this.dvLine = dvLine;
    this.finishImgBtn = finishImgBtn;
    this.htmlHeader = htmlHeader;
    this.moreImgBtn = moreImgBtn;
    this.shareImgBtn = shareImgBtn;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YoliH5CustomToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YoliH5CustomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation. When attachToParent is true, parent
    // must be non-null, since the root is added to it afterwards.
    View root = inflater.inflate(R.layout.yoli_h5_custom_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YoliH5CustomToolbarBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to the missing view's id. The seven lookups run
    // in a fixed order, so only the first absent view is reported.
    missingId: {
      id = R.id.back_container;
      LinearLayout backContainer = ViewBindings.findChildViewById(rootView, id);
      if (backContainer == null) {
        break missingId;
      }

      id = R.id.back_img_btn;
      ImageView backImgBtn = ViewBindings.findChildViewById(rootView, id);
      if (backImgBtn == null) {
        break missingId;
      }

      id = R.id.dv_line;
      View dvLine = ViewBindings.findChildViewById(rootView, id);
      if (dvLine == null) {
        break missingId;
      }

      id = R.id.finish_img_btn;
      ImageView finishImgBtn = ViewBindings.findChildViewById(rootView, id);
      if (finishImgBtn == null) {
        break missingId;
      }

      // htmlHeader takes no id because it is the cast root. A root that is not a LinearLayout
      // therefore fails with ClassCastException instead of the missing-view error.
      LinearLayout htmlHeader = (LinearLayout) rootView;

      id = R.id.more_img_btn;
      ImageView moreImgBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreImgBtn == null) {
        break missingId;
      }

      id = R.id.share_img_btn;
      ImageView shareImgBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareImgBtn == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new YoliH5CustomToolbarBinding((LinearLayout) rootView, backContainer, backImgBtn,
          dvLine, finishImgBtn, htmlHeader, moreImgBtn, shareImgBtn, titleTv);
    }
    // For example, if every view up to share_img_btn is found but title_tv is missing, id is
    // R.id.title_tv and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
