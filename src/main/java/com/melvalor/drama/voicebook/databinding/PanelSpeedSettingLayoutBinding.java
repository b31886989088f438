/*
 * Binds the playback speed panel. Its ConstraintLayout root holds a cancel text, a title, a
 * RadioGroup and nine RadioButtons for the speed options. inflate loads the layout and hands the
 * root to bind. bind resolves all twelve children in a fixed order and throws with the name of the
 * first one it cannot find, so a binding that is returned has every field set. The group and each
 * button are found separately from the root, so the binding does not link a button to the group.
 */
package com.melvalor.drama.voicebook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PanelSpeedSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * The nine RadioButton fields are found by id anywhere below the root, not through
   * speedRadioGroup. Each one is located no matter which container in the layout holds it.
   */
  @NonNull
  public final RadioButton speedDouble;

  @NonNull
  public final RadioButton speedDoubleAndAHalf;

  @NonNull
  public final RadioButton speedHalf;

  @NonNull
  public final RadioButton speedOne;

  @NonNull
  public final RadioButton speedOneAndAHalf;

  @NonNull
  public final RadioButton speedOneAndAQuarter;

  @NonNull
  public final RadioButton speedOneAndThreeQuarters;

  /**
   * The group is bound as a separate field, and it is not what the button fields are found
   * through, so callers reach a button directly rather than through the group's children.
   */
  @NonNull
  public final RadioGroup speedRadioGroup;

  @NonNull
  public final RadioButton speedThreeQuarters;

  @NonNull
  public final RadioButton speedTriple;

  @NonNull
  public final TextView title;

  private PanelSpeedSettingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancel, @NonNull RadioButton speedDouble,
      @NonNull RadioButton speedDoubleAndAHalf, @NonNull RadioButton speedHalf,
      @NonNull RadioButton speedOne, @NonNull RadioButton speedOneAndAHalf,
      @NonNull RadioButton speedOneAndAQuarter, @NonNull RadioButton speedOneAndThreeQuarters,
      @NonNull RadioGroup speedRadioGroup, @NonNull RadioButton speedThreeQuarters,
      @NonNull RadioButton speedTriple, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.speedDouble = speedDouble;
    this.speedDoubleAndAHalf = speedDoubleAndAHalf;
    this.speedHalf = speedHalf;
    this.speedOne = speedOne;
    this.speedOneAndAHalf = speedOneAndAHalf;
    this.speedOneAndAQuarter = speedOneAndAQuarter;
    this.speedOneAndThreeQuarters = speedOneAndThreeQuarters;
    this.speedRadioGroup = speedRadioGroup;
    this.speedThreeQuarters = speedThreeQuarters;
    this.speedTriple = speedTriple;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached and gets no layout params from a
   * container.
   */
  @NonNull
  public static PanelSpeedSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelSpeedSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. addView does the attaching, so
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(2131558928, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelSpeedSettingLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup first writes its id into id, so when a break leaves this block, id names the
    // child that was missing. Only the first missing child in this order is reported, even if
    // several are absent.
    missingId: {
      id = 2131362125;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // A found view is cast to the declared type when it is assigned. A view with the right id
      // but the wrong class, such as a plain TextView where a RadioButton is expected, throws
      // ClassCastException rather than the missing-view error.
      id = 2131363607;
      RadioButton speedDouble = ViewBindings.findChildViewById(rootView, id);
      if (speedDouble == null) {
        break missingId;
      }

      id = 2131363608;
      RadioButton speedDoubleAndAHalf = ViewBindings.findChildViewById(rootView, id);
      if (speedDoubleAndAHalf == null) {
        break missingId;
      }

      id = 2131363610;
      RadioButton speedHalf = ViewBindings.findChildViewById(rootView, id);
      if (speedHalf == null) {
        break missingId;
      }

      id = 2131363611;
      RadioButton speedOne = ViewBindings.findChildViewById(rootView, id);
      if (speedOne == null) {
        break missingId;
      }

      id = 2131363612;
      RadioButton speedOneAndAHalf = ViewBindings.findChildViewById(rootView, id);
      if (speedOneAndAHalf == null) {
        break missingId;
      }

      id = 2131363613;
      RadioButton speedOneAndAQuarter = ViewBindings.findChildViewById(rootView, id);
      if (speedOneAndAQuarter == null) {
        break missingId;
      }

      id = 2131363614;
      RadioButton speedOneAndThreeQuarters = ViewBindings.findChildViewById(rootView, id);
      if (speedOneAndThreeQuarters == null) {
        break missingId;
      }

      id = 2131363615;
      RadioGroup speedRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (speedRadioGroup == null) {
        break missingId;
      }

      id = 2131363616;
      RadioButton speedThreeQuarters = ViewBindings.findChildViewById(rootView, id);
      if (speedThreeQuarters == null) {
        break missingId;
      }

      id = 2131363617;
      RadioButton speedTriple = ViewBindings.findChildViewById(rootView, id);
      if (speedTriple == null) {
        break missingId;
      }

      // This id is the constant from the imported androidx.media R class, not a numeric literal.
      // The layout's title view must carry that same id, or the lookup fails and the message names
      // that id.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, because this cast runs only after all twelve children
      // have been found.
      return new PanelSpeedSettingLayoutBinding((ConstraintLayout) rootView, cancel, speedDouble,
          speedDoubleAndAHalf, speedHalf, speedOne, speedOneAndAHalf, speedOneAndAQuarter,
          speedOneAndThreeQuarters, speedRadioGroup, speedThreeQuarters, speedTriple, title);
    }
    // Turns the last id tried into its resource name for the message. Views after the missing one
    // in the order above are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
