/*
 * Binds the preference_widget_button layout, whose root is itself the button, so rootView and
 * buttonWidget refer to the same view; inflation follows the usual order of detached inflate,
 * optional addView, then bind.
 */
package com.heytap.yoli.log.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.coui.appcompat.button.COUIButton;
import com.heytap.yoli.log.R;

public final class PreferenceWidgetButtonBinding implements ViewBinding {
  @NonNull
  private final COUIButton rootView;

  @NonNull
  public final COUIButton buttonWidget;

  private PreferenceWidgetButtonBinding(@NonNull COUIButton rootView,
      @NonNull COUIButton buttonWidget) {
    this.rootView = rootView;
    this.buttonWidget = buttonWidget;
  }

  @Override
  @NonNull
  public COUIButton getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceWidgetButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceWidgetButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preference_widget_button, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceWidgetButtonBinding bind(@NonNull View rootView) {
    // No child lookup happens, so the only failures are a null root here and a ClassCastException
    // below when the root is not a COUIButton.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    COUIButton buttonWidget = (COUIButton) rootView;

    return new PreferenceWidgetButtonBinding((COUIButton) rootView, buttonWidget);
  }
}
