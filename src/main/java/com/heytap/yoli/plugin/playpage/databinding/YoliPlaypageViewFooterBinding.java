/*
 * View binding for the play-page footer layout. inflate builds the layout, attaches it to the
 * parent if asked, and hands the root to bind. bind looks up the loading bar and the tip text by
 * ID and builds an immutable holder. It throws with the ID's resource name when a child view is
 * missing.
 */
package com.heytap.yoli.plugin.playpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.yoli.component.view.near_circle_progress.YoliCircleProgressBar;
import com.heytap.yoli.plugin.playpage.R;

public final class YoliPlaypageViewFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final YoliCircleProgressBar loadingBar;

  @NonNull
  public final TextView tvTip;

  private YoliPlaypageViewFooterBinding(@NonNull LinearLayout rootView,
      @NonNull YoliCircleProgressBar loadingBar, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.loadingBar = loadingBar;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YoliPlaypageViewFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YoliPlaypageViewFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so bind receives the layout root rather than the
    // parent, and attaching is done by hand below; when attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.yoli_playpage_view_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YoliPlaypageViewFooterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup leaves its ID in id and breaks out of this block, so the exception below
    // names the first missing view.
    missingId: {
      id = R.id.loading_bar;
      YoliCircleProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new YoliPlaypageViewFooterBinding((LinearLayout) rootView, loadingBar, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
