/*
 * Inflates the drama_ad_container resource and binds its ConstraintLayout root and one descendant
 * FrameLayout. bind throws if that child is absent, so a returned binding always holds both views.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.home.R;

public final class DramaAdContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout realFlowAdContainer;

  private DramaAdContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout realFlowAdContainer) {
    this.rootView = rootView;
    this.realFlowAdContainer = realFlowAdContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DramaAdContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DramaAdContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root itself; a non-null parent only supplies its layout params.
    View root = inflater.inflate(R.layout.drama_ad_container, parent, false);
    // attachToParent true needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DramaAdContainerBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, breaks out to report its id.
    int id;
    missingId: {
      id = R.id.real_flow_ad_container;
      // Searches descendants only, so the root itself cannot satisfy this id.
      FrameLayout realFlowAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (realFlowAdContainer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the top view is not a ConstraintLayout.
      return new DramaAdContainerBinding((ConstraintLayout) rootView, realFlowAdContainer);
    }
    // An absent child is reported with a message ending in ":id/real_flow_ad_container".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
