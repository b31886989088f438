/*
 * Binds a layout whose LinearLayout root holds three TextViews named left, mid and right. inflate
 * creates the view and passes it to bind. bind resolves the children in that order and throws
 * naming the first one missing, so all three ids must exist in the layout.
 */
package com.heytap.yoli.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StLayoutAutoWrapTextViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView autoWrapLeft;

  @NonNull
  public final TextView autoWrapMid;

  @NonNull
  public final TextView autoWrapRight;

  private StLayoutAutoWrapTextViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView autoWrapLeft, @NonNull TextView autoWrapMid,
      @NonNull TextView autoWrapRight) {
    this.rootView = rootView;
    this.autoWrapLeft = autoWrapLeft;
    this.autoWrapMid = autoWrapMid;
    this.autoWrapRight = autoWrapRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StLayoutAutoWrapTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StLayoutAutoWrapTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true the view is added by hand, which
    // requires a non-null parent.
    View root = inflater.inflate(2131558962, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StLayoutAutoWrapTextViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run left, mid, right; if several children are missing, only the first in that order
    // is reported.
    missingId: {
      id = 2131361998;
      TextView autoWrapLeft = ViewBindings.findChildViewById(rootView, id);
      if (autoWrapLeft == null) {
        break missingId;
      }

      id = 2131361999;
      TextView autoWrapMid = ViewBindings.findChildViewById(rootView, id);
      if (autoWrapMid == null) {
        break missingId;
      }

      id = 2131362000;
      TextView autoWrapRight = ViewBindings.findChildViewById(rootView, id);
      if (autoWrapRight == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root cast requires a LinearLayout root.
      return new StLayoutAutoWrapTextViewBinding((LinearLayout) rootView, autoWrapLeft, autoWrapMid,
          autoWrapRight);
    }
    // getResourceName gives the full resource name for the id left by the step that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
