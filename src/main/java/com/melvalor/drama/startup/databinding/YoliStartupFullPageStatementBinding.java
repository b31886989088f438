/*
 * Binds the yoli_startup_full_page_statement layout to typed final fields. Its LinearLayout root
 * holds a confirm button, a max-height scroll view and five text views. inflate builds the tree
 * and passes its root to bind. bind resolves each child by id in declaration order and returns a
 * binding only when all seven are found. Otherwise it throws a NullPointerException naming the
 * first missing id, so callers get either a complete binding or an exception.
 */
package com.melvalor.drama.startup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.button.COUIButton;
import com.coui.appcompat.statement.COUIMaxHeightScrollView;
import com.melvalor.drama.startup.R;

public final class YoliStartupFullPageStatementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the btn_confirm id. The view there must be a COUIButton or a subclass, or the
   * assignment from the lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final COUIButton btnConfirm;

  @NonNull
  public final COUIMaxHeightScrollView scrollText;

  @NonNull
  public final TextView tvExtraContent;

  @NonNull
  public final TextView txtAgreement;

  @NonNull
  public final TextView txtExit;

  @NonNull
  public final TextView txtMiddle;

  @NonNull
  public final TextView txtStatement;

  /**
   * Private, so the only way to get an instance is through bind, after all seven lookups have
   * returned non-null views.
   */
  private YoliStartupFullPageStatementBinding(@NonNull LinearLayout rootView,
      @NonNull COUIButton btnConfirm, @NonNull COUIMaxHeightScrollView scrollText,
      @NonNull TextView tvExtraContent, @NonNull TextView txtAgreement, @NonNull TextView txtExit,
      @NonNull TextView txtMiddle, @NonNull TextView txtStatement) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.scrollText = scrollText;
    this.tvExtraContent = tvExtraContent;
    this.txtAgreement = txtAgreement;
    this.txtExit = txtExit;
    this.txtMiddle = txtMiddle;
    this.txtStatement = txtStatement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YoliStartupFullPageStatementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YoliStartupFullPageStatementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with the parent's layout params but is not attached by the inflater;
    // the separate addView call does the attaching and fails if parent is null.
    View root = inflater.inflate(R.layout.yoli_startup_full_page_statement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YoliStartupFullPageStatementBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each step sets id before its lookup, so a break leaves the variable naming exactly the
    // failed view. The seven checks run from btn_confirm to txtStatement in that order.
    missingId: {
      id = R.id.btn_confirm;
      COUIButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.scrollText;
      COUIMaxHeightScrollView scrollText = ViewBindings.findChildViewById(rootView, id);
      if (scrollText == null) {
        break missingId;
      }

      id = R.id.tvExtraContent;
      TextView tvExtraContent = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraContent == null) {
        break missingId;
      }

      id = R.id.txtAgreement;
      TextView txtAgreement = ViewBindings.findChildViewById(rootView, id);
      if (txtAgreement == null) {
        break missingId;
      }

      id = R.id.txtExit;
      TextView txtExit = ViewBindings.findChildViewById(rootView, id);
      if (txtExit == null) {
        break missingId;
      }

      id = R.id.txtMiddle;
      TextView txtMiddle = ViewBindings.findChildViewById(rootView, id);
      if (txtMiddle == null) {
        break missingId;
      }

      id = R.id.txtStatement;
      TextView txtStatement = ViewBindings.findChildViewById(rootView, id);
      if (txtStatement == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a missing child is reported before a
      // root that is not a LinearLayout fails with ClassCastException.
      return new YoliStartupFullPageStatementBinding((LinearLayout) rootView, btnConfirm,
          scrollText, tvExtraContent, txtAgreement, txtExit, txtMiddle, txtStatement);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
