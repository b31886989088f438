/*
 * Binds the header of a chapter list: a ConstraintLayout root with two required TextViews. inflate
 * loads the layout and passes the root to bind. The detail fragment binding also calls bind
 * directly, on a child view it finds by id, so these rules apply there too.
 */
package com.melvalor.drama.voicebook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VoiceBookChapterTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chapterTotalTable;

  @NonNull
  public final TextView tvTableTitle;

  private VoiceBookChapterTitleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chapterTotalTable, @NonNull TextView tvTableTitle) {
    this.rootView = rootView;
    this.chapterTotalTable = chapterTotalTable;
    this.tvTableTitle = tvTableTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the header is detached and has no container layout params.
   */
  @NonNull
  public static VoiceBookChapterTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceBookChapterTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. Passing true for attachToParent with a null parent
    // fails, because addView is then called on null.
    View root = inflater.inflate(2131559075, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceBookChapterTitleLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup. After a break, id names the missing view, so
    // chapterTotalTable is reported before tvTableTitle when both are absent.
    missingId: {
      id = 2131362151;
      TextView chapterTotalTable = ViewBindings.findChildViewById(rootView, id);
      if (chapterTotalTable == null) {
        break missingId;
      }

      id = 2131363947;
      TextView tvTableTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTableTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. When the view comes from the detail fragment binding,
      // that child view is the one that has to pass this cast.
      return new VoiceBookChapterTitleLayoutBinding((ConstraintLayout) rootView, chapterTotalTable,
          tvTableTitle);
    }
    // Converts the missing id to its resource name for the exception. This exception passes up
    // unchanged through any caller that does not catch it, such as the detail fragment's bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
