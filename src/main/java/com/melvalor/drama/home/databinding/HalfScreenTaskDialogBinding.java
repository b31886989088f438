/*
 * Binds the half_screen_task_dialog layout, whose root is a RadiusCardView holding occupationView
 * and webViewContainer. Both inflate overloads funnel into bind, which looks the two children up
 * by id and fails with the missing id's resource name if either is absent.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.yoli.shortDrama.view.RadiusCardView;
import com.melvalor.drama.home.R;

public final class HalfScreenTaskDialogBinding implements ViewBinding {
  @NonNull
  private final RadiusCardView rootView;

  @NonNull
  public final View occupationView;

  @NonNull
  public final FrameLayout webViewContainer;

  private HalfScreenTaskDialogBinding(@NonNull RadiusCardView rootView,
      @NonNull View occupationView, @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.occupationView = occupationView;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public RadiusCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HalfScreenTaskDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HalfScreenTaskDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params without attaching, so bind gets the dialog root; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.half_screen_task_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HalfScreenTaskDialogBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id naming that view. occupation_view is
    // checked first, so if both views are absent it is the one reported.
    missingId: {
      id = R.id.occupation_view;
      View occupationView = ViewBindings.findChildViewById(rootView, id);
      if (occupationView == null) {
        break missingId;
      }

      id = R.id.web_view_container;
      FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // The root is cast only after both lookups pass, so a root of the wrong type that also lacks
      // a child reports the missing id rather than a ClassCastException.
      return new HalfScreenTaskDialogBinding((RadiusCardView) rootView, occupationView,
          webViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
