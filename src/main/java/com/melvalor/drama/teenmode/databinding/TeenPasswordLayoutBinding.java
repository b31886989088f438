/*
 * Binds the teen_password_layout layout, whose root is a CoordinatorLayout rather than the
 * ConstraintLayout used by its sibling bindings. inflate creates the view tree and calls bind.
 * bind finds eight required descendants by ID in a fixed order and either builds an instance
 * holding all of them or throws with the resource name of the first missing ID. Unlike the other
 * bindings, no public field refers to the root itself; only getRoot exposes it.
 */
package com.melvalor.drama.teenmode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.lockview.COUINumericKeyboard;
import com.coui.appcompat.lockview.COUISimpleLock;
import com.coui.appcompat.scrollview.COUIScrollView;
import com.melvalor.drama.teenmode.R;

/**
 * The private constructor makes bind the single place where instances are built, so each public
 * field is guaranteed non-null.
 */
public final class TeenPasswordLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the incoming root to CoordinatorLayout after all
   * lookups succeed, so a different root type throws ClassCastException at that point.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TextView minorsForgetPwd;

  @NonNull
  public final COUINumericKeyboard minorsKeyboards;

  @NonNull
  public final COUISimpleLock minorsPassword;

  @NonNull
  public final COUIScrollView minorsSmartLayout;

  @NonNull
  public final TextView subTips;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private TeenPasswordLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull TextView minorsForgetPwd,
      @NonNull COUINumericKeyboard minorsKeyboards, @NonNull COUISimpleLock minorsPassword,
      @NonNull COUIScrollView minorsSmartLayout, @NonNull TextView subTips,
      @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.minorsForgetPwd = minorsForgetPwd;
    this.minorsKeyboards = minorsKeyboards;
    this.minorsPassword = minorsPassword;
    this.minorsSmartLayout = minorsSmartLayout;
    this.subTips = subTips;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, and the returned root is not attached anywhere.
   */
  @NonNull
  public static TeenPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeenPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns this layout's own root for bind. When
    // attachToParent is true the root is attached below, and the parent must not be null.
    View root = inflater.inflate(R.layout.teen_password_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeenPasswordLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each missing view breaks out here with id still set to its ID. container_layout is checked
    // first and title last, so if both are absent only container_layout is reported.
    missingId: {
      id = R.id.container_layout;
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.minors_forget_pwd;
      TextView minorsForgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (minorsForgetPwd == null) {
        break missingId;
      }

      id = R.id.minors_keyboards;
      COUINumericKeyboard minorsKeyboards = ViewBindings.findChildViewById(rootView, id);
      if (minorsKeyboards == null) {
        break missingId;
      }

      id = R.id.minors_password;
      COUISimpleLock minorsPassword = ViewBindings.findChildViewById(rootView, id);
      if (minorsPassword == null) {
        break missingId;
      }

      id = R.id.minors_smart_layout;
      COUIScrollView minorsSmartLayout = ViewBindings.findChildViewById(rootView, id);
      if (minorsSmartLayout == null) {
        break missingId;
      }

      id = R.id.sub_tips;
      TextView subTips = ViewBindings.findChildViewById(rootView, id);
      if (subTips == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null.
      return new TeenPasswordLayoutBinding((CoordinatorLayout) rootView, containerLayout,
          minorsForgetPwd, minorsKeyboards, minorsPassword, minorsSmartLayout, subTips, subTitle,
          title);
    }
    // Converts the integer ID into a resource name, for example one ending in id/sub_tips, so the
    // exception states which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
