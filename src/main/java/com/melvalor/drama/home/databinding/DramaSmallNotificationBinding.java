/*
 * Binds the drama_small_notification layout, rooted at a LinearLayout, to a button and two text
 * views. Both inflate methods delegate to bind, which looks each child up by id beneath the root
 * and either returns a binding with every field set or throws naming the first id it could not
 * find.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.home.R;

public final class DramaSmallNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final Button btnContinue;

  /**
   * Public name for the root; it and the private rootView_ refer to one LinearLayout, the view
   * bind was given.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvDramaTips;

  @NonNull
  public final TextView tvDramaTitle;

  private DramaSmallNotificationBinding(@NonNull LinearLayout rootView_,
      @NonNull Button btnContinue, @NonNull LinearLayout rootView,
      @NonNull TextView tvDramaTips, @NonNull TextView tvDramaTitle) {
    this.rootView_ = rootView_;
    this.btnContinue = btnContinue;
    this.rootView = rootView;
    this.tvDramaTips = tvDramaTips;
    this.tvDramaTitle = tvDramaTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DramaSmallNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DramaSmallNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a given parent shape the root's layout parameters without attaching it;
    // addView then attaches it only on request, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.drama_small_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DramaSmallNotificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // Taken by cast because the child lookup never returns the root itself; this throws
      // ClassCastException if the root is not a LinearLayout, after btn_continue has already been
      // found.
      LinearLayout rootView_Aggregated = (LinearLayout) rootView;

      id = R.id.tv_drama_tips;
      TextView tvDramaTips = ViewBindings.findChildViewById(rootView, id);
      if (tvDramaTips == null) {
        break missingId;
      }

      id = R.id.tv_drama_title;
      TextView tvDramaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDramaTitle == null) {
        break missingId;
      }

      return new DramaSmallNotificationBinding((LinearLayout) rootView, btnContinue,
          rootView_Aggregated, tvDramaTips, tvDramaTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
