/*
 * Binds a ranking list item. It is a ConstraintLayout root holding a cover image, rank number,
 * title, description, label, episode count, tag, and a special-label group with its image and
 * text. bind resolves the ten children by ID in field order, stops at the first missing one, and
 * returns an immutable holder. The root is also exposed as playletContainer. The inflate overloads
 * feed freshly inflated views into bind.
 */
package com.melvalor.drama.theater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.image.widget.DrawableView;

public final class DramaRankingsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DrawableView coverImage;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView label;

  @NonNull
  public final ConstraintLayout playletContainer;

  @NonNull
  public final TextView rankIndex;

  @NonNull
  public final TextView shortDramaTag;

  @NonNull
  public final ImageView specialImg;

  @NonNull
  public final TextView specialLabel;

  @NonNull
  public final LinearLayout specialLabelContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalEpisode;

  private DramaRankingsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawableView coverImage, @NonNull TextView desc, @NonNull TextView label,
      @NonNull ConstraintLayout playletContainer, @NonNull TextView rankIndex,
      @NonNull TextView shortDramaTag, @NonNull ImageView specialImg,
      @NonNull TextView specialLabel, @NonNull LinearLayout specialLabelContainer,
      @NonNull TextView title, @NonNull TextView totalEpisode) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.desc = desc;
    this.label = label;
    this.playletContainer = playletContainer;
    this.rankIndex = rankIndex;
    this.shortDramaTag = shortDramaTag;
    this.specialImg = specialImg;
    this.specialLabel = specialLabel;
    this.specialLabelContainer = specialLabelContainer;
    this.title = title;
    this.totalEpisode = totalEpisode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DramaRankingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then adds the root by hand if asked, so layout parameters come
   * from the parent in both cases. true with a null parent throws at addView.
   */
  @NonNull
  public static DramaRankingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558743, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DramaRankingsItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = 2131362322;
      // The generic return type is fixed by the assignment, so a view found with this ID but of
      // the wrong class throws ClassCastException instead of being treated as missing.
      DrawableView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131362387;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = 2131362882;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The container is the root itself, taken by cast because the ID search covers only the
      // root's descendants. A non-ConstraintLayout root throws ClassCastException.
      ConstraintLayout playletContainer = (ConstraintLayout) rootView;

      id = 2131363347;
      TextView rankIndex = ViewBindings.findChildViewById(rootView, id);
      if (rankIndex == null) {
        break missingId;
      }

      id = 2131363561;
      TextView shortDramaTag = ViewBindings.findChildViewById(rootView, id);
      if (shortDramaTag == null) {
        break missingId;
      }

      id = 2131363601;
      // specialImg and specialLabel are searched from the root, not from specialLabelContainer, so
      // they resolve whether or not they sit inside that container.
      ImageView specialImg = ViewBindings.findChildViewById(rootView, id);
      if (specialImg == null) {
        break missingId;
      }

      id = 2131363602;
      TextView specialLabel = ViewBindings.findChildViewById(rootView, id);
      if (specialLabel == null) {
        break missingId;
      }

      id = 2131363603;
      LinearLayout specialLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (specialLabelContainer == null) {
        break missingId;
      }

      // This ID is the R.id.title constant of the imported androidx.media R class rather than a
      // literal. Because id keeps it, a missing title is reported under that resource's name.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131363817;
      TextView totalEpisode = ViewBindings.findChildViewById(rootView, id);
      if (totalEpisode == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. The root is passed both as
      // rootView and as playletContainer.
      return new DramaRankingsItemBinding((ConstraintLayout) rootView, coverImage, desc, label,
          playletContainer, rankIndex, shortDramaTag, specialImg, specialLabel, specialLabelContainer,
          title, totalEpisode);
    }
    // On any failed lookup, control jumps here with id holding that view's ID, and getResourceName
    // turns it into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
