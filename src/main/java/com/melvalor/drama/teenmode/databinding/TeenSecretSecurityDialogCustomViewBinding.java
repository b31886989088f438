/*
 * Binds the teen_secret_security_dialog_custom_view layout, whose ConstraintLayout root holds two
 * text views and a COUIInputView. inflate builds the tree and passes its root to bind. bind
 * resolves contact_email, input_question and input_view in that order and returns an instance only
 * if all three exist; otherwise it throws, naming the first missing ID.
 */
package com.melvalor.drama.teenmode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.edittext.COUIInputView;
import com.melvalor.drama.teenmode.R;

/**
 * Every reference is final and non-null once constructed, since the private constructor is reached
 * only from bind after its checks.
 */
public final class TeenSecretSecurityDialogCustomViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contactEmail;

  @NonNull
  public final TextView inputQuestion;

  @NonNull
  public final COUIInputView inputView;

  private TeenSecretSecurityDialogCustomViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contactEmail, @NonNull TextView inputQuestion,
      @NonNull COUIInputView inputView) {
    this.rootView = rootView;
    this.contactEmail = contactEmail;
    this.inputQuestion = inputQuestion;
    this.inputView = inputView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The result is not attached to any parent, so the caller must add getRoot to a container.
   */
  @NonNull
  public static TeenSecretSecurityDialogCustomViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeenSecretSecurityDialogCustomViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is this layout's root, which bind
    // needs. Attaching with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.teen_secret_security_dialog_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeenSecretSecurityDialogCustomViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup leaves this block with id holding the ID it tried. For example, a missing
    // input_view means both text views were found, and the message names input_view.
    missingId: {
      id = R.id.contact_email;
      TextView contactEmail = ViewBindings.findChildViewById(rootView, id);
      if (contactEmail == null) {
        break missingId;
      }

      id = R.id.input_question;
      TextView inputQuestion = ViewBindings.findChildViewById(rootView, id);
      if (inputQuestion == null) {
        break missingId;
      }

      id = R.id.input_view;
      COUIInputView inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, so a wrong root type surfaces as
      // ClassCastException rather than as the missing-view message.
      return new TeenSecretSecurityDialogCustomViewBinding((ConstraintLayout) rootView,
          contactEmail, inputQuestion, inputView);
    }
    // getResourceName turns the integer ID into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
