/*
 * Binds the teen_act_guide layout, whose root is a NestedScrollView, to sixteen typed fields: text
 * views, icons, a checkbox, a card and a linear layout. inflate builds the view tree and hands the
 * root to bind. bind resolves fifteen children by id in a fixed order and takes the root itself
 * for main. A binding is returned only when every lookup succeeds. The first missing id ends the
 * search and is reported by resource name in a NullPointerException.
 */
package com.melvalor.drama.teenmode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.cardview.COUICardView;
import com.coui.appcompat.checkbox.COUICheckBox;
import com.melvalor.drama.teenmode.R;

public final class TeenActGuideBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Declared as TextView, so any TextView subclass under the btnOpen id binds here; a view of
   * another type fails with ClassCastException in bind.
   */
  @NonNull
  public final TextView btnOpen;

  @NonNull
  public final AppCompatImageView centerIcon;

  @NonNull
  public final COUICheckBox checkBox;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayout llReadProtocol;

  /**
   * Same object as rootView. bind casts the root instead of searching, because findChildViewById
   * looks only among the root's descendants.
   */
  @NonNull
  public final NestedScrollView main;

  @NonNull
  public final TextView protectionQuestion;

  /**
   * Card found under protection_question_layout. It is looked up separately from the three text
   * views with protection_question ids, so each of the four must exist on its own.
   */
  @NonNull
  public final COUICardView protectionQuestionLayout;

  @NonNull
  public final TextView protectionQuestionSet;

  @NonNull
  public final TextView protectionQuestionTips;

  @NonNull
  public final TextView protocol;

  @NonNull
  public final TextView subContent;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatImageView topBack;

  @NonNull
  public final TextView useMethod;

  @NonNull
  public final TextView useMethodContent;

  /**
   * Private, so instances come only from bind once all fifteen lookups have returned non-null
   * views; the parameter order must match the argument order in bind.
   */
  private TeenActGuideBinding(@NonNull NestedScrollView rootView, @NonNull TextView btnOpen,
      @NonNull AppCompatImageView centerIcon, @NonNull COUICheckBox checkBox,
      @NonNull TextView content, @NonNull LinearLayout llReadProtocol, @NonNull NestedScrollView main,
      @NonNull TextView protectionQuestion, @NonNull COUICardView protectionQuestionLayout,
      @NonNull TextView protectionQuestionSet, @NonNull TextView protectionQuestionTips,
      @NonNull TextView protocol, @NonNull TextView subContent, @NonNull TextView title,
      @NonNull AppCompatImageView topBack, @NonNull TextView useMethod,
      @NonNull TextView useMethodContent) {
    this.rootView = rootView;
    this.btnOpen = btnOpen;
    this.centerIcon = centerIcon;
    this.checkBox = checkBox;
    this.content = content;
    this.llReadProtocol = llReadProtocol;
    this.main = main;
    this.protectionQuestion = protectionQuestion;
    this.protectionQuestionLayout = protectionQuestionLayout;
    this.protectionQuestionSet = protectionQuestionSet;
    this.protectionQuestionTips = protectionQuestionTips;
    this.protocol = protocol;
    this.subContent = subContent;
    this.title = title;
    this.topBack = topBack;
    this.useMethod = useMethod;
    this.useMethodContent = useMethodContent;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TeenActGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeenActGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets the parent's layout params but is attached only through the explicit addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.teen_act_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeenActGuideBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Checks run in field order from btnOpen to useMethodContent. If both checkBox and title are
    // absent, only checkBox appears in the exception.
    missingId: {
      id = R.id.btnOpen;
      TextView btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.centerIcon;
      AppCompatImageView centerIcon = ViewBindings.findChildViewById(rootView, id);
      if (centerIcon == null) {
        break missingId;
      }

      id = R.id.checkBox;
      COUICheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ll_read_protocol;
      LinearLayout llReadProtocol = ViewBindings.findChildViewById(rootView, id);
      if (llReadProtocol == null) {
        break missingId;
      }

      // The cast sits between lookups: a root that is not a NestedScrollView throws
      // ClassCastException only after the first five children are found, and a missing one of
      // those is reported first.
      NestedScrollView main = (NestedScrollView) rootView;

      id = R.id.protection_question;
      TextView protectionQuestion = ViewBindings.findChildViewById(rootView, id);
      if (protectionQuestion == null) {
        break missingId;
      }

      id = R.id.protection_question_layout;
      COUICardView protectionQuestionLayout = ViewBindings.findChildViewById(rootView, id);
      if (protectionQuestionLayout == null) {
        break missingId;
      }

      id = R.id.protection_question_set;
      TextView protectionQuestionSet = ViewBindings.findChildViewById(rootView, id);
      if (protectionQuestionSet == null) {
        break missingId;
      }

      id = R.id.protection_question_tips;
      TextView protectionQuestionTips = ViewBindings.findChildViewById(rootView, id);
      if (protectionQuestionTips == null) {
        break missingId;
      }

      id = R.id.protocol;
      TextView protocol = ViewBindings.findChildViewById(rootView, id);
      if (protocol == null) {
        break missingId;
      }

      id = R.id.sub_content;
      TextView subContent = ViewBindings.findChildViewById(rootView, id);
      if (subContent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_back;
      AppCompatImageView topBack = ViewBindings.findChildViewById(rootView, id);
      if (topBack == null) {
        break missingId;
      }

      id = R.id.use_method;
      TextView useMethod = ViewBindings.findChildViewById(rootView, id);
      if (useMethod == null) {
        break missingId;
      }

      id = R.id.use_method_content;
      TextView useMethodContent = ViewBindings.findChildViewById(rootView, id);
      if (useMethodContent == null) {
        break missingId;
      }

      // main and rootView receive the same root object, so getRoot and main always return the same
      // view.
      return new TeenActGuideBinding((NestedScrollView) rootView, btnOpen, centerIcon, checkBox,
          content, llReadProtocol, main, protectionQuestion, protectionQuestionLayout,
          protectionQuestionSet, protectionQuestionTips, protocol, subContent, title, topBack,
          useMethod, useMethodContent);
    }
    // Only the break paths reach here, so id holds the failed lookup; a missing
    // use_method_content, for example, yields a message ending in that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
