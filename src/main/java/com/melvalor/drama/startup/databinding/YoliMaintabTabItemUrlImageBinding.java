/*
 * Gives typed access to a FrameLayout root holding another FrameLayout, two
 * GifDraweeSelfAdapterViews and a TextView. inflate creates the tree and hands it to bind, which
 * resolves the four children in order and fails on the first one missing. The public fields are
 * final once built.
 */
package com.melvalor.drama.startup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.mid_kit.common.view.GifDraweeSelfAdapterView;

public final class YoliMaintabTabItemUrlImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final GifDraweeSelfAdapterView tabBigImageNormal;

  @NonNull
  public final GifDraweeSelfAdapterView tabBigImagePress;

  @NonNull
  public final TextView title;

  private YoliMaintabTabItemUrlImageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull GifDraweeSelfAdapterView tabBigImageNormal,
      @NonNull GifDraweeSelfAdapterView tabBigImagePress, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.tabBigImageNormal = tabBigImageNormal;
    this.tabBigImagePress = tabBigImagePress;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YoliMaintabTabItemUrlImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YoliMaintabTabItemUrlImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below rather than by the inflater, so a true value
    // needs a non-null parent.
    View root = inflater.inflate(2131559093, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YoliMaintabTabItemUrlImageBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labelled block skips construction and reaches the throw with id set to the
    // lookup that failed.
    missingId: {
      id = 2131362222;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131363701;
      GifDraweeSelfAdapterView tabBigImageNormal = ViewBindings.findChildViewById(rootView, id);
      if (tabBigImageNormal == null) {
        break missingId;
      }

      id = 2131363702;
      GifDraweeSelfAdapterView tabBigImagePress = ViewBindings.findChildViewById(rootView, id);
      if (tabBigImagePress == null) {
        break missingId;
      }

      // title uses the id from the imported androidx.media.R class instead of a numeric literal.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the top element of the layout is not a
      // FrameLayout.
      return new YoliMaintabTabItemUrlImageBinding((FrameLayout) rootView, container,
          tabBigImageNormal, tabBigImagePress, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
