/*
 * Binds the item_uninstall_drama_info layout, a ConstraintLayout root with a DrawableView and two
 * TextViews, to typed fields. bind searches the three children in order and throws, naming the
 * first absent one. The root is then stored twice, privately for getRoot and publicly as rootView.
 * inflate always ends in bind.
 */
package com.melvalor.drama.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.image.widget.DrawableView;
import com.melvalor.drama.mine.R;

public final class ItemUninstallDramaInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final DrawableView dramaCoverImage;

  @NonNull
  public final TextView dramaTag;

  @NonNull
  public final TextView dramaTitle;

  /**
   * This is not a child lookup: bind fills it with the root itself, so it equals getRoot().
   */
  @NonNull
  public final ConstraintLayout rootView;

  private ItemUninstallDramaInfoBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull DrawableView dramaCoverImage, @NonNull TextView dramaTag,
      @NonNull TextView dramaTitle, @NonNull ConstraintLayout rootView) {
    this.rootLayout = rootLayout;
    this.dramaCoverImage = dramaCoverImage;
    this.dramaTag = dramaTag;
    this.dramaTitle = dramaTitle;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemUninstallDramaInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // With drama_cover_image and drama_tag present but drama_title absent, the break leaves id at
    // drama_title and the exception names it.
    missingId: {
      id = R.id.drama_cover_image;
      DrawableView dramaCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (dramaCoverImage == null) {
        break missingId;
      }

      id = R.id.drama_tag;
      TextView dramaTag = ViewBindings.findChildViewById(rootView, id);
      if (dramaTag == null) {
        break missingId;
      }

      id = R.id.drama_title;
      TextView dramaTitle = ViewBindings.findChildViewById(rootView, id);
      if (dramaTitle == null) {
        break missingId;
      }

      // The trailing underscore keeps this apart from the parameter it casts. The cast runs only
      // after all three lookups succeed, so a wrong root type throws ClassCastException.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      return new ItemUninstallDramaInfoBinding((ConstraintLayout) rootView, dramaCoverImage,
          dramaTag, dramaTitle, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemUninstallDramaInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUninstallDramaInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent true throws NullPointerException at addView below.
    View root = inflater.inflate(R.layout.item_uninstall_drama_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
