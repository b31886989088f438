/*
 * Binds the history drama-item layout and exposes its checkbox, thumbnail mask, image, state and
 * title text views and short-drama tag, with the root ConstraintLayout also exposed as the
 * container. Callers use inflate, which inflates the layout resource and forwards to bind, or call
 * bind on an existing root. bind resolves the six children in a fixed order and throws a
 * NullPointerException naming the first id it cannot find, so a returned binding holds no null
 * views.
 */
package com.melvalor.drama.follow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.image.widget.DrawableView;
import com.melvalor.drama.follow.R;

public final class MineTabHistoryDramaItemInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final DrawableView dvThumbnailMask;

  /**
   * Refers to the same view as rootView, since bind assigns the root to it instead of looking it
   * up.
   */
  @NonNull
  public final ConstraintLayout playletContainer;

  @NonNull
  public final DrawableView playletImage;

  @NonNull
  public final TextView playletState;

  @NonNull
  public final TextView playletTitle;

  @NonNull
  public final TextView shortDramaTag;

  private MineTabHistoryDramaItemInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkBox, @NonNull DrawableView dvThumbnailMask,
      @NonNull ConstraintLayout playletContainer, @NonNull DrawableView playletImage,
      @NonNull TextView playletState, @NonNull TextView playletTitle,
      @NonNull TextView shortDramaTag) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.dvThumbnailMask = dvThumbnailMask;
    this.playletContainer = playletContainer;
    this.playletImage = playletImage;
    this.playletState = playletState;
    this.playletTitle = playletTitle;
    this.shortDramaTag = shortDramaTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineTabHistoryDramaItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineTabHistoryDramaItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent so its layout params match that parent, but not attached by the
    // inflater. The addView below does the attaching, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.mine_tab_history_drama_item_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineTabHistoryDramaItemInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The checkbox and mask are resolved before the container cast. A root missing either id
      // therefore throws the missing-view exception even if it would also fail the cast.
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.dv_thumbnail_mask;
      DrawableView dvThumbnailMask = ViewBindings.findChildViewById(rootView, id);
      if (dvThumbnailMask == null) {
        break missingId;
      }

      // No lookup is needed for the container. The cast throws ClassCastException if the root is
      // some other view type.
      ConstraintLayout playletContainer = (ConstraintLayout) rootView;

      id = R.id.playletImage;
      DrawableView playletImage = ViewBindings.findChildViewById(rootView, id);
      if (playletImage == null) {
        break missingId;
      }

      id = R.id.playletState;
      TextView playletState = ViewBindings.findChildViewById(rootView, id);
      if (playletState == null) {
        break missingId;
      }

      id = R.id.playletTitle;
      TextView playletTitle = ViewBindings.findChildViewById(rootView, id);
      if (playletTitle == null) {
        break missingId;
      }

      id = R.id.short_drama_tag;
      TextView shortDramaTag = ViewBindings.findChildViewById(rootView, id);
      if (shortDramaTag == null) {
        break missingId;
      }

      return new MineTabHistoryDramaItemInfoBinding((ConstraintLayout) rootView, checkBox,
          dvThumbnailMask, playletContainer, playletImage, playletState, playletTitle,
          shortDramaTag);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a readable package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
