/*
 * Binds one row of a chapter list. Its ConstraintLayout root holds a Lottie animation view and two
 * TextViews. bind finds the three children by id and throws with the name of the first one
 * missing. voiceBookTableContainer is not looked up: it is the root itself, so that field and
 * getRoot return the same object.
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

import com.airbnb.lottie.LottieAnimationView;

public final class VoiceBookChapterItemInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView playingLottie;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvTable;

  /**
   * Same instance as rootView, exposed as a public field alongside getRoot. Changing the layout's
   * root type means changing this field's type and both casts in bind.
   */
  @NonNull
  public final ConstraintLayout voiceBookTableContainer;

  private VoiceBookChapterItemInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView playingLottie, @NonNull TextView tvIndex,
      @NonNull TextView tvTable, @NonNull ConstraintLayout voiceBookTableContainer) {
    this.rootView = rootView;
    this.playingLottie = playingLottie;
    this.tvIndex = tvIndex;
    this.tvTable = tvTable;
    this.voiceBookTableContainer = voiceBookTableContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the row view is detached and gets no container layout params.
   */
  @NonNull
  public static VoiceBookChapterItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceBookChapterItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the row. If attachToParent is true, parent must
    // be non-null, because addView is called on it directly.
    View root = inflater.inflate(2131559074, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceBookChapterItemInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before each search so that after a break it still holds the child that was not
    // found. The first missing child in this order is the one reported.
    missingId: {
      id = 2131363270;
      // The generic lookup casts the found view to LottieAnimationView when it is assigned, so a
      // view of another class at this id throws ClassCastException, not the missing-view error.
      LottieAnimationView playingLottie = ViewBindings.findChildViewById(rootView, id);
      if (playingLottie == null) {
        break missingId;
      }

      id = 2131363899;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = 2131363946;
      TextView tvTable = ViewBindings.findChildViewById(rootView, id);
      if (tvTable == null) {
        break missingId;
      }

      // The table container is the root view itself.
      ConstraintLayout voiceBookTableContainer = (ConstraintLayout) rootView;

      // Both casts on the root need a ConstraintLayout. Any other root type throws
      // ClassCastException after the three children have been found.
      return new VoiceBookChapterItemInfoBinding((ConstraintLayout) rootView, playingLottie,
          tvIndex, tvTable, voiceBookTableContainer);
    }
    // Builds the message from the resource name of the last id tried, which is the child that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
