/*
 * Binds the top edit bar layout: a ConstraintLayout root with the followTitleCancle and
 * followTitleSelect text views, an edit button, a COUITextView title and a search button. bind
 * finds the five children by id in field order and either builds the binding or throws a
 * NullPointerException naming the first missing id. LayoutFollowPageFragmentBinding calls bind on
 * its included toolbar view, so a failure here comes up while binding that page.
 */
package com.melvalor.drama.follow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.textview.COUITextView;
import com.melvalor.drama.follow.R;

public final class LayoutFollowTopEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView followTitleCancle;

  @NonNull
  public final ImageButton followTitleEdit;

  @NonNull
  public final COUITextView followTitleEditTitle;

  @NonNull
  public final TextView followTitleSelect;

  @NonNull
  public final ImageButton search;

  private LayoutFollowTopEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView followTitleCancle, @NonNull ImageButton followTitleEdit,
      @NonNull COUITextView followTitleEditTitle, @NonNull TextView followTitleSelect,
      @NonNull ImageButton search) {
    this.rootView = rootView;
    this.followTitleCancle = followTitleCancle;
    this.followTitleEdit = followTitleEdit;
    this.followTitleEditTitle = followTitleEditTitle;
    this.followTitleSelect = followTitleSelect;
    this.search = search;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFollowTopEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFollowTopEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets this layout's root rather than the parent; attaching
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_follow_top_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFollowTopEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order is follow_title_cancle, follow_title_edit, follow_title_edit_title,
      // follow_title_select, search; for example, if only search is missing, four lookups succeed
      // and the message names search.
      id = R.id.follow_title_cancle;
      TextView followTitleCancle = ViewBindings.findChildViewById(rootView, id);
      if (followTitleCancle == null) {
        break missingId;
      }

      id = R.id.follow_title_edit;
      ImageButton followTitleEdit = ViewBindings.findChildViewById(rootView, id);
      if (followTitleEdit == null) {
        break missingId;
      }

      id = R.id.follow_title_edit_title;
      COUITextView followTitleEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (followTitleEditTitle == null) {
        break missingId;
      }

      id = R.id.follow_title_select;
      TextView followTitleSelect = ViewBindings.findChildViewById(rootView, id);
      if (followTitleSelect == null) {
        break missingId;
      }

      id = R.id.search;
      ImageButton search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root of the wrong type is reported
      // as ClassCastException only when no child id is missing.
      return new LayoutFollowTopEditBinding((ConstraintLayout) rootView, followTitleCancle,
          followTitleEdit, followTitleEditTitle, followTitleSelect, search);
    }
    // The missing id is turned into its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
