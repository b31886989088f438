/*
 * Binds a layout whose root is a single TextView. `bind` performs no child lookups: it casts the
 * root and exposes it both through `getRoot` and as `tipsView`. Its only failures are a null root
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

public final class ItemDramaRankTipsBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tipsView;

  private ItemDramaRankTipsBinding(@NonNull TextView rootView, @NonNull TextView tipsView) {
    this.rootView = rootView;
    this.tipsView = tipsView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDramaRankTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDramaRankTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against `parent` without attaching gives the root layout params from it; with
    // `attachToParent` true, `parent` must be non-null.
    View root = inflater.inflate(R.layout.item_drama_rank_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDramaRankTipsBinding bind(@NonNull View rootView) {
    // Checked explicitly because casting null does not throw; without this, a null root would
    // yield a binding whose fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // `tipsView` is the root itself, so both fields refer to one TextView.
    TextView tipsView = (TextView) rootView;

    return new ItemDramaRankTipsBinding((TextView) rootView, tipsView);
  }
}
