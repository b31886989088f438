/*
 * Binds the retention dialog layout, a LinearLayout root whose children include title, reward
 * number and unit texts, confirm and exit buttons, a close image, an add-widget text and a
 * divider. The two inflate methods build the tree from the layout resource and pass its root to
 * bind, and bind may also be called directly on a view inflated elsewhere. bind resolves ten
 * children by id in alphabetical order of field name. It either returns a binding with every field
 * set or throws for the first child not found.
 */
package com.melvalor.drama.home.databinding;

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

import com.melvalor.drama.home.R;

public final class WelfareRetentionDialogBinding implements ViewBinding {
  /**
   * The LinearLayout passed to bind. It is returned by getRoot() and is not one of the ten
   * looked-up children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addWidgetView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Typed as plain View, so only generic View methods are available on it without a cast.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final TextView exitButton;

  @NonNull
  public final TextView rewardNumView;

  @NonNull
  public final TextView rewardUnitView;

  @NonNull
  public final TextView titleView;

  private WelfareRetentionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addWidgetView, @NonNull LinearLayout bottomLayout,
      @NonNull ImageView closeButton, @NonNull TextView confirmButton,
      @NonNull LinearLayout contentLayout, @NonNull View dividerLine, @NonNull TextView exitButton,
      @NonNull TextView rewardNumView, @NonNull TextView rewardUnitView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.addWidgetView = addWidgetView;
    this.bottomLayout = bottomLayout;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.contentLayout = contentLayout;
    this.dividerLine = dividerLine;
    this.exitButton = exitButton;
    this.rewardNumView = rewardNumView;
    this.rewardUnitView = rewardUnitView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelfareRetentionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned unattached and without layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareRetentionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root, which bind
    // needs. Attaching happens afterwards, and it requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.welfare_retention_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareRetentionDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookup order decides which view is reported when more than one is absent. If both
      // exit_button and title_view are missing, only exit_button is named, because its lookup
      // comes first.
      id = R.id.add_widget_view;
      TextView addWidgetView = ViewBindings.findChildViewById(rootView, id);
      if (addWidgetView == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.divider_line;
      // dividerLine is fetched as a plain View, so any view type carrying this id passes the
      // check.
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.exit_button;
      // The declared TextView type is enforced by an unchecked cast on assignment. A different
      // widget under exit_button throws ClassCastException rather than the missing-view exception.
      TextView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.reward_num_view;
      TextView rewardNumView = ViewBindings.findChildViewById(rootView, id);
      if (rewardNumView == null) {
        break missingId;
      }

      id = R.id.reward_unit_view;
      TextView rewardUnitView = ViewBindings.findChildViewById(rootView, id);
      if (rewardUnitView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast, not looked up, because it is the view bind was given. A root other than
      // a LinearLayout throws ClassCastException here, but only after all ten children were found.
      return new WelfareRetentionDialogBinding((LinearLayout) rootView, addWidgetView, bottomLayout,
          closeButton, confirmButton, contentLayout, dividerLine, exitButton, rewardNumView,
          rewardUnitView, titleView);
    }
    // id still holds the failed lookup's id, and getResourceName turns it into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
