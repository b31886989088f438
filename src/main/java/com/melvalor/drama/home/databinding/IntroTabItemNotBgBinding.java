/*
 * Binds the intro_tab_item_not_bg layout, a FrameLayout root with one required TextView, tabChild.
 * Both inflate overloads end in bind, which looks the child up by id and throws with its resource
 * name if it is absent.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.home.R;

public final class IntroTabItemNotBgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tabChild;

  private IntroTabItemNotBgBinding(@NonNull FrameLayout rootView, @NonNull TextView tabChild) {
    this.rootView = rootView;
    this.tabChild = tabChild;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroTabItemNotBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroTabItemNotBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the FrameLayout root. Attaching happens below
    // only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.intro_tab_item_not_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroTabItemNotBgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tab_child;
      TextView tabChild = ViewBindings.findChildViewById(rootView, id);
      if (tabChild == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after tab_child is found; any other root type throws
      // ClassCastException.
      return new IntroTabItemNotBgBinding((FrameLayout) rootView, tabChild);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
