/*
 * Holds typed references to every view with an ID in the teen_act_security_settings layout, so
 * callers avoid repeated findViewById calls. The inflate overloads build the layout from XML and
 * hand its root to bind. bind looks up each required child in a fixed order and either returns a
 * fully populated instance or throws, naming the first ID it could not find. All references are
 * assigned once in the private constructor, so an instance that exists has no null fields. The
 * root must be a ConstraintLayout, and main and getRoot both refer to that same root view.
 */
package com.melvalor.drama.teenmode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.coui.appcompat.cardview.COUICardView;
import com.coui.appcompat.edittext.COUIInputView;
import com.melvalor.drama.teenmode.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * The public fields are final and can be read without null checks after construction.
 */
public final class TeenActSecuritySettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arrowRight;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final COUIInputView editAnswer;

  /**
   * This is the same object as rootView, not a separate child: bind fills it by casting the root
   * rather than by looking up an ID.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ConstraintLayout menuLayout;

  @NonNull
  public final TextView protectionQuestion;

  @NonNull
  public final COUICardView protectionQuestionLayout;

  @NonNull
  public final RecyclerView questionList;

  @NonNull
  public final COUICardView questionListLayout;

  @NonNull
  public final FrameLayout refreshLoading;

  @NonNull
  public final LottieAnimationView refreshLoadingLottie;

  @NonNull
  public final TextView title;

  /**
   * Stores each view as given. bind passes only non-null references, having checked each lookup
   * first.
   */
  private TeenActSecuritySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView arrowRight, @NonNull AppCompatImageView back,
      @NonNull LinearLayout backLayout, @NonNull TextView cancel, @NonNull TextView confirm,
      @NonNull COUIInputView editAnswer, @NonNull ConstraintLayout main,
      @NonNull ConstraintLayout menuLayout, @NonNull TextView protectionQuestion,
      @NonNull COUICardView protectionQuestionLayout, @NonNull RecyclerView questionList,
      @NonNull COUICardView questionListLayout, @NonNull FrameLayout refreshLoading,
      @NonNull LottieAnimationView refreshLoadingLottie, @NonNull TextView title) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.back = back;
    this.backLayout = backLayout;
    this.cancel = cancel;
    this.confirm = confirm;
    this.editAnswer = editAnswer;
    this.main = main;
    this.menuLayout = menuLayout;
    this.protectionQuestion = protectionQuestion;
    this.protectionQuestionLayout = protectionQuestionLayout;
    this.questionList = questionList;
    this.questionListLayout = questionListLayout;
    this.refreshLoading = refreshLoading;
    this.refreshLoadingLottie = refreshLoadingLottie;
    this.title = title;
  }

  /**
   * Returns the same ConstraintLayout object that main holds.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout parameters of the XML root are not resolved against a
   * container. The caller must add getRoot to a parent themselves.
   */
  @NonNull
  public static TeenActSecuritySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeenActSecuritySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so parent, when given, only supplies layout
    // parameters for the root. Attaching is done separately below so that bind receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.teen_act_security_settings, parent, false);
    // With attachToParent true the parent must be non-null, otherwise addView throws
    // NullPointerException before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order below and stop at the first child that is absent. Only that ID
   * reaches the exception, so if both cancel and title are missing the message names cancel.
   */
  @NonNull
  public static TeenActSecuritySettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this labeled block with id still holding the ID just
    // tried, and control falls through to the throw after it. The return inside the block is the
    // only way to leave successfully.
    missingId: {
      id = R.id.arrowRight;
      AppCompatImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_layout;
      LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.edit_answer;
      COUIInputView editAnswer = ViewBindings.findChildViewById(rootView, id);
      if (editAnswer == null) {
        break missingId;
      }

      // The root itself is used for main because the child lookup searches only below rootView.
      // This cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.menu_layout;
      ConstraintLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.protectionQuestion;
      TextView protectionQuestion = ViewBindings.findChildViewById(rootView, id);
      if (protectionQuestion == null) {
        break missingId;
      }

      id = R.id.protection_question_layout;
      COUICardView protectionQuestionLayout = ViewBindings.findChildViewById(rootView, id);
      if (protectionQuestionLayout == null) {
        break missingId;
      }

      id = R.id.question_list;
      RecyclerView questionList = ViewBindings.findChildViewById(rootView, id);
      if (questionList == null) {
        break missingId;
      }

      id = R.id.question_list_layout;
      COUICardView questionListLayout = ViewBindings.findChildViewById(rootView, id);
      if (questionListLayout == null) {
        break missingId;
      }

      id = R.id.refresh_loading;
      FrameLayout refreshLoading = ViewBindings.findChildViewById(rootView, id);
      if (refreshLoading == null) {
        break missingId;
      }

      id = R.id.refresh_loading_lottie;
      LottieAnimationView refreshLoadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (refreshLoadingLottie == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null. The root is cast again for the
      // rootView field, so main and rootView end up as the same object.
      return new TeenActSecuritySettingsBinding((ConstraintLayout) rootView, arrowRight, back,
          backLayout, cancel, confirm, editAnswer, main, menuLayout, protectionQuestion,
          protectionQuestionLayout, questionList, questionListLayout, refreshLoading,
          refreshLoadingLottie, title);
    }
    // Turns the numeric ID into its full resource name for the message. For example, if
    // back_layout is missing, arrowRight and back were already found and the message ends in
    // id/back_layout.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException here signals a layout that does not match this class, not a null
    // argument. Any alternative layout loaded through this binding needs every one of these IDs
    // present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
