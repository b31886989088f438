/*
 * Binds the item_uninstall_reason layout, a FrameLayout root holding one required TextView, to
 * typed fields; inflate always passes its new root to bind.
 */
package com.melvalor.drama.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.mine.R;

public final class ItemUninstallReasonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView reasonBtn;

  private ItemUninstallReasonBinding(@NonNull FrameLayout rootView, @NonNull TextView reasonBtn) {
    this.rootView = rootView;
    this.reasonBtn = reasonBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUninstallReasonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view if it is missing.
    int id;
    missingId: {
      id = R.id.reason_btn;
      TextView reasonBtn = ViewBindings.findChildViewById(rootView, id);
      if (reasonBtn == null) {
        break missingId;
      }

      // The root is cast only after reason_btn is found, so a missing reason_btn reports a missing
      // view even when the root is of another type.
      return new ItemUninstallReasonBinding((FrameLayout) rootView, reasonBtn);
    }
    // This is reached only through the break, when reason_btn was not found beneath the root;
    // getResourceName supplies its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemUninstallReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUninstallReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout params apply to the root without attaching it, so attaching
    // by hand then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_uninstall_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
