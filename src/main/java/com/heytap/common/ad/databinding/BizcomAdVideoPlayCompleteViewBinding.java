/*
 * Binds the play-complete layout: a ConstraintLayout root holding an operator icon, an operator
 * button container, a countdown text and an operator text. inflate creates the views and may
 * attach them to a parent, and bind resolves the four children by ID in declaration order. The
 * binding is built only when all four exist; otherwise the first missing ID is thrown, named by
 * its resource.
 */
package com.heytap.common.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.ad.R;

public final class BizcomAdVideoPlayCompleteViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivOperatorIcon;

  /**
   * The operator button container is a separate child from the icon and text fields, each with its
   * own ID.
   */
  @NonNull
  public final LinearLayout llOperatorBtn;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvOperator;

  private BizcomAdVideoPlayCompleteViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivOperatorIcon, @NonNull LinearLayout llOperatorBtn,
      @NonNull TextView tvCountDown, @NonNull TextView tvOperator) {
    this.rootView = rootView;
    this.ivOperatorIcon = ivOperatorIcon;
    this.llOperatorBtn = llOperatorBtn;
    this.tvCountDown = tvCountDown;
    this.tvOperator = tvOperator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizcomAdVideoPlayCompleteViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizcomAdVideoPlayCompleteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind always gets the layout root; the optional attach is
    // done below.
    View root = inflater.inflate(R.layout.bizcom_ad_video_play_complete_view, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizcomAdVideoPlayCompleteViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its ID.
    int id;
    // The order is icon, button, countdown, operator text; if only tv_countDown and tv_operator
    // are missing, the message names tv_countDown, the third lookup.
    missingId: {
      id = R.id.iv_operator_icon;
      ImageView ivOperatorIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOperatorIcon == null) {
        break missingId;
      }

      id = R.id.ll_operator_btn;
      LinearLayout llOperatorBtn = ViewBindings.findChildViewById(rootView, id);
      if (llOperatorBtn == null) {
        break missingId;
      }

      // The lookup uses the ID tv_countDown exactly as it is declared in the resources.
      id = R.id.tv_countDown;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_operator;
      TextView tvOperator = ViewBindings.findChildViewById(rootView, id);
      if (tvOperator == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new BizcomAdVideoPlayCompleteViewBinding((ConstraintLayout) rootView, ivOperatorIcon,
          llOperatorBtn, tvCountDown, tvOperator);
    }
    // id still holds the ID whose lookup failed, and its resource name is placed in the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
