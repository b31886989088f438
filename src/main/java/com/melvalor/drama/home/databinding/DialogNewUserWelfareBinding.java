/*
 * Inflates the dialog_new_user_welfare resource and binds its ConstraintLayout root and nine
 * descendant views to public final fields. The inflate overloads delegate to bind, which checks
 * each child in a fixed order. It either builds the binding through the private constructor or
 * throws with the first absent id, so no field is ever null.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.home.R;

public final class DialogNewUserWelfareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView newUserClose;

  @NonNull
  public final TextView newUserDialogAmount;

  /**
   * Declared as plain View, so callers get only View methods here without casting.
   */
  @NonNull
  public final View newUserDialogBtn;

  @NonNull
  public final TextView newUserDialogBtnText;

  @NonNull
  public final TextView newUserDialogNoInterest;

  @NonNull
  public final TextView newUserDialogTips;

  @NonNull
  public final TextView newUserDialogTitle;

  @NonNull
  public final TextView newUserDialogUnit;

  /**
   * Found by a descendant search, so this is a nested ConstraintLayout, a different object from
   * the root returned by getRoot().
   */
  @NonNull
  public final ConstraintLayout newUserWelfareLayout;

  private DialogNewUserWelfareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView newUserClose, @NonNull TextView newUserDialogAmount,
      @NonNull View newUserDialogBtn, @NonNull TextView newUserDialogBtnText,
      @NonNull TextView newUserDialogNoInterest, @NonNull TextView newUserDialogTips,
      @NonNull TextView newUserDialogTitle, @NonNull TextView newUserDialogUnit,
      @NonNull ConstraintLayout newUserWelfareLayout) {
    this.rootView = rootView;
    this.newUserClose = newUserClose;
    this.newUserDialogAmount = newUserDialogAmount;
    this.newUserDialogBtn = newUserDialogBtn;
    this.newUserDialogBtnText = newUserDialogBtnText;
    this.newUserDialogNoInterest = newUserDialogNoInterest;
    this.newUserDialogTips = newUserDialogTips;
    this.newUserDialogTitle = newUserDialogTitle;
    this.newUserDialogUnit = newUserDialogUnit;
    this.newUserWelfareLayout = newUserWelfareLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewUserWelfareBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewUserWelfareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the inflated root itself; a non-null parent
    // only shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_new_user_welfare, parent, false);
    // Requires a non-null parent when true; because attaching happens before bind, the view is
    // already in the parent even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups never match rootView itself, only views beneath it.
   */
  @NonNull
  public static DialogNewUserWelfareBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its id.
    int id;
    // The block exits with id holding the identifier that failed, and no lookup after the failed
    // one is searched.
    missingId: {
      id = R.id.new_user_close;
      ImageView newUserClose = ViewBindings.findChildViewById(rootView, id);
      if (newUserClose == null) {
        break missingId;
      }

      id = R.id.new_user_dialog_amount;
      TextView newUserDialogAmount = ViewBindings.findChildViewById(rootView, id);
      if (newUserDialogAmount == null) {
        break missingId;
      }

      id = R.id.new_user_dialog_btn;
      // A null here means no descendant carries this id; any view class is accepted because the
      // target type is View.
      View newUserDialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (newUserDialogBtn == null) {
        break missingId;
      }

      id = R.id.new_user_dialog_btn_text;
      TextView newUserDialogBtnText = ViewBindings.findChildViewById(rootView, id);
      if (newUserDialogBtnText == null) {
        break missingId;
      }

      id = R.id.new_user_dialog_no_interest;
      TextView newUserDialogNoInterest = ViewBindings.findChildViewById(rootView, id);
      if (newUserDialogNoInterest == null) {
        break missingId;
      }

      id = R.id.new_user_dialog_tips;
      TextView newUserDialogTips = ViewBindings.findChildViewById(rootView, id);
      if (newUserDialogTips == null) {
        break missingId;
      }

      id = R.id.new_user_dialog_title;
      TextView newUserDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (newUserDialogTitle == null) {
        break missingId;
      }

      id = R.id.new_user_dialog_unit;
      TextView newUserDialogUnit = ViewBindings.findChildViewById(rootView, id);
      if (newUserDialogUnit == null) {
        break missingId;
      }

      id = R.id.new_user_welfare_layout;
      // A view with this id but of another class fails the inferred cast with ClassCastException
      // instead of reaching the null check.
      ConstraintLayout newUserWelfareLayout = ViewBindings.findChildViewById(rootView, id);
      if (newUserWelfareLayout == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout happens only here, once every lookup has passed.
      return new DialogNewUserWelfareBinding((ConstraintLayout) rootView, newUserClose,
          newUserDialogAmount, newUserDialogBtn, newUserDialogBtnText, newUserDialogNoInterest,
          newUserDialogTips, newUserDialogTitle, newUserDialogUnit, newUserWelfareLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException; when the first lookup fails, the message ends in
    // ":id/new_user_close".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
