/*
 * Binds the custom toolbar layout: a LinearLayout root holding cancelView, saveView and titleView
 * text views. bind looks the three up in that order and, on the first miss, throws a
 * NullPointerException carrying that view's resource name. Otherwise it casts the root and returns
 * a binding with every field set. Both inflate overloads reach bind, so callers get either a full
 * binding or an exception.
 */
package com.melvalor.drama.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.platform.R;

public final class ShortDramaCustomToolBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelView;

  @NonNull
  public final TextView saveView;

  @NonNull
  public final TextView titleView;

  private ShortDramaCustomToolBarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelView, @NonNull TextView saveView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.saveView = saveView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortDramaCustomToolBarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.cancelView;
      // If cancelView and saveView are both missing, only cancelView is reported, because the
      // block is left at the first failure and id still holds its value.
      TextView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.saveView;
      TextView saveView = ViewBindings.findChildViewById(rootView, id);
      if (saveView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, after all three children were found, so a wrongly typed
      // root gives ClassCastException only once the ids check out.
      return new ShortDramaCustomToolBarBinding((LinearLayout) rootView, cancelView, saveView,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ShortDramaCustomToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortDramaCustomToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent by hand so that root stays the inflated LinearLayout; letting
    // the inflater attach would return parent instead. attachToParent true with a null parent
    // throws from addView.
    View root = inflater.inflate(R.layout.short_drama_custom_tool_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
