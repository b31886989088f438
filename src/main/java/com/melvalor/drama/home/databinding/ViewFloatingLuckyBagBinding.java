/*
 * Binds the floating lucky-bag layout. inflate builds the view tree from the layout resource and
 * passes its root to bind. bind finds each required child by id and stores it in a public final
 * field, so callers can reach the views without their own lookups. The root is a
 * DragFloatingActionLayout, and it is exposed both through getRoot() and through the draggable
 * field, which hold the same object.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.mid_kit.common.view.DragFloatingActionLayout;
import com.melvalor.drama.home.R;

public final class ViewFloatingLuckyBagBinding implements ViewBinding {
  /**
   * The root of the inflated tree. getRoot() returns it typed as DragFloatingActionLayout, so
   * callers need no cast.
   */
  @NonNull
  private final DragFloatingActionLayout rootView;

  @NonNull
  public final ImageView bagImg;

  @NonNull
  public final ImageView close;

  @NonNull
  public final DragFloatingActionLayout draggable;

  @NonNull
  public final FrameLayout luckyBag;

  @NonNull
  public final TextView tips;

  @NonNull
  public final FrameLayout yoliVideocomKite;

  private ViewFloatingLuckyBagBinding(@NonNull DragFloatingActionLayout rootView,
      @NonNull ImageView bagImg, @NonNull ImageView close,
      @NonNull DragFloatingActionLayout draggable, @NonNull FrameLayout luckyBag,
      @NonNull TextView tips, @NonNull FrameLayout yoliVideocomKite) {
    this.rootView = rootView;
    this.bagImg = bagImg;
    this.close = close;
    this.draggable = draggable;
    this.luckyBag = luckyBag;
    this.tips = tips;
    this.yoliVideocomKite = yoliVideocomKite;
  }

  @Override
  @NonNull
  public DragFloatingActionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFloatingLuckyBagBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until a
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFloatingLuckyBagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and attaching
    // is done by hand below. parent must be non-null when attachToParent is true, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.view_floating_lucky_bag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFloatingLuckyBagBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bag_img;
      ImageView bagImg = ViewBindings.findChildViewById(rootView, id);
      if (bagImg == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The draggable layout is the root itself, not a child, so it comes from a cast of rootView
      // instead of a lookup. A root of any other type throws ClassCastException here.
      DragFloatingActionLayout draggable = (DragFloatingActionLayout) rootView;

      id = R.id.lucky_bag;
      FrameLayout luckyBag = ViewBindings.findChildViewById(rootView, id);
      if (luckyBag == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.yoli_videocom_kite;
      FrameLayout yoliVideocomKite = ViewBindings.findChildViewById(rootView, id);
      if (yoliVideocomKite == null) {
        break missingId;
      }

      return new ViewFloatingLuckyBagBinding((DragFloatingActionLayout) rootView, bagImg, close,
          draggable, luckyBag, tips, yoliVideocomKite);
    }
    // This line is reached only through a break, so id is the first view in lookup order that was
    // absent. For example, if bag_img is found but close is not, the message ends with the
    // resource name of close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
