/*
 * Binds the large horizontal card layout. Its COUICardView root has the same children as the heavy
 * card, plus two more DrawableViews (a card mask and a card state), and it uses a check box with
 * its own id. The inflate overloads create the view detached and pass it to bind. bind looks up
 * ten children in declaration order and throws naming the first one absent, so the layout must
 * keep every listed id. The container, thumbnail, thumbnail mask, VIP tag, progress and both text
 * views use the same id values as in the heavy binding.
 */
package com.heytap.yoli.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.cardview.COUICardView;
import com.coui.appcompat.checkbox.COUICheckBox;
import com.coui.appcompat.progressbar.COUIHorizontalProgressBar;
import com.heytap.common.image.widget.DrawableView;
import com.support.appcompat.R;

public final class StLayoutHorizontalViewLargeBinding implements ViewBinding {
  @NonNull
  private final COUICardView rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  /**
   * One of the two views this card has beyond the heavy variant; bind requires it, so a layout
   * without it fails to bind.
   */
  @NonNull
  public final DrawableView dvCardMask;

  @NonNull
  public final DrawableView dvCardState;

  @NonNull
  public final DrawableView dvThumbnail;

  @NonNull
  public final DrawableView dvThumbnailMask;

  @NonNull
  public final DrawableView dvVipTag;

  /**
   * Bound under its own id, distinct from the id used for heavyCheckBox in the heavy card.
   */
  @NonNull
  public final COUICheckBox largeCheckBox;

  @NonNull
  public final COUIHorizontalProgressBar progress;

  @NonNull
  public final TextView tvVideoDescribe;

  @NonNull
  public final TextView tvVideoTag;

  /**
   * Private, so instances come only from bind, after every reference has been checked as non-null.
   */
  private StLayoutHorizontalViewLargeBinding(@NonNull COUICardView rootView,
      @NonNull ConstraintLayout clContainer, @NonNull DrawableView dvCardMask,
      @NonNull DrawableView dvCardState, @NonNull DrawableView dvThumbnail,
      @NonNull DrawableView dvThumbnailMask, @NonNull DrawableView dvVipTag,
      @NonNull COUICheckBox largeCheckBox, @NonNull COUIHorizontalProgressBar progress,
      @NonNull TextView tvVideoDescribe, @NonNull TextView tvVideoTag) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.dvCardMask = dvCardMask;
    this.dvCardState = dvCardState;
    this.dvThumbnail = dvThumbnail;
    this.dvThumbnailMask = dvThumbnailMask;
    this.dvVipTag = dvVipTag;
    this.largeCheckBox = largeCheckBox;
    this.progress = progress;
    this.tvVideoDescribe = tvVideoDescribe;
    this.tvVideoTag = tvVideoTag;
  }

  @Override
  @NonNull
  public COUICardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StLayoutHorizontalViewLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StLayoutHorizontalViewLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false; the addView that follows handles attachToParent true and
    // needs a non-null parent.
    View root = inflater.inflate(2131558964, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StLayoutHorizontalViewLargeBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups follow in field declaration order, and id always holds the value for the step in
    // progress.
    missingId: {
      id = 2131362187;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = 2131362422;
      DrawableView dvCardMask = ViewBindings.findChildViewById(rootView, id);
      if (dvCardMask == null) {
        break missingId;
      }

      id = 2131362423;
      DrawableView dvCardState = ViewBindings.findChildViewById(rootView, id);
      if (dvCardState == null) {
        break missingId;
      }

      id = 2131362425;
      DrawableView dvThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (dvThumbnail == null) {
        break missingId;
      }

      id = 2131362426;
      DrawableView dvThumbnailMask = ViewBindings.findChildViewById(rootView, id);
      if (dvThumbnailMask == null) {
        break missingId;
      }

      id = 2131362427;
      DrawableView dvVipTag = ViewBindings.findChildViewById(rootView, id);
      if (dvVipTag == null) {
        break missingId;
      }

      id = 2131362810;
      COUICheckBox largeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (largeCheckBox == null) {
        break missingId;
      }

      // Only the progress id comes from the com.support.appcompat R class; the other ids are
      // numeric literals.
      id = R.id.progress;
      COUIHorizontalProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = 2131364200;
      TextView tvVideoDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDescribe == null) {
        break missingId;
      }

      id = 2131364201;
      TextView tvVideoTag = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTag == null) {
        break missingId;
      }

      // The cast requires a COUICardView as the layout root; any other root throws
      // ClassCastException.
      return new StLayoutHorizontalViewLargeBinding((COUICardView) rootView, clContainer, dvCardMask,
          dvCardState, dvThumbnail, dvThumbnailMask, dvVipTag, largeCheckBox, progress,
          tvVideoDescribe, tvVideoTag);
    }
    // getResourceName turns the failing id into a readable name, so the message shows which child
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
