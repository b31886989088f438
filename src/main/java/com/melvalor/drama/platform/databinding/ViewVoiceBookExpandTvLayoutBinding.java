/*
 * Binds six required views of the expandable-text layout, whose root is a LinearLayout: a scroll
 * view, a relative-layout container, a tail row and three text views. The inflate overloads build
 * the tree and pass it to bind. bind finds every id in a fixed order and either returns a fully
 * populated holder or throws with the name of the first missing view.
 */
package com.melvalor.drama.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.platform.R;

public final class ViewVoiceBookExpandTvLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView expandSv;

  @NonNull
  public final RelativeLayout expandTvRootRl;

  @NonNull
  public final LinearLayout layoutTail;

  @NonNull
  public final TextView tvHead;

  @NonNull
  public final TextView tvTail;

  @NonNull
  public final TextView tvToggle;

  private ViewVoiceBookExpandTvLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView expandSv, @NonNull RelativeLayout expandTvRootRl,
      @NonNull LinearLayout layoutTail, @NonNull TextView tvHead, @NonNull TextView tvTail,
      @NonNull TextView tvToggle) {
    this.rootView = rootView;
    this.expandSv = expandSv;
    this.expandTvRootRl = expandTvRootRl;
    this.layoutTail = layoutTail;
    this.tvHead = tvHead;
    this.tvTail = tvTail;
    this.tvToggle = tvToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVoiceBookExpandTvLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root unattached and without layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVoiceBookExpandTvLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent the root receives that parent's layout params. Attaching is done
    // separately, so it happens only when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_voice_book_expand_tv_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVoiceBookExpandTvLayoutBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so the throw below reports the view that actually failed.
    int id;
    // Breaking from this labeled block on the first null skips construction. The first missing id
    // in the order expandSv, expandTvRootRl, layoutTail, tvHead, tvTail, tvToggle is the one
    // reported.
    missingId: {
      id = R.id.expand_sv;
      ScrollView expandSv = ViewBindings.findChildViewById(rootView, id);
      if (expandSv == null) {
        break missingId;
      }

      id = R.id.expand_tv_root_rl;
      RelativeLayout expandTvRootRl = ViewBindings.findChildViewById(rootView, id);
      if (expandTvRootRl == null) {
        break missingId;
      }

      id = R.id.layout_tail;
      LinearLayout layoutTail = ViewBindings.findChildViewById(rootView, id);
      if (layoutTail == null) {
        break missingId;
      }

      id = R.id.tv_head;
      TextView tvHead = ViewBindings.findChildViewById(rootView, id);
      if (tvHead == null) {
        break missingId;
      }

      id = R.id.tv_tail;
      TextView tvTail = ViewBindings.findChildViewById(rootView, id);
      if (tvTail == null) {
        break missingId;
      }

      id = R.id.tv_toggle;
      TextView tvToggle = ViewBindings.findChildViewById(rootView, id);
      if (tvToggle == null) {
        break missingId;
      }

      // Requires a LinearLayout root; binding any other root type fails with a ClassCastException
      // after all lookups succeed.
      return new ViewVoiceBookExpandTvLayoutBinding((LinearLayout) rootView, expandSv,
          expandTvRootRl, layoutTail, tvHead, tvTail, tvToggle);
    }
    // Resolves the id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
