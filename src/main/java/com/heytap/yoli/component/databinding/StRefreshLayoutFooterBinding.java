/*
 * Binds the st_refresh_layout_footer layout, whose views are inflated straight into a
 * caller-supplied parent instead of under a root of their own. inflate requires a non-null parent,
 * inflates into it, then calls bind on that parent. bind looks up loading, refresh_text and root
 * by ID in that order and throws a NullPointerException naming the first one absent.
 */
package com.heytap.yoli.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.yoli.component.R;

public final class StRefreshLayoutFooterBinding implements ViewBinding {
  /**
   * Holds the view given to bind, which inflate makes the parent, so getRoot returns that
   * container; the root field is a different view, the child with ID root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView loading;

  @NonNull
  public final TextView refreshText;

  @NonNull
  public final RelativeLayout root;

  private StRefreshLayoutFooterBinding(@NonNull View rootView,
      @NonNull LottieAnimationView loading, @NonNull TextView refreshText,
      @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.loading = loading;
    this.refreshText = refreshText;
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StRefreshLayoutFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading;
      LottieAnimationView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.refresh_text;
      TextView refreshText = ViewBindings.findChildViewById(rootView, id);
      if (refreshText == null) {
        break missingId;
      }

      id = R.id.root;
      RelativeLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      return new StRefreshLayoutFooterBinding(rootView, loading, refreshText, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static StRefreshLayoutFooterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind is called
    // on parent instead of on the return value, and why there is neither an attachToParent choice
    // nor a parentless overload.
    inflater.inflate(R.layout.st_refresh_layout_footer, parent);
    return bind(parent);
  }
}
