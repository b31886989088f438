/*
 * Holds typed references into the image viewer dialog layout, whose FrameLayout root doubles as
 * dragLayout and contains a PinchImageView. inflate builds the view tree and hands it to bind,
 * which checks that the zoom view is present before constructing the binding. getRoot returns the
 * same FrameLayout that is exposed as dragLayout.
 */
package com.melvalor.drama.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.platform.R;
import com.melvalor.drama.ui.pinchview.PinchImageView;

public final class DialogImageShowerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout dragLayout;

  @NonNull
  public final PinchImageView zoomImageView;

  private DialogImageShowerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout dragLayout, @NonNull PinchImageView zoomImageView) {
    this.rootView = rootView;
    this.dragLayout = dragLayout;
    this.zoomImageView = zoomImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageShowerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // dragLayout is the root view itself, not a child lookup, so it cannot be missing. The cast
      // throws ClassCastException if the root is not a FrameLayout.
      FrameLayout dragLayout = (FrameLayout) rootView;

      id = R.id.zoomImageView;
      // This is the only lookup, so a failed bind always reports R.id.zoomImageView.
      PinchImageView zoomImageView = ViewBindings.findChildViewById(rootView, id);
      if (zoomImageView == null) {
        break missingId;
      }

      return new DialogImageShowerBinding((FrameLayout) rootView, dragLayout, zoomImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogImageShowerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageShowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params fitted to parent. A
    // true attachToParent with a null parent ends in NullPointerException from addView.
    View root = inflater.inflate(R.layout.dialog_image_shower, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
