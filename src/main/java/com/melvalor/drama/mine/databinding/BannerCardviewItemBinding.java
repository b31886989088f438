/*
 * Binds a banner card layout: inflate builds the tree, and bind looks up the cover view and uses
 * the root card itself for the card field. A missing cover is reported as a NullPointerException
 * naming its id.
 */
package com.melvalor.drama.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.cardview.COUICardView;
import com.heytap.common.image.widget.DrawableView;
import com.melvalor.drama.mine.R;

public final class BannerCardviewItemBinding implements ViewBinding {
  @NonNull
  private final COUICardView rootView;

  @NonNull
  public final DrawableView bannerCover;

  @NonNull
  public final COUICardView bannerItemCard;

  private BannerCardviewItemBinding(@NonNull COUICardView rootView,
      @NonNull DrawableView bannerCover, @NonNull COUICardView bannerItemCard) {
    this.rootView = rootView;
    this.bannerCover = bannerCover;
    this.bannerItemCard = bannerItemCard;
  }

  @Override
  @NonNull
  public COUICardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerCardviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerCardviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.banner_cardview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerCardviewItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, reported below.
    int id;
    missingId: {
      // banner_cover is the only child looked up; the card field needs no lookup.
      id = R.id.banner_cover;
      DrawableView bannerCover = ViewBindings.findChildViewById(rootView, id);
      if (bannerCover == null) {
        break missingId;
      }

      // The card field is the root itself, so bannerItemCard and getRoot return the same
      // COUICardView; any other root type throws ClassCastException.
      COUICardView bannerItemCard = (COUICardView) rootView;

      return new BannerCardviewItemBinding((COUICardView) rootView, bannerCover, bannerItemCard);
    }
    // Only banner_cover can reach this point, so the message always ends with that id's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
