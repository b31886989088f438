/*
 * Binds the reserve button layout: a LinearLayout root holding an image and a title text. bind
 * looks up the two children by id and reuses the root itself as buttonRoot. It throws with the
 * resource name of any child it cannot find, checking the image first.
 */
package com.heytap.yoli.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StButtonReserveViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonImage;

  /**
   * Same object that getRoot returns; bind assigns it from the root instead of searching for it.
   */
  @NonNull
  public final LinearLayout buttonRoot;

  @NonNull
  public final TextView buttonTitle;

  private StButtonReserveViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonImage,
      @NonNull LinearLayout buttonRoot, @NonNull TextView buttonTitle) {
    this.rootView = rootView;
    this.buttonImage = buttonImage;
    this.buttonRoot = buttonRoot;
    this.buttonTitle = buttonTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StButtonReserveViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StButtonReserveViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; the manual addView below runs only when attachToParent is true,
    // and it needs a non-null parent.
    View root = inflater.inflate(2131558959, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StButtonReserveViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362085;
      ImageView buttonImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonImage == null) {
        break missingId;
      }

      // No lookup happens here, so this step cannot trigger the missing-id path; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout buttonRoot = (LinearLayout) rootView;

      id = 2131362091;
      TextView buttonTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonTitle == null) {
        break missingId;
      }

      return new StButtonReserveViewBinding((LinearLayout) rootView, buttonImage, buttonRoot,
          buttonTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
