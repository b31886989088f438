/*
 * Inflates the dp_drama_top_select_view resource and binds its RelativeLayout root and two
 * descendant views to public final fields. bind throws for the first absent id instead of
 * returning a partial binding.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.grid.COUIPercentWidthRecyclerView;
import com.melvalor.drama.home.R;

public final class DpDramaTopSelectViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout randomCard;

  /**
   * Same object as the root from getRoot(), held under a second name.
   */
  @NonNull
  public final RelativeLayout rlTopDramaCard;

  @NonNull
  public final COUIPercentWidthRecyclerView rvDramaCard;

  private DpDramaTopSelectViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout randomCard, @NonNull RelativeLayout rlTopDramaCard,
      @NonNull COUIPercentWidthRecyclerView rvDramaCard) {
    this.rootView = rootView;
    this.randomCard = randomCard;
    this.rlTopDramaCard = rlTopDramaCard;
    this.rvDramaCard = rvDramaCard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DpDramaTopSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpDramaTopSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root itself; attachment, if requested, follows by hand and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dp_drama_top_select_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpDramaTopSelectViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.random_card;
      LinearLayout randomCard = ViewBindings.findChildViewById(rootView, id);
      if (randomCard == null) {
        break missingId;
      }

      // The root is reused rather than searched for, since descendant lookups never match the root
      // itself. This cast runs before the rv_drama_card lookup, so a non-RelativeLayout root
      // throws ClassCastException even when that child is also absent.
      RelativeLayout rlTopDramaCard = (RelativeLayout) rootView;

      id = R.id.rv_drama_card;
      COUIPercentWidthRecyclerView rvDramaCard = ViewBindings.findChildViewById(rootView, id);
      if (rvDramaCard == null) {
        break missingId;
      }

      // Passes the same root twice, once as rootView and once as rlTopDramaCard.
      return new DpDramaTopSelectViewBinding((RelativeLayout) rootView, randomCard, rlTopDramaCard,
          rvDramaCard);
    }
    // For an absent random_card, the message ends in ":id/random_card".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
