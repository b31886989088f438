/*
 * Inflates the detail_bottom_task_view_layout resource and binds its ConstraintLayout root and ten
 * descendant views to public final fields. Both inflate overloads end in bind, which looks up
 * every child before the private constructor runs. A caller therefore receives either a binding
 * whose fields are all non-null or an exception naming the first absent id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.home.R;

public final class DetailBottomTaskViewLayoutBinding implements ViewBinding {
  /**
   * Exposed through getRoot(), whose return type is narrowed from View to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allTaskComplete;

  @NonNull
  public final TextView canCollectTip;

  @NonNull
  public final TextView collectCoinNum;

  @NonNull
  public final TextView collectCoinView;

  @NonNull
  public final TextView countDownTimer;

  @NonNull
  public final ImageView taskClose;

  @NonNull
  public final TextView taskCoin;

  @NonNull
  public final ImageView taskIc;

  @NonNull
  public final LinearLayout taskSubtitleLayout;

  @NonNull
  public final TextView taskTitle;

  /**
   * Reached only from bind after every lookup has succeeded, so none of these arguments is null.
   */
  private DetailBottomTaskViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView allTaskComplete, @NonNull TextView canCollectTip,
      @NonNull TextView collectCoinNum, @NonNull TextView collectCoinView,
      @NonNull TextView countDownTimer, @NonNull ImageView taskClose, @NonNull TextView taskCoin,
      @NonNull ImageView taskIc, @NonNull LinearLayout taskSubtitleLayout,
      @NonNull TextView taskTitle) {
    this.rootView = rootView;
    this.allTaskComplete = allTaskComplete;
    this.canCollectTip = canCollectTip;
    this.collectCoinNum = collectCoinNum;
    this.collectCoinView = collectCoinView;
    this.countDownTimer = countDownTimer;
    this.taskClose = taskClose;
    this.taskCoin = taskCoin;
    this.taskIc = taskIc;
    this.taskSubtitleLayout = taskSubtitleLayout;
    this.taskTitle = taskTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailBottomTaskViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailBottomTaskViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent; a non-null
    // parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.detail_bottom_task_view_layout, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's top view; the lookups search only its descendants.
   */
  @NonNull
  public static DetailBottomTaskViewLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its id.
    int id;
    // With both all_task_complete and task_title absent, only all_task_complete is reported,
    // because id keeps the last value assigned before the break.
    missingId: {
      id = R.id.all_task_complete;
      // The view type is taken from the assignment, so a view found under this id but of another
      // class throws ClassCastException.
      TextView allTaskComplete = ViewBindings.findChildViewById(rootView, id);
      if (allTaskComplete == null) {
        break missingId;
      }

      id = R.id.can_collect_tip;
      TextView canCollectTip = ViewBindings.findChildViewById(rootView, id);
      if (canCollectTip == null) {
        break missingId;
      }

      id = R.id.collect_coin_num;
      TextView collectCoinNum = ViewBindings.findChildViewById(rootView, id);
      if (collectCoinNum == null) {
        break missingId;
      }

      id = R.id.collect_coin_view;
      TextView collectCoinView = ViewBindings.findChildViewById(rootView, id);
      if (collectCoinView == null) {
        break missingId;
      }

      id = R.id.count_down_timer;
      TextView countDownTimer = ViewBindings.findChildViewById(rootView, id);
      if (countDownTimer == null) {
        break missingId;
      }

      id = R.id.task_close;
      ImageView taskClose = ViewBindings.findChildViewById(rootView, id);
      if (taskClose == null) {
        break missingId;
      }

      id = R.id.task_coin;
      TextView taskCoin = ViewBindings.findChildViewById(rootView, id);
      if (taskCoin == null) {
        break missingId;
      }

      id = R.id.task_ic;
      ImageView taskIc = ViewBindings.findChildViewById(rootView, id);
      if (taskIc == null) {
        break missingId;
      }

      id = R.id.task_subtitle_layout;
      LinearLayout taskSubtitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskSubtitleLayout == null) {
        break missingId;
      }

      id = R.id.task_title;
      TextView taskTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskTitle == null) {
        break missingId;
      }

      // The root cast runs only here, after all ten lookups, and throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new DetailBottomTaskViewLayoutBinding((ConstraintLayout) rootView, allTaskComplete,
          canCollectTip, collectCoinNum, collectCoinView, countDownTimer, taskClose, taskCoin,
          taskIc, taskSubtitleLayout, taskTitle);
    }
    // getResourceName gives the full package:type/entry form, so an absent task_title produces a
    // message ending in ":id/task_title" rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
