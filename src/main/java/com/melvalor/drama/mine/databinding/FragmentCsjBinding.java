/*
 * Binds the fragment_csj layout, a ConstraintLayout root holding two FrameLayout containers, to
 * typed fields. Callers either go through inflate, which always ends in bind, or pass an already
 * inflated view straight to bind. Both paths throw if either container id is absent under the
 * root.
 */
package com.melvalor.drama.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.mine.R;

public final class FragmentCsjBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout csjBannerContainer;

  @NonNull
  public final FrameLayout csjDrawContainer;

  private FragmentCsjBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout csjBannerContainer, @NonNull FrameLayout csjDrawContainer) {
    this.rootView = rootView;
    this.csjBannerContainer = csjBannerContainer;
    this.csjDrawContainer = csjDrawContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCsjBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the absent view;
    // with csj_banner_container present but csj_draw_container missing, the message names
    // csj_draw_container.
    missingId: {
      id = R.id.csj_banner_container;
      FrameLayout csjBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (csjBannerContainer == null) {
        break missingId;
      }

      id = R.id.csj_draw_container;
      FrameLayout csjDrawContainer = ViewBindings.findChildViewById(rootView, id);
      if (csjDrawContainer == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-view error.
      return new FragmentCsjBinding((ConstraintLayout) rootView, csjBannerContainer,
          csjDrawContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentCsjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCsjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout params for the root;
    // attaching is done by hand below, and that needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_csj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
