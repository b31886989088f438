/*
 * Holds typed references to the views of the drama info layout: cover image, title, popularity
 * text, episode status, an expandable description and three SignFlowLayout views. inflate builds
 * R.layout.drama_info_layout and passes its root to bind. bind finds each child by id in a fixed
 * order and either returns an instance with every field set or throws, naming the first id it
 * could not find.
 */
package com.melvalor.drama.home.databinding;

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
import com.melvalor.drama.home.R;
import com.melvalor.drama.ui.ExpandableTextView;
import com.melvalor.drama.ui.SignFlowLayout;

public final class DramaInfoLayoutBinding implements ViewBinding {
  /**
   * Root of the info layout, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ExpandableTextView rather than a plain TextView, so callers can use its own members
   * directly.
   */
  @NonNull
  public final ExpandableTextView desc;

  @NonNull
  public final TextView descTitle;

  /**
   * dramaActor, dramaSign and dramaSignHasActorList are all SignFlowLayout views, and bind
   * requires all three to be present.
   */
  @NonNull
  public final SignFlowLayout dramaActor;

  @NonNull
  public final SignFlowLayout dramaSign;

  @NonNull
  public final SignFlowLayout dramaSignHasActorList;

  @NonNull
  public final TextView episodeStatusView;

  @NonNull
  public final TextView hotNumTag;

  @NonNull
  public final TextView hotView;

  @NonNull
  public final DrawableView image;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private DramaInfoLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExpandableTextView desc, @NonNull TextView descTitle,
      @NonNull SignFlowLayout dramaActor, @NonNull SignFlowLayout dramaSign,
      @NonNull SignFlowLayout dramaSignHasActorList, @NonNull TextView episodeStatusView,
      @NonNull TextView hotNumTag, @NonNull TextView hotView, @NonNull DrawableView image,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.descTitle = descTitle;
    this.dramaActor = dramaActor;
    this.dramaSign = dramaSign;
    this.dramaSignHasActorList = dramaSignHasActorList;
    this.episodeStatusView = episodeStatusView;
    this.hotNumTag = hotNumTag;
    this.hotView = hotView;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DramaInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DramaInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. A true attachToParent needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.drama_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DramaInfoLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching. The first null result breaks out, and that id
    // is used for the error.
    missingId: {
      id = R.id.desc;
      ExpandableTextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.desc_title;
      TextView descTitle = ViewBindings.findChildViewById(rootView, id);
      if (descTitle == null) {
        break missingId;
      }

      id = R.id.drama_actor;
      SignFlowLayout dramaActor = ViewBindings.findChildViewById(rootView, id);
      if (dramaActor == null) {
        break missingId;
      }

      id = R.id.drama_sign;
      SignFlowLayout dramaSign = ViewBindings.findChildViewById(rootView, id);
      if (dramaSign == null) {
        break missingId;
      }

      id = R.id.drama_sign_has_actor_list;
      SignFlowLayout dramaSignHasActorList = ViewBindings.findChildViewById(rootView, id);
      if (dramaSignHasActorList == null) {
        break missingId;
      }

      id = R.id.episode_status_view;
      TextView episodeStatusView = ViewBindings.findChildViewById(rootView, id);
      if (episodeStatusView == null) {
        break missingId;
      }

      id = R.id.hot_num_tag;
      TextView hotNumTag = ViewBindings.findChildViewById(rootView, id);
      if (hotNumTag == null) {
        break missingId;
      }

      id = R.id.hot_view;
      TextView hotView = ViewBindings.findChildViewById(rootView, id);
      if (hotView == null) {
        break missingId;
      }

      // The image id comes from androidx.transition's R class, and the title id below comes from
      // androidx.media's R class, not this module's R.
      id = androidx.transition.R.id.image;
      DrawableView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast here only after all ten lookups succeed. A root of another type throws
      // ClassCastException at this point.
      return new DramaInfoLayoutBinding((ConstraintLayout) rootView, desc, descTitle, dramaActor,
          dramaSign, dramaSignHasActorList, episodeStatusView, hotNumTag, hotView, image, title);
    }
    // The failed id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
