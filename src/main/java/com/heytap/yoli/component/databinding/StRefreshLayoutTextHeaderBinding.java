/*
 * Gives typed access to the st_refresh_layout_text_header layout: a RelativeLayout root with a
 * LinearLayout, two LottieAnimationViews and a TextView found by ID. bind checks layout_refresh,
 * loading, tv_anim and tv_refresh in that order; the first one absent stops the search and is
 * named in the thrown NullPointerException. inflate builds the layout unattached, adds it to the
 * parent when attachToParent is true, and then calls bind.
 */
package com.heytap.yoli.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.yoli.component.R;

public final class StRefreshLayoutTextHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutRefresh;

  @NonNull
  public final LottieAnimationView loading;

  @NonNull
  public final LottieAnimationView tvAnim;

  @NonNull
  public final TextView tvRefresh;

  private StRefreshLayoutTextHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutRefresh, @NonNull LottieAnimationView loading,
      @NonNull LottieAnimationView tvAnim, @NonNull TextView tvRefresh) {
    this.rootView = rootView;
    this.layoutRefresh = layoutRefresh;
    this.loading = loading;
    this.tvAnim = tvAnim;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StRefreshLayoutTextHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, and a break leaves that value in place, so the shared
    // error path reports the failing view: if tv_anim is absent, id holds R.id.tv_anim when the
    // block exits and the message names tv_anim, even though layout_refresh and loading were
    // found.
    missingId: {
      id = R.id.layout_refresh;
      LinearLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.loading;
      LottieAnimationView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tv_anim;
      LottieAnimationView tvAnim = ViewBindings.findChildViewById(rootView, id);
      if (tvAnim == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a missing child is reported
      // ahead of a ClassCastException from a root that is not a RelativeLayout.
      return new StRefreshLayoutTextHeaderBinding((RelativeLayout) rootView, layoutRefresh, loading,
          tvAnim, tvRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static StRefreshLayoutTextHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StRefreshLayoutTextHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.st_refresh_layout_text_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
