/*
 * Binds the countdown layout: a LinearLayout root containing one AppCompatTextView. bind looks up
 * the text child by ID and reuses the root itself as countDownView, so that field and getRoot
 * refer to the same LinearLayout. Only the text child can be missing, and it is the only one
 * reported in the exception.
 */
package com.heytap.common.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.ad.R;

public final class BizcomAdTimeCountViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView countDownText;

  @NonNull
  public final LinearLayout countDownView;

  private BizcomAdTimeCountViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView countDownText, @NonNull LinearLayout countDownView) {
    this.rootView = rootView;
    this.countDownText = countDownText;
    this.countDownView = countDownView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizcomAdTimeCountViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizcomAdTimeCountViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind sees the layout's own root; attaching, if wanted, happens
    // next.
    View root = inflater.inflate(R.layout.bizcom_ad_time_count_view, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizcomAdTimeCountViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its ID.
    int id;
    missingId: {
      // count_down_text is the only ID looked up, so it is the only name the exception below can
      // carry.
      id = R.id.count_down_text;
      AppCompatTextView countDownText = ViewBindings.findChildViewById(rootView, id);
      if (countDownText == null) {
        break missingId;
      }

      // countDownView is the root rather than a looked-up child, so it cannot be missing; a root
      // that is not a LinearLayout throws ClassCastException.
      LinearLayout countDownView = (LinearLayout) rootView;

      return new BizcomAdTimeCountViewBinding((LinearLayout) rootView, countDownText, countDownView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
