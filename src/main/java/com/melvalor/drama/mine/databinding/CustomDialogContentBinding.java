/*
 * Binds a dialog content layout with one text view: inflate creates the tree, and bind finds that
 * child under the LinearLayout root. When the child is absent, the id's resource name is thrown in
 * a NullPointerException.
 */
package com.melvalor.drama.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.mine.R;

public final class CustomDialogContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customCenterContent;

  private CustomDialogContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView customCenterContent) {
    this.rootView = rootView;
    this.customCenterContent = customCenterContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; when attachToParent is true the root is added below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_dialog_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogContentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, reported below.
    int id;
    missingId: {
      // The single required child; the root is not searched as a candidate for this id.
      id = R.id.custom_center_content;
      TextView customCenterContent = ViewBindings.findChildViewById(rootView, id);
      if (customCenterContent == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds; a root that isn't a LinearLayout throws
      // ClassCastException.
      return new CustomDialogContentBinding((LinearLayout) rootView, customCenterContent);
    }
    // custom_center_content is the only id that can break here, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
