/*
 * Gives typed fields for one row layout, R.layout.mine_act_commnon_setting_item: five TextViews,
 * an image view, a FrameLayout, a RelativeLayout, an inner LinearLayout and a plain View. inflate
 * builds the tree, and bind checks that each of the ten required children exists below the root,
 * throwing with the first absent id's resource name. Only then does the private constructor store
 * them, so every field is non-null.
 */
package com.melvalor.drama.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.mine.R;

public final class MineActCommnonSettingItemBinding implements ViewBinding {
  /**
   * Root returned by getRoot; unlike rootLayout, it is the inflated top view itself.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so any view class carrying the bottom_dividing_line id satisfies the
   * lookup.
   */
  @NonNull
  public final View bottomDividingLine;

  @NonNull
  public final FrameLayout flSwitch;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final RelativeLayout layoutDouble;

  /**
   * Found by id root_layout among the root's descendants, so it is a separate view from the root
   * held in rootView, not another name for it.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvDoubleExtra;

  @NonNull
  public final TextView tvDoubleSubtitle;

  @NonNull
  public final TextView tvDoubleTitle;

  @NonNull
  public final TextView tvSingleTitle;

  @NonNull
  public final TextView tvStatus;

  private MineActCommnonSettingItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomDividingLine, @NonNull FrameLayout flSwitch,
      @NonNull AppCompatImageView ivArrow, @NonNull RelativeLayout layoutDouble,
      @NonNull LinearLayout rootLayout, @NonNull TextView tvDoubleExtra,
      @NonNull TextView tvDoubleSubtitle, @NonNull TextView tvDoubleTitle,
      @NonNull TextView tvSingleTitle, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.bottomDividingLine = bottomDividingLine;
    this.flSwitch = flSwitch;
    this.ivArrow = ivArrow;
    this.layoutDouble = layoutDouble;
    this.rootLayout = rootLayout;
    this.tvDoubleExtra = tvDoubleExtra;
    this.tvDoubleSubtitle = tvDoubleSubtitle;
    this.tvDoubleTitle = tvDoubleTitle;
    this.tvSingleTitle = tvSingleTitle;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActCommnonSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent is used only for layout params during inflation. It is attached afterwards by addView,
   * so it must be non-null when attachToParent is true.
   */
  @NonNull
  public static MineActCommnonSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mine_act_commnon_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActCommnonSettingItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block as the single failure exit: the id of each lookup is saved first, so a break
    // leaves id pointing at the absent view for the message below.
    missingId: {
      id = R.id.bottom_dividing_line;
      View bottomDividingLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomDividingLine == null) {
        break missingId;
      }

      id = R.id.fl_switch;
      FrameLayout flSwitch = ViewBindings.findChildViewById(rootView, id);
      if (flSwitch == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.layout_double;
      RelativeLayout layoutDouble = ViewBindings.findChildViewById(rootView, id);
      if (layoutDouble == null) {
        break missingId;
      }

      id = R.id.root_layout;
      // Because findChildViewById skips the root, a layout whose only root_layout id sits on the
      // top view fails here with a NullPointerException naming root_layout.
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.tv_double_extra;
      TextView tvDoubleExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvDoubleExtra == null) {
        break missingId;
      }

      id = R.id.tv_double_subtitle;
      TextView tvDoubleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDoubleSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_double_title;
      TextView tvDoubleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDoubleTitle == null) {
        break missingId;
      }

      id = R.id.tv_single_title;
      TextView tvSingleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleTitle == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all ten lookups; a root of another type
      // throws ClassCastException instead of the NullPointerException below.
      return new MineActCommnonSettingItemBinding((LinearLayout) rootView, bottomDividingLine,
          flSwitch, ivArrow, layoutDouble, rootLayout, tvDoubleExtra, tvDoubleSubtitle,
          tvDoubleTitle, tvSingleTitle, tvStatus);
    }
    // Example: if only tv_status is absent, nine lookups succeed, id still holds R.id.tv_status at
    // the break, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
