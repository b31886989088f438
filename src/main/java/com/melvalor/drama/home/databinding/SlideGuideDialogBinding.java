/*
 * Binds the slide guide dialog layout: a LinearLayout root holding a content text view and a
 * Lottie animation view. The root is also exposed a second time as slideGuideRoot. Either inflate
 * overload inflates the layout and passes the root to bind, which resolves the two children in
 * order and throws on the first one missing.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melvalor.drama.home.R;

public final class SlideGuideDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView dialogContent;

  @NonNull
  public final LottieAnimationView slideGuideLottie;

  /**
   * Refers to the same object as rootView; bind assigns it from the root, not from a child lookup.
   */
  @NonNull
  public final LinearLayout slideGuideRoot;

  private SlideGuideDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView dialogContent, @NonNull LottieAnimationView slideGuideLottie,
      @NonNull LinearLayout slideGuideRoot) {
    this.rootView = rootView;
    this.dialogContent = dialogContent;
    this.slideGuideLottie = slideGuideLottie;
    this.slideGuideRoot = slideGuideRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlideGuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlideGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; addView below does the
    // attaching and fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.slide_guide_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlideGuideDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If dialog_content is missing, the Lottie lookup never runs and the exception names
      // dialog_content.
      id = R.id.dialog_content;
      AppCompatTextView dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.slide_guide_lottie;
      LottieAnimationView slideGuideLottie = ViewBindings.findChildViewById(rootView, id);
      if (slideGuideLottie == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, before the constructor
      // call.
      LinearLayout slideGuideRoot = (LinearLayout) rootView;

      return new SlideGuideDialogBinding((LinearLayout) rootView, dialogContent, slideGuideLottie,
          slideGuideRoot);
    }
    // id still holds the last id tried, which is the missing one, so getResourceName gives its
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
