/*
 * Wraps a layout made of a single TextView, offered both as getRoot() and as searchNoMoreText.
 * bind has no children to find: it rejects a null root, casts it to TextView and builds the
 * binding.
 */
package com.melvalor.drama.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvalor.drama.platform.R;

public final class NoMoreDataBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView searchNoMoreText;

  private NoMoreDataBinding(@NonNull TextView rootView, @NonNull TextView searchNoMoreText) {
    this.rootView = rootView;
    this.searchNoMoreText = searchNoMoreText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoMoreDataBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check is what stops a null root from reaching
    // both fields. A non-TextView root fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView searchNoMoreText = (TextView) rootView;

    return new NoMoreDataBinding((TextView) rootView, searchNoMoreText);
  }

  @NonNull
  public static NoMoreDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoMoreDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so root is the TextView itself and the cast in bind holds.
    View root = inflater.inflate(R.layout.no_more_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
