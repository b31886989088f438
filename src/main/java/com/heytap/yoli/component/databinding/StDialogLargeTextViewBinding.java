/*
 * Wraps the st_dialog_large_text_view layout, a RelativeLayout root containing one TextView with
 * ID tv_large. The inflate overloads inflate the layout unattached, add it to the parent only when
 * asked, and pass it to bind. bind finds tv_large and returns a binding whose fields are set, or
 * throws naming tv_large when it is absent.
 */
package com.heytap.yoli.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.yoli.component.R;

public final class StDialogLargeTextViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvLarge;

  private StDialogLargeTextViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvLarge) {
    this.rootView = rootView;
    this.tvLarge = tvLarge;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StDialogLargeTextViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_large;
      TextView tvLarge = ViewBindings.findChildViewById(rootView, id);
      if (tvLarge == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after the child is found, so a missing tv_large is
      // reported before any ClassCastException from a root of another type.
      return new StDialogLargeTextViewBinding((RelativeLayout) rootView, tvLarge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static StDialogLargeTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StDialogLargeTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent when one is given.
    View root = inflater.inflate(R.layout.st_dialog_large_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
