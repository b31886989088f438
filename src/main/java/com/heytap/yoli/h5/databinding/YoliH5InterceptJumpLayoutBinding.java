/*
 * View binding for a LinearLayout holding an open-browser COUIButton and a jump-URL
 * CustomMenuTextView. The inflate methods inflate the layout and pass the root to bind. bind looks
 * up each required child by id and throws with the resource name of the first one missing.
 */
package com.heytap.yoli.h5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.button.COUIButton;
import com.heytap.yoli.h5.R;
import com.heytap.yoli.h5.widget.CustomMenuTextView;

public final class YoliH5InterceptJumpLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final COUIButton btnOpenBrowser;

  @NonNull
  public final CustomMenuTextView editJumpUrl;

  private YoliH5InterceptJumpLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull COUIButton btnOpenBrowser, @NonNull CustomMenuTextView editJumpUrl) {
    this.rootView = rootView;
    this.btnOpenBrowser = btnOpenBrowser;
    this.editJumpUrl = editJumpUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YoliH5InterceptJumpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YoliH5InterceptJumpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent only supplies layout params, and attaching happens
    // below.
    View root = inflater.inflate(R.layout.yoli_h5_intercept_jump_layout, parent, false);
    if (attachToParent) {
      // Passing true for attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YoliH5InterceptJumpLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block reports the id
    // that failed.
    missingId: {
      id = R.id.btn_open_browser;
      COUIButton btnOpenBrowser = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenBrowser == null) {
        break missingId;
      }

      id = R.id.edit_jump_url;
      CustomMenuTextView editJumpUrl = ViewBindings.findChildViewById(rootView, id);
      if (editJumpUrl == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout makes this cast throw ClassCastException.
      return new YoliH5InterceptJumpLayoutBinding((LinearLayout) rootView, btnOpenBrowser,
          editJumpUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
