/*
 * Binds the heavy horizontal card layout. Its COUICardView root holds a container, DrawableViews
 * for the thumbnail, thumbnail mask and VIP tag, a check box, a horizontal progress bar and two
 * text views. inflate builds the view tree detached, adds it to the parent if asked, and passes it
 * to bind. bind resolves all eight children in declaration order and returns an instance only when
 * each one is found; otherwise it throws with the name of the first missing child. Several ids
 * here equal those in StLayoutHorizontalViewLargeBinding, so both layouts use the same ids for
 * their shared children.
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

public final class StLayoutHorizontalViewHeavyBinding implements ViewBinding {
  @NonNull
  private final COUICardView rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final DrawableView dvThumbnail;

  @NonNull
  public final DrawableView dvThumbnailMask;

  @NonNull
  public final DrawableView dvVipTag;

  /**
   * This check box is specific to this card; the large variant binds a different id under
   * largeCheckBox.
   */
  @NonNull
  public final COUICheckBox heavyCheckBox;

  /**
   * Unlike the other children, its id comes from the com.support.appcompat R class rather than a
   * numeric literal.
   */
  @NonNull
  public final COUIHorizontalProgressBar progress;

  @NonNull
  public final TextView tvVideoDescribe;

  @NonNull
  public final TextView tvVideoTag;

  private StLayoutHorizontalViewHeavyBinding(@NonNull COUICardView rootView,
      @NonNull ConstraintLayout clContainer, @NonNull DrawableView dvThumbnail,
      @NonNull DrawableView dvThumbnailMask, @NonNull DrawableView dvVipTag,
      @NonNull COUICheckBox heavyCheckBox, @NonNull COUIHorizontalProgressBar progress,
      @NonNull TextView tvVideoDescribe, @NonNull TextView tvVideoTag) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.dvThumbnail = dvThumbnail;
    this.dvThumbnailMask = dvThumbnailMask;
    this.dvVipTag = dvVipTag;
    this.heavyCheckBox = heavyCheckBox;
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
  public static StLayoutHorizontalViewHeavyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StLayoutHorizontalViewHeavyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate; with attachToParent true the view is added by hand, so parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(2131558963, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StLayoutHorizontalViewHeavyBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a failed lookup leaves the matching id for the
    // error text after the block.
    missingId: {
      id = 2131362187;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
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

      id = 2131362657;
      COUICheckBox heavyCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (heavyCheckBox == null) {
        break missingId;
      }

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

      // Reached only when all eight lookups return non-null; the cast requires a COUICardView
      // root.
      return new StLayoutHorizontalViewHeavyBinding((COUICardView) rootView, clContainer,
          dvThumbnail, dvThumbnailMask, dvVipTag, heavyCheckBox, progress, tvVideoDescribe,
          tvVideoTag);
    }
    // Converts the id left by the failing step into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
