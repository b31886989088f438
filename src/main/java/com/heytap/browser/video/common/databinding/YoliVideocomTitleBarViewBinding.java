/*
 * Binds the title bar layout, whose root is a FrameLayout, to typed fields for its title texts,
 * battery and clock views, several DrawableView icons and their containers. inflate creates the
 * view tree and hands its root to bind, and bind can also be applied to an existing tree. bind
 * resolves thirteen children by id in a fixed order and takes the root itself as rootLayout. It
 * either returns a binding with every field set or throws naming the first id that could not be
 * found.
 */
package com.heytap.browser.video.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.image.widget.DrawableView;
import com.heytap.mid_kit.common.view.HeytapBatteryView;

public final class YoliVideocomTitleBarViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView barMarqueeTitle;

  @NonNull
  public final TextView barTitle;

  @NonNull
  public final HeytapBatteryView batteryView;

  /**
   * The clock view is exposed as is, and any time formatting is left to whatever configures it.
   */
  @NonNull
  public final TextClock clock;

  @NonNull
  public final DrawableView iconBack;

  @NonNull
  public final ConstraintLayout iconBatteryClock;

  @NonNull
  public final DrawableView iconCastScreen;

  @NonNull
  public final DrawableView iconCastScreenOff;

  @NonNull
  public final DrawableView iconDownload;

  @NonNull
  public final LinearLayout iconGroup;

  @NonNull
  public final DrawableView iconSetting;

  @NonNull
  public final DrawableView iconSmallWindow;

  /**
   * This is the root itself, obtained by a cast, so it and getRoot() refer to the same
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final LinearLayout titleContainer;

  private YoliVideocomTitleBarViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView barMarqueeTitle, @NonNull TextView barTitle,
      @NonNull HeytapBatteryView batteryView, @NonNull TextClock clock,
      @NonNull DrawableView iconBack, @NonNull ConstraintLayout iconBatteryClock,
      @NonNull DrawableView iconCastScreen, @NonNull DrawableView iconCastScreenOff,
      @NonNull DrawableView iconDownload, @NonNull LinearLayout iconGroup,
      @NonNull DrawableView iconSetting, @NonNull DrawableView iconSmallWindow,
      @NonNull FrameLayout rootLayout, @NonNull LinearLayout titleContainer) {
    this.rootView = rootView;
    this.barMarqueeTitle = barMarqueeTitle;
    this.barTitle = barTitle;
    this.batteryView = batteryView;
    this.clock = clock;
    this.iconBack = iconBack;
    this.iconBatteryClock = iconBatteryClock;
    this.iconCastScreen = iconCastScreen;
    this.iconCastScreenOff = iconCastScreenOff;
    this.iconDownload = iconDownload;
    this.iconGroup = iconGroup;
    this.iconSetting = iconSetting;
    this.iconSmallWindow = iconSmallWindow;
    this.rootLayout = rootLayout;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YoliVideocomTitleBarViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The root stays detached, and its layout attributes produce no layout params because there is
    // no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YoliVideocomTitleBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params only. Attaching happens through addView, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(2131559121, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YoliVideocomTitleBarViewBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the missing id is reported.
    int id;
    // Each lookup sets id first and breaks out of this labelled block on null, leaving id at the
    // failing resource. For example, if the clock lookup returns null, id is 2131362177 when the
    // block is left, and the exception names that resource.
    missingId: {
      id = 2131361975;
      TextView barMarqueeTitle = ViewBindings.findChildViewById(rootView, id);
      if (barMarqueeTitle == null) {
        break missingId;
      }

      id = 2131361976;
      TextView barTitle = ViewBindings.findChildViewById(rootView, id);
      if (barTitle == null) {
        break missingId;
      }

      id = 2131361979;
      HeytapBatteryView batteryView = ViewBindings.findChildViewById(rootView, id);
      if (batteryView == null) {
        break missingId;
      }

      id = 2131362177;
      TextClock clock = ViewBindings.findChildViewById(rootView, id);
      if (clock == null) {
        break missingId;
      }

      id = 2131362771;
      DrawableView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = 2131362772;
      // The lookup's result is assigned to the declared type, so a view of another class under
      // this id fails with a ClassCastException instead of the missing-view error.
      ConstraintLayout iconBatteryClock = ViewBindings.findChildViewById(rootView, id);
      if (iconBatteryClock == null) {
        break missingId;
      }

      id = 2131362773;
      DrawableView iconCastScreen = ViewBindings.findChildViewById(rootView, id);
      if (iconCastScreen == null) {
        break missingId;
      }

      id = 2131362774;
      DrawableView iconCastScreenOff = ViewBindings.findChildViewById(rootView, id);
      if (iconCastScreenOff == null) {
        break missingId;
      }

      id = 2131362776;
      DrawableView iconDownload = ViewBindings.findChildViewById(rootView, id);
      if (iconDownload == null) {
        break missingId;
      }

      // This id is taken from an imported library R class rather than a numeric constant, but it
      // is searched for and reported the same way.
      id = R.id.icon_group;
      LinearLayout iconGroup = ViewBindings.findChildViewById(rootView, id);
      if (iconGroup == null) {
        break missingId;
      }

      id = 2131362781;
      DrawableView iconSetting = ViewBindings.findChildViewById(rootView, id);
      if (iconSetting == null) {
        break missingId;
      }

      id = 2131362782;
      DrawableView iconSmallWindow = ViewBindings.findChildViewById(rootView, id);
      if (iconSmallWindow == null) {
        break missingId;
      }

      // This cast follows twelve lookups. A root that is not a FrameLayout is caught only when all
      // of those children exist; otherwise the missing-id error comes first.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = 2131363786;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // The root is cast again for rootView, and rootLayout already holds that same reference.
      return new YoliVideocomTitleBarViewBinding((FrameLayout) rootView, barMarqueeTitle, barTitle,
          batteryView, clock, iconBack, iconBatteryClock, iconCastScreen, iconCastScreenOff,
          iconDownload, iconGroup, iconSetting, iconSmallWindow, rootLayout, titleContainer);
    }
    // getResourceName turns the failing numeric id into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
