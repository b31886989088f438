/*
 * Binds the search result item layout, a ConstraintLayout root, to typed non-null fields for nine
 * views: the root itself, a DrawableView, a plain View and six text views. The inflate overloads
 * inflate the layout without attaching and hand the root to bind. bind resolves eight children by
 * id and stops with a NullPointerException naming the first id it cannot find. resultContainer and
 * the root are the same object, since the container is the root view rather than a child.
 */
package com.melvalor.drama.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.textview.COUITextView;
import com.heytap.common.image.widget.DrawableView;
import com.melvalor.drama.search.R;

public final class SearchResultItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView playViewText;

  /**
   * The same object as rootView. It is not a separate view, so changes made through either name
   * affect both.
   */
  @NonNull
  public final ConstraintLayout resultContainer;

  @NonNull
  public final DrawableView resultCoverImage;

  @NonNull
  public final COUITextView resultLabel1;

  @NonNull
  public final COUITextView resultLabel2;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View resultLabelDivider;

  @NonNull
  public final COUITextView resultLeftBottomLabel;

  @NonNull
  public final TextView resultRightTopLabel;

  @NonNull
  public final COUITextView resultTitle;

  private SearchResultItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView playViewText, @NonNull ConstraintLayout resultContainer,
      @NonNull DrawableView resultCoverImage, @NonNull COUITextView resultLabel1,
      @NonNull COUITextView resultLabel2, @NonNull View resultLabelDivider,
      @NonNull COUITextView resultLeftBottomLabel, @NonNull TextView resultRightTopLabel,
      @NonNull COUITextView resultTitle) {
    this.rootView = rootView;
    this.playViewText = playViewText;
    this.resultContainer = resultContainer;
    this.resultCoverImage = resultCoverImage;
    this.resultLabel1 = resultLabel1;
    this.resultLabel2 = resultLabel2;
    this.resultLabelDivider = resultLabelDivider;
    this.resultLeftBottomLabel = resultLeftBottomLabel;
    this.resultRightTopLabel = resultRightTopLabel;
    this.resultTitle = resultTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are dropped. RecyclerView item
    // views usually need the three-argument form with the parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind gets this layout's root. Attaching, if asked for,
    // happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.search_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the error path can name whichever one was missing.
    int id;
    missingId: {
      id = R.id.play_view_text;
      TextView playViewText = ViewBindings.findChildViewById(rootView, id);
      if (playViewText == null) {
        break missingId;
      }

      // The container is the root view itself, so it is taken by a cast rather than searched for
      // among the children. If the root is not a ConstraintLayout, this throws ClassCastException
      // before any later lookup runs.
      ConstraintLayout resultContainer = (ConstraintLayout) rootView;

      id = R.id.result_cover_image;
      DrawableView resultCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (resultCoverImage == null) {
        break missingId;
      }

      id = R.id.result_label1;
      COUITextView resultLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (resultLabel1 == null) {
        break missingId;
      }

      id = R.id.result_label2;
      COUITextView resultLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (resultLabel2 == null) {
        break missingId;
      }

      id = R.id.result_label_divider;
      View resultLabelDivider = ViewBindings.findChildViewById(rootView, id);
      if (resultLabelDivider == null) {
        break missingId;
      }

      id = R.id.result_left_bottom_label;
      COUITextView resultLeftBottomLabel = ViewBindings.findChildViewById(rootView, id);
      if (resultLeftBottomLabel == null) {
        break missingId;
      }

      id = R.id.result_right_top_label;
      TextView resultRightTopLabel = ViewBindings.findChildViewById(rootView, id);
      if (resultRightTopLabel == null) {
        break missingId;
      }

      id = R.id.result_title;
      COUITextView resultTitle = ViewBindings.findChildViewById(rootView, id);
      if (resultTitle == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view. The root is cast again here for the
      // rootView field.
      return new SearchResultItemBinding((ConstraintLayout) rootView, playViewText, resultContainer,
          resultCoverImage, resultLabel1, resultLabel2, resultLabelDivider, resultLeftBottomLabel,
          resultRightTopLabel, resultTitle);
    }
    // If result_label2 were absent, id would still hold R.id.result_label2 here, and the message
    // would end with its id/result_label2 entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
