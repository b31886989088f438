/*
 * Binds the item_share_function layout: a ConstraintLayout row whose arrow, icon, switch and title
 * children become typed final fields. Inflating goes through bind, which checks the four children
 * in order and throws for the first one it cannot find. The root itself is exposed both through
 * getRoot and as shareFuncRoot.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.couiswitch.COUISwitch;
import com.melvalor.drama.home.R;

public final class ItemShareFunctionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout shareFuncRoot;

  @NonNull
  public final COUISwitch switchAction;

  @NonNull
  public final TextView title;

  private ItemShareFunctionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView icon, @NonNull ConstraintLayout shareFuncRoot,
      @NonNull COUISwitch switchAction, @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.icon = icon;
    this.shareFuncRoot = shareFuncRoot;
    this.switchAction = switchAction;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added by hand, so attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.item_share_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareFunctionBinding bind(@NonNull View rootView) {
    // After a failed lookup this still holds that lookup's id, which the error message resolves to
    // a name.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // The icon and title ids are taken from the androidx.media R class, not this module's R. The
      // lookup only matches if the layout's children carry those same id values.
      id = androidx.media.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a ConstraintLayout throws
      // ClassCastException once arrow and icon have been found.
      ConstraintLayout shareFuncRoot = (ConstraintLayout) rootView;

      id = R.id.switch_action;
      COUISwitch switchAction = ViewBindings.findChildViewById(rootView, id);
      if (switchAction == null) {
        break missingId;
      }

      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Every lookup above succeeded, so all fields are non-null when the holder is built.
      return new ItemShareFunctionBinding((ConstraintLayout) rootView, arrow, icon, shareFuncRoot,
          switchAction, title);
    }
    // Reached only via break; the message names the first id in check order that had no matching
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
