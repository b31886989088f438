/*
 * Binds the brightness dialog layout by inflating it, or by taking an existing root view, and then
 * looking up its three required children by id. The result holds typed references to those
 * children. inflate always ends in bind, and bind throws with the resource name of the first child
 * it cannot find. A layout edit that drops or changes one of these ids therefore fails at binding
 * time rather than later as a null field.
 */
package com.heytap.yoli.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and non-null once constructed, and instances come only from bind.
 */
public final class StBrightnessDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar brightnessProgressbar;

  @NonNull
  public final ImageView imgBrightness;

  @NonNull
  public final RelativeLayout layoutBrightness;

  private StBrightnessDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar brightnessProgressbar, @NonNull ImageView imgBrightness,
      @NonNull RelativeLayout layoutBrightness) {
    this.rootView = rootView;
    this.brightnessProgressbar = brightnessProgressbar;
    this.imgBrightness = imgBrightness;
    this.layoutBrightness = layoutBrightness;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StBrightnessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StBrightnessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that a non-null parent supplies layout params without
    // the view being added yet. Passing attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(2131558957, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StBrightnessDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so a break leaves id naming exactly the child that
    // was missing.
    missingId: {
      id = 2131362059;
      ProgressBar brightnessProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (brightnessProgressbar == null) {
        break missingId;
      }

      id = 2131362703;
      ImageView imgBrightness = ViewBindings.findChildViewById(rootView, id);
      if (imgBrightness == null) {
        break missingId;
      }

      id = 2131362822;
      RelativeLayout layoutBrightness = ViewBindings.findChildViewById(rootView, id);
      if (layoutBrightness == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; any other root throws
      // ClassCastException.
      return new StBrightnessDialogBinding((RelativeLayout) rootView, brightnessProgressbar,
          imgBrightness, layoutBrightness);
    }
    // Turns the numeric id into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
