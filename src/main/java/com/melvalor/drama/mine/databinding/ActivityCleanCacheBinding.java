/*
 * Holds direct references to the views of the clean-cache screen layout, so callers skip repeated
 * lookups. Either inflate method builds the view tree and passes it to bind. bind resolves each
 * required child by id in a fixed order, null-checks it and builds the immutable binding. The
 * first id that can't be found is thrown as a NullPointerException naming the resource, so no
 * binding is returned with a view missing.
 */
package com.melvalor.drama.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melvalor.drama.mine.R;

public final class ActivityCleanCacheBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores this same view object here and again in the public rootView
   * field.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final TextView cacheInfo;

  @NonNull
  public final LinearLayout cacheInfoContainer;

  @NonNull
  public final TextView cacheState;

  @NonNull
  public final TextView cleanBtn;

  @NonNull
  public final LottieAnimationView cleanCacheScan;

  @NonNull
  public final LinearLayout cleanSuccessContainer;

  @NonNull
  public final TextView cleanSuccessSize;

  @NonNull
  public final TextView cleanSuccessText;

  @NonNull
  public final LottieAnimationView iconCleanSuccess;

  /**
   * Same object as rootView_, taken by casting the view given to bind rather than by a child
   * lookup.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout toolBar;

  private ActivityCleanCacheBinding(@NonNull ConstraintLayout rootView_, @NonNull TextView cacheInfo,
      @NonNull LinearLayout cacheInfoContainer, @NonNull TextView cacheState,
      @NonNull TextView cleanBtn, @NonNull LottieAnimationView cleanCacheScan,
      @NonNull LinearLayout cleanSuccessContainer, @NonNull TextView cleanSuccessSize,
      @NonNull TextView cleanSuccessText, @NonNull LottieAnimationView iconCleanSuccess,
      @NonNull ConstraintLayout rootView, @NonNull FrameLayout toolBar) {
    this.rootView_ = rootView_;
    this.cacheInfo = cacheInfo;
    this.cacheInfoContainer = cacheInfoContainer;
    this.cacheState = cacheState;
    this.cleanBtn = cleanBtn;
    this.cleanCacheScan = cleanCacheScan;
    this.cleanSuccessContainer = cleanSuccessContainer;
    this.cleanSuccessSize = cleanSuccessSize;
    this.cleanSuccessText = cleanSuccessText;
    this.iconCleanSuccess = iconCleanSuccess;
    this.rootView = rootView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityCleanCacheBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCleanCacheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // always left to the addView call below.
    View root = inflater.inflate(R.layout.activity_clean_cache, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCleanCacheBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, reported below.
    int id;
    // Each lookup stores its id before searching, so after a break, id names the view that was
    // missing; the block can't be left normally because it ends in a return.
    missingId: {
      id = R.id.cache_info;
      TextView cacheInfo = ViewBindings.findChildViewById(rootView, id);
      if (cacheInfo == null) {
        break missingId;
      }

      id = R.id.cache_info_container;
      LinearLayout cacheInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (cacheInfoContainer == null) {
        break missingId;
      }

      id = R.id.cache_state;
      TextView cacheState = ViewBindings.findChildViewById(rootView, id);
      if (cacheState == null) {
        break missingId;
      }

      id = R.id.clean_btn;
      TextView cleanBtn = ViewBindings.findChildViewById(rootView, id);
      if (cleanBtn == null) {
        break missingId;
      }

      id = R.id.clean_cache_scan;
      LottieAnimationView cleanCacheScan = ViewBindings.findChildViewById(rootView, id);
      if (cleanCacheScan == null) {
        break missingId;
      }

      id = R.id.clean_success_container;
      LinearLayout cleanSuccessContainer = ViewBindings.findChildViewById(rootView, id);
      if (cleanSuccessContainer == null) {
        break missingId;
      }

      id = R.id.clean_success_size;
      TextView cleanSuccessSize = ViewBindings.findChildViewById(rootView, id);
      if (cleanSuccessSize == null) {
        break missingId;
      }

      id = R.id.clean_success_text;
      TextView cleanSuccessText = ViewBindings.findChildViewById(rootView, id);
      if (cleanSuccessText == null) {
        break missingId;
      }

      id = R.id.icon_cleanSuccess;
      LottieAnimationView iconCleanSuccess = ViewBindings.findChildViewById(rootView, id);
      if (iconCleanSuccess == null) {
        break missingId;
      }

      // Cast before the tool_bar lookup, so a root that isn't a ConstraintLayout throws
      // ClassCastException here even when tool_bar is missing.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.tool_bar;
      FrameLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root is cast again here for rootView_.
      return new ActivityCleanCacheBinding((ConstraintLayout) rootView, cacheInfo,
          cacheInfoContainer, cacheState, cleanBtn, cleanCacheScan, cleanSuccessContainer,
          cleanSuccessSize, cleanSuccessText, iconCleanSuccess, rootView1, toolBar);
    }
    // For example, if cache_state is absent, id still holds R.id.cache_state, and getResourceName
    // turns it into a package:id/cache_state style name that ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
