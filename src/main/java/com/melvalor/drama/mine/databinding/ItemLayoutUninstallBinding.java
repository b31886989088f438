/*
 * Binds the item_layout_uninstall layout, a LinearLayout root with one ImageView and three
 * TextViews, to typed fields. Both inflate overloads end in bind, which locates each of the four
 * children by id and throws if any one is absent. As a result, a built instance always holds all
 * four views.
 */
package com.melvalor.drama.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.mine.R;

public final class ItemLayoutUninstallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView uninstallIcon;

  @NonNull
  public final TextView uninstallItemJumpText;

  @NonNull
  public final TextView uninstallItemTips;

  @NonNull
  public final TextView uninstallItemTitle;

  private ItemLayoutUninstallBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView uninstallIcon, @NonNull TextView uninstallItemJumpText,
      @NonNull TextView uninstallItemTips, @NonNull TextView uninstallItemTitle) {
    this.rootView = rootView;
    this.uninstallIcon = uninstallIcon;
    this.uninstallItemJumpText = uninstallItemJumpText;
    this.uninstallItemTips = uninstallItemTips;
    this.uninstallItemTitle = uninstallItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutUninstallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups go icon, jump text, tips, then title, and the first null ends the search. With the
    // icon and jump text present but uninstall_item_tips absent, the message names
    // uninstall_item_tips and the title is never looked up.
    missingId: {
      id = R.id.uninstall_icon;
      ImageView uninstallIcon = ViewBindings.findChildViewById(rootView, id);
      if (uninstallIcon == null) {
        break missingId;
      }

      id = R.id.uninstall_item_jump_text;
      TextView uninstallItemJumpText = ViewBindings.findChildViewById(rootView, id);
      if (uninstallItemJumpText == null) {
        break missingId;
      }

      id = R.id.uninstall_item_tips;
      TextView uninstallItemTips = ViewBindings.findChildViewById(rootView, id);
      if (uninstallItemTips == null) {
        break missingId;
      }

      id = R.id.uninstall_item_title;
      TextView uninstallItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (uninstallItemTitle == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after all four lookups, so a root of another
      // type throws ClassCastException.
      return new ItemLayoutUninstallBinding((LinearLayout) rootView, uninstallIcon,
          uninstallItemJumpText, uninstallItemTips, uninstallItemTitle);
    }
    // Resolves the numeric id to its resource name so the NullPointerException names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemLayoutUninstallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params and the view
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutUninstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_layout_uninstall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
