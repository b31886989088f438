/*
 * Binds a tab layout whose root is a single TextView. `bind` makes no child lookups: it casts the
 * root and exposes it both through `getRoot` and as `tabName`. The only failures are a null root
 * or a root that is not a TextView.
 */
package com.melvalor.drama.theater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvalor.drama.theater.R;

public final class TabHomeDramaRankBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tabName;

  private TabHomeDramaRankBinding(@NonNull TextView rootView, @NonNull TextView tabName) {
    this.rootView = rootView;
    this.tabName = tabName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabHomeDramaRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabHomeDramaRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against `parent` without attaching gives the root layout params from it; with
    // `attachToParent` true, `parent` must be non-null.
    View root = inflater.inflate(R.layout.tab_home_drama_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabHomeDramaRankBinding bind(@NonNull View rootView) {
    // Casting null would not throw, so this check keeps a null root from producing a binding with
    // null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // `tabName` is the root itself, so both fields hold one TextView.
    TextView tabName = (TextView) rootView;

    return new TabHomeDramaRankBinding((TextView) rootView, tabName);
  }
}
