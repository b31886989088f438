/*
 * Binds a layout whose ConstraintLayout root holds one Lottie animation view. inflate builds the
 * tree, and bind finds that child by id. A missing child is reported as a NullPointerException
 * carrying its resource name.
 */
package com.melvalor.drama.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melvalor.drama.mine.R;

public final class EmptyLikesHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lottieNoData;

  private EmptyLikesHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lottieNoData) {
    this.rootView = rootView;
    this.lottieNoData = lottieNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyLikesHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyLikesHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with the parent used only for layout params; addView below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.empty_likes_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyLikesHolderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, reported below.
    int id;
    missingId: {
      // The only lookup, so a break always leaves id at R.id.lottie_no_data.
      id = R.id.lottie_no_data;
      LottieAnimationView lottieNoData = ViewBindings.findChildViewById(rootView, id);
      if (lottieNoData == null) {
        break missingId;
      }

      // The root is cast after the child is found; any root other than a ConstraintLayout throws
      // ClassCastException.
      return new EmptyLikesHolderBinding((ConstraintLayout) rootView, lottieNoData);
    }
    // Turns the id into a package:id/name style string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
