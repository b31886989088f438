/*
 * Wraps the inflated mine_act_report_description_item layout, whose root is a LinearLayout, and
 * holds typed references to seven required child views. Both inflate overloads end in bind. bind
 * looks up each child by id in a fixed order and builds the instance only when every lookup
 * succeeds; otherwise it throws a NullPointerException naming the first id it could not find. All
 * fields are final and set once by the private constructor, so one binding always refers to one
 * view tree.
 */
package com.melvalor.drama.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.edittext.COUICardMultiInputView;
import com.coui.appcompat.edittext.COUIInputView;
import com.melvalor.drama.mine.R;

public final class MineActReportDescriptionItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object that was passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contactTitleTextview;

  @NonNull
  public final TextView descriptionTitle;

  @NonNull
  public final COUIInputView editEmail;

  @NonNull
  public final COUIInputView editName;

  @NonNull
  public final COUIInputView editTel;

  @NonNull
  public final COUICardMultiInputView inputArea;

  @NonNull
  public final CardView itemUserInfoRoot;

  /**
   * Private, so instances come only from bind, which has already checked each argument against
   * null.
   */
  private MineActReportDescriptionItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contactTitleTextview, @NonNull TextView descriptionTitle,
      @NonNull COUIInputView editEmail, @NonNull COUIInputView editName, @NonNull COUIInputView editTel,
      @NonNull COUICardMultiInputView inputArea, @NonNull CardView itemUserInfoRoot) {
    this.rootView = rootView;
    this.contactTitleTextview = contactTitleTextview;
    this.descriptionTitle = descriptionTitle;
    this.editEmail = editEmail;
    this.editName = editName;
    this.editTel = editTel;
    this.inputArea = inputArea;
    this.itemUserInfoRoot = itemUserInfoRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActReportDescriptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not turned into LayoutParams, and the
    // view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActReportDescriptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so the inflater uses parent only to build LayoutParams and
    // always returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.mine_act_report_description_item, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActReportDescriptionItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // The labeled block gives all failures one exit: a break skips the constructor call while id
    // still holds the id just tried. For example, if edit_name is absent, the three earlier
    // lookups succeed, id is R.id.edit_name, and the message names that resource.
    missingId: {
      id = R.id.contact_title_textview;
      TextView contactTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (contactTitleTextview == null) {
        break missingId;
      }

      id = R.id.description_title;
      TextView descriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitle == null) {
        break missingId;
      }

      id = R.id.edit_email;
      COUIInputView editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.edit_name;
      COUIInputView editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.edit_tel;
      COUIInputView editTel = ViewBindings.findChildViewById(rootView, id);
      if (editTel == null) {
        break missingId;
      }

      id = R.id.input_area;
      COUICardMultiInputView inputArea = ViewBindings.findChildViewById(rootView, id);
      if (inputArea == null) {
        break missingId;
      }

      id = R.id.item_user_info_root;
      CardView itemUserInfoRoot = ViewBindings.findChildViewById(rootView, id);
      if (itemUserInfoRoot == null) {
        break missingId;
      }

      // The root is cast only after all seven children are found, so a root that is not a
      // LinearLayout fails here with ClassCastException rather than with the missing-view error.
      return new MineActReportDescriptionItemBinding((LinearLayout) rootView, contactTitleTextview,
          descriptionTitle, editEmail, editName, editTel, inputArea, itemUserInfoRoot);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
