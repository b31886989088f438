/*
 * Binds the mine_act_userprofile_privacy_webview layout, whose root is a RelativeLayout, to a
 * plain View with id pre_view and a SafetyWebView with id webview. Both inflate overloads end in
 * bind. bind checks pre_view first and webview second and throws a NullPointerException naming the
 * first one absent; otherwise it returns a binding over that tree.
 */
package com.melvalor.drama.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.yoli.component.h5.SafetyWebView;
import com.melvalor.drama.mine.R;

public final class MineActUserprofilePrivacyWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed only as View, so callers needing a subclass must cast it themselves.
   */
  @NonNull
  public final View preView;

  @NonNull
  public final SafetyWebView webview;

  private MineActUserprofilePrivacyWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull View preView, @NonNull SafetyWebView webview) {
    this.rootView = rootView;
    this.preView = preView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActUserprofilePrivacyWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActUserprofilePrivacyWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only; attaching happens below and needs a non-null parent when
    // the flag is true.
    View root = inflater.inflate(R.layout.mine_act_userprofile_privacy_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActUserprofilePrivacyWebviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // A break exits with id still set to the lookup that failed, either pre_view or webview.
    missingId: {
      id = R.id.pre_view;
      View preView = ViewBindings.findChildViewById(rootView, id);
      if (preView == null) {
        break missingId;
      }

      id = R.id.webview;
      SafetyWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root is cast after both children are found; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new MineActUserprofilePrivacyWebviewBinding((RelativeLayout) rootView, preView,
          webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
