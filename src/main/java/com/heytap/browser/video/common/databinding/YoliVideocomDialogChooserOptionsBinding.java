/*
 * Binds the yoli_videocom_dialog_chooser_options layout: two text views, cancel and save,
 * separated by a divider under a LinearLayout root. Either inflate overload inflates the layout
 * first and then calls bind, which finds those three IDs in order.
 */
package com.heytap.browser.video.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.browser.video.common.R;

public final class YoliVideocomDialogChooserOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * Typed as a plain View, so the lookup accepts whatever widget the layout uses for the divider.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView save;

  private YoliVideocomDialogChooserOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancel, @NonNull View divider, @NonNull TextView save) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.divider = divider;
    this.save = save;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YoliVideocomDialogChooserOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YoliVideocomDialogChooserOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent but not attaching keeps the layout's root as the return value, which
    // bind needs. A true attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.yoli_videocom_dialog_chooser_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YoliVideocomDialogChooserOptionsBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // Any break jumps to the throw with id naming the missing view, so a layout without save fails
    // after cancel and divider were found.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      return new YoliVideocomDialogChooserOptionsBinding((LinearLayout) rootView, cancel, divider,
          save);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
