/*
 * Binds the teen_act_zone_h5 layout: inflate builds it, and bind resolves four required children
 * by ID, throwing with the name of the first one missing. The ConstraintLayout root is stored
 * twice, as rootLayout for getRoot and as detailRoot. The public field rootView is a distinct
 * FrameLayout child, found by the root_view ID.
 */
package com.melvalor.drama.teenmode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.teenmode.R;

public final class TeenActZoneH5Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final View bgImmersive;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final ConstraintLayout detailRoot;

  /**
   * Despite its name, this is not the layout's root. getRoot returns rootLayout, and this field is
   * the child with ID root_view.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView title;

  private TeenActZoneH5Binding(@NonNull ConstraintLayout rootLayout, @NonNull View bgImmersive,
      @NonNull TextView btnClose, @NonNull ConstraintLayout detailRoot,
      @NonNull FrameLayout rootView, @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.bgImmersive = bgImmersive;
    this.btnClose = btnClose;
    this.detailRoot = detailRoot;
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TeenActZoneH5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeenActZoneH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind gets the layout's own root. Passing attachToParent
    // true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.teen_act_zone_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeenActZoneH5Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run in the order bg_immersive, btn_close, root_view, title. The first null leaves the
    // block with id set to that ID and reaches the throw below.
    missingId: {
      id = R.id.bg_immersive;
      View bgImmersive = ViewBindings.findChildViewById(rootView, id);
      if (bgImmersive == null) {
        break missingId;
      }

      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since the search covers only its descendants. A
      // root of another type throws ClassCastException here.
      ConstraintLayout detailRoot = (ConstraintLayout) rootView;

      id = R.id.root_view;
      // The trailing underscore keeps this local apart from the rootView parameter, which still
      // refers to the layout root.
      FrameLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new TeenActZoneH5Binding((ConstraintLayout) rootView, bgImmersive, btnClose,
          detailRoot, rootView_, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
