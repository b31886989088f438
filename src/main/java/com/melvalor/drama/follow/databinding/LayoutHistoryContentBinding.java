/*
 * Binds a layout of three text views under a ConstraintLayout root, found by the ids
 * playlet_history, playlet_title and playlet_total. inflate creates the tree and passes its root
 * to bind, which checks the ids in that order. bind returns a binding only when all three exist
 * and otherwise throws a NullPointerException naming the first missing one.
 */
package com.melvalor.drama.follow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.follow.R;

public final class LayoutHistoryContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView playletHistory;

  @NonNull
  public final TextView playletTitle;

  @NonNull
  public final TextView playletTotal;

  private LayoutHistoryContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView playletHistory, @NonNull TextView playletTitle,
      @NonNull TextView playletTotal) {
    this.rootView = rootView;
    this.playletHistory = playletHistory;
    this.playletTitle = playletTitle;
    this.playletTotal = playletTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHistoryContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHistoryContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout's root; attaching afterwards needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_history_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHistoryContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // findChildViewById searches below the root and returns null on no match; a null here ends
      // the block with id still set to playlet_history.
      id = R.id.playlet_history;
      TextView playletHistory = ViewBindings.findChildViewById(rootView, id);
      if (playletHistory == null) {
        break missingId;
      }

      id = R.id.playlet_title;
      TextView playletTitle = ViewBindings.findChildViewById(rootView, id);
      if (playletTitle == null) {
        break missingId;
      }

      id = R.id.playlet_total;
      TextView playletTotal = ViewBindings.findChildViewById(rootView, id);
      if (playletTotal == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all three lookups succeed, so a wrong root
      // type shows up as ClassCastException only when no child is missing.
      return new LayoutHistoryContentBinding((ConstraintLayout) rootView, playletHistory,
          playletTitle, playletTotal);
    }
    // The id is turned into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
