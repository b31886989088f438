/*
 * Binds the follow-drama confirm dialog layout: a LinearLayoutCompat root, reused as llContent,
 * holding the addNow, cruelReject, titleView and tvSubTitle text views. bind resolves each child
 * by id in a fixed order and throws with the resource name of the first one it cannot find. Both
 * inflate overloads end in bind, so any binding they return has all five fields set.
 */
package com.melvalor.drama.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.platform.R;

public final class LayoutFollowDramaConfirmTipsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView addNow;

  @NonNull
  public final TextView cruelReject;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView tvSubTitle;

  private LayoutFollowDramaConfirmTipsDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView addNow, @NonNull TextView cruelReject,
      @NonNull LinearLayoutCompat llContent, @NonNull TextView titleView,
      @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.addNow = addNow;
    this.cruelReject = cruelReject;
    this.llContent = llContent;
    this.titleView = titleView;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFollowDramaConfirmTipsDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.addNow;
      // addNow is looked up first. If several views are absent, the error always names the
      // earliest in the order addNow, cruelReject, titleView, tvSubTitle.
      TextView addNow = ViewBindings.findChildViewById(rootView, id);
      if (addNow == null) {
        break missingId;
      }

      id = R.id.cruelReject;
      TextView cruelReject = ViewBindings.findChildViewById(rootView, id);
      if (cruelReject == null) {
        break missingId;
      }

      // llContent is taken from the root, not searched for, so it cannot trigger the missing-view
      // path. A root of another type throws ClassCastException here, before titleView and
      // tvSubTitle are checked.
      LinearLayoutCompat llContent = (LinearLayoutCompat) rootView;

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // The root cast is repeated for the rootView field, so rootView and llContent hold the same
      // object.
      return new LayoutFollowDramaConfirmTipsDialogBinding((LinearLayoutCompat) rootView, addNow,
          cruelReject, llContent, titleView, tvSubTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutFollowDramaConfirmTipsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated with no container layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFollowDramaConfirmTipsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflate itself, so root is always the inflated
    // LinearLayoutCompat rather than parent, which keeps bind's casts valid.
    View root = inflater.inflate(R.layout.layout_follow_drama_confirm_tips_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
