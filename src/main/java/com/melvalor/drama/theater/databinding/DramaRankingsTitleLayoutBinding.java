/*
 * Binds a title bar layout: a ConstraintLayout root with a toolbar title text and a back image. It
 * can be used on its own through inflate, or nested: DramaRankingMainFragmentLayoutBinding passes
 * its included view to bind, so a failure here surfaces from that outer bind.
 */
package com.melvalor.drama.theater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DramaRankingsTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dramaRankingsToolbarTitle;

  @NonNull
  public final AppCompatImageView topToolbarBack;

  private DramaRankingsTitleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dramaRankingsToolbarTitle, @NonNull AppCompatImageView topToolbarBack) {
    this.rootView = rootView;
    this.dramaRankingsToolbarTitle = dramaRankingsToolbarTitle;
    this.topToolbarBack = topToolbarBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DramaRankingsTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached and adds the root to parent only when attachToParent is true. A null
   * parent with true throws at addView.
   */
  @NonNull
  public static DramaRankingsTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558744, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DramaRankingsTitleLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = 2131362479;
      // The title text is checked first. If both children are missing, only this one is reported.
      TextView dramaRankingsToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (dramaRankingsToolbarTitle == null) {
        break missingId;
      }

      id = 2131363810;
      AppCompatImageView topToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (topToolbarBack == null) {
        break missingId;
      }

      // The root is cast only here, after both children were found. A root that is not a
      // ConstraintLayout therefore throws ClassCastException only once the lookups have succeeded.
      return new DramaRankingsTitleLayoutBinding((ConstraintLayout) rootView,
          dramaRankingsToolbarTitle, topToolbarBack);
    }
    // id holds the ID whose lookup returned null, so the thrown message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
