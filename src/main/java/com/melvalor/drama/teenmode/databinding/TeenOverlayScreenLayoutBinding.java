/*
 * Gives typed access to the views of the teen_overlay_screen_layout layout. Callers either inflate
 * it, which passes the new root to bind, or call bind on a root that is already inflated. bind
 * requires seven child IDs plus a ConstraintLayout root, and throws naming the first ID it cannot
 * find. The root is held both privately for getRoot and publicly as overlayRoot, so those two
 * fields are the same view.
 */
package com.melvalor.drama.teenmode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.button.COUIButton;
import com.coui.appcompat.textview.COUITextView;
import com.melvalor.drama.teenmode.R;

/**
 * Fields are final and set only by the private constructor, so every public reference is non-null
 * once an instance exists.
 */
public final class TeenOverlayScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final COUIButton bottomView;

  @NonNull
  public final COUITextView downTime;

  @NonNull
  public final LinearLayoutCompat downTimeContainer;

  @NonNull
  public final ImageView imageIcon;

  /**
   * This is the same object as the root view that getRoot returns. bind takes it by casting the
   * root, not by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout overlayRoot;

  @NonNull
  public final TextView overlayScreenSubTitle;

  @NonNull
  public final ImageView teenLock;

  /**
   * Receives only references that bind has already checked for null, in the order its lookups ran.
   */
  private TeenOverlayScreenLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appName, @NonNull COUIButton bottomView, @NonNull COUITextView downTime,
      @NonNull LinearLayoutCompat downTimeContainer, @NonNull ImageView imageIcon,
      @NonNull ConstraintLayout overlayRoot, @NonNull TextView overlayScreenSubTitle,
      @NonNull ImageView teenLock) {
    this.rootView = rootView;
    this.appName = appName;
    this.bottomView = bottomView;
    this.downTime = downTime;
    this.downTimeContainer = downTimeContainer;
    this.imageIcon = imageIcon;
    this.overlayRoot = overlayRoot;
    this.overlayScreenSubTitle = overlayScreenSubTitle;
    this.teenLock = teenLock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The result is detached, and the caller is responsible for adding getRoot to a view hierarchy.
   */
  @NonNull
  public static TeenOverlayScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeenOverlayScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value as this layout's root, which bind needs.
    // Attaching afterwards needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.teen_overlay_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeenOverlayScreenLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first absent ID. For example, if down_time is missing, app_name and
    // bottom_view were found, id holds the down_time ID, and the throw below reports it.
    missingId: {
      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      COUIButton bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.down_time;
      COUITextView downTime = ViewBindings.findChildViewById(rootView, id);
      if (downTime == null) {
        break missingId;
      }

      id = R.id.down_time_container;
      LinearLayoutCompat downTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (downTimeContainer == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      // The lookup helper searches only the root's descendants, so the root is cast directly. A
      // root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout overlayRoot = (ConstraintLayout) rootView;

      id = R.id.overlay_screen_sub_title;
      TextView overlayScreenSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (overlayScreenSubTitle == null) {
        break missingId;
      }

      id = R.id.teen_lock;
      ImageView teenLock = ViewBindings.findChildViewById(rootView, id);
      if (teenLock == null) {
        break missingId;
      }

      return new TeenOverlayScreenLayoutBinding((ConstraintLayout) rootView, appName, bottomView,
          downTime, downTimeContainer, imageIcon, overlayRoot, overlayScreenSubTitle, teenLock);
    }
    // getResourceName yields the full name, including the id type and the entry, so the message
    // shows a readable name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
