/*
 * Binds a layout with a CoordinatorLayout root to fourteen required children: two COUICardView
 * containers, seven CommonSettingItemView rows and five TextViews. inflate builds the tree from a
 * fixed layout resource, optionally attaches it to a parent, and hands the root to bind. bind
 * resolves every child by ID in a fixed order and stops at the first one that is absent. The
 * private constructor is reached only from bind, so a returned binding always has every field set.
 */
package com.melvalor.drama.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.cardview.COUICardView;
import com.melvalor.drama.mine.ui.settings.widget.CommonSettingItemView;

public final class MineActEnvironmentChangeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * One of the two card containers; developerOptionsLayout is the other, and each is looked up by
   * its own ID.
   */
  @NonNull
  public final COUICardView contentLayout;

  /**
   * This field and the six other CommonSettingItemView fields are each resolved separately in
   * bind. Any one of them missing makes bind throw, so the layout must declare all seven.
   */
  @NonNull
  public final CommonSettingItemView developerBuuid;

  @NonNull
  public final CommonSettingItemView developerDuid;

  @NonNull
  public final CommonSettingItemView developerKkua;

  @NonNull
  public final COUICardView developerOptionsLayout;

  @NonNull
  public final CommonSettingItemView developerOuid;

  @NonNull
  public final CommonSettingItemView developerPushId;

  @NonNull
  public final CommonSettingItemView developerSsoid;

  @NonNull
  public final CommonSettingItemView developerUuid;

  /**
   * The five TextView fields are looked up last in bind, after both cards and all setting rows
   * have been found.
   */
  @NonNull
  public final TextView layoutChangeEnv;

  @NonNull
  public final TextView layoutConfigCenter;

  @NonNull
  public final TextView layoutCsjDemo;

  @NonNull
  public final TextView layoutCsjSplashDemo;

  @NonNull
  public final TextView layoutCsjTest;

  private MineActEnvironmentChangeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull COUICardView contentLayout, @NonNull CommonSettingItemView developerBuuid,
      @NonNull CommonSettingItemView developerDuid, @NonNull CommonSettingItemView developerKkua,
      @NonNull COUICardView developerOptionsLayout, @NonNull CommonSettingItemView developerOuid,
      @NonNull CommonSettingItemView developerPushId,
      @NonNull CommonSettingItemView developerSsoid,
      @NonNull CommonSettingItemView developerUuid, @NonNull TextView layoutChangeEnv,
      @NonNull TextView layoutConfigCenter, @NonNull TextView layoutCsjDemo,
      @NonNull TextView layoutCsjSplashDemo, @NonNull TextView layoutCsjTest) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.developerBuuid = developerBuuid;
    this.developerDuid = developerDuid;
    this.developerKkua = developerKkua;
    this.developerOptionsLayout = developerOptionsLayout;
    this.developerOuid = developerOuid;
    this.developerPushId = developerPushId;
    this.developerSsoid = developerSsoid;
    this.developerUuid = developerUuid;
    this.layoutChangeEnv = layoutChangeEnv;
    this.layoutConfigCenter = layoutConfigCenter;
    this.layoutCsjDemo = layoutCsjDemo;
    this.layoutCsjSplashDemo = layoutCsjSplashDemo;
    this.layoutCsjTest = layoutCsjTest;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActEnvironmentChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActEnvironmentChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout parameters from that parent
    // without adding it. The addView step below attaches it only when asked, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(2131558857, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActEnvironmentChangeBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block, leaving id at the ID that failed. For
    // example, if the view with 2131362413 is absent, contentLayout is found, developerBuuid
    // returns null, the block exits with id = 2131362413, and the remaining twelve lookups never
    // run.
    missingId: {
      id = 2131362235;
      COUICardView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362413;
      CommonSettingItemView developerBuuid = ViewBindings.findChildViewById(rootView, id);
      if (developerBuuid == null) {
        break missingId;
      }

      id = 2131362414;
      CommonSettingItemView developerDuid = ViewBindings.findChildViewById(rootView, id);
      if (developerDuid == null) {
        break missingId;
      }

      id = 2131362415;
      CommonSettingItemView developerKkua = ViewBindings.findChildViewById(rootView, id);
      if (developerKkua == null) {
        break missingId;
      }

      id = 2131362416;
      COUICardView developerOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (developerOptionsLayout == null) {
        break missingId;
      }

      id = 2131362417;
      CommonSettingItemView developerOuid = ViewBindings.findChildViewById(rootView, id);
      if (developerOuid == null) {
        break missingId;
      }

      id = 2131362418;
      CommonSettingItemView developerPushId = ViewBindings.findChildViewById(rootView, id);
      if (developerPushId == null) {
        break missingId;
      }

      id = 2131362419;
      CommonSettingItemView developerSsoid = ViewBindings.findChildViewById(rootView, id);
      if (developerSsoid == null) {
        break missingId;
      }

      id = 2131362420;
      CommonSettingItemView developerUuid = ViewBindings.findChildViewById(rootView, id);
      if (developerUuid == null) {
        break missingId;
      }

      id = 2131362907;
      TextView layoutChangeEnv = ViewBindings.findChildViewById(rootView, id);
      if (layoutChangeEnv == null) {
        break missingId;
      }

      id = 2131362909;
      TextView layoutConfigCenter = ViewBindings.findChildViewById(rootView, id);
      if (layoutConfigCenter == null) {
        break missingId;
      }

      id = 2131362912;
      TextView layoutCsjDemo = ViewBindings.findChildViewById(rootView, id);
      if (layoutCsjDemo == null) {
        break missingId;
      }

      id = 2131362913;
      TextView layoutCsjSplashDemo = ViewBindings.findChildViewById(rootView, id);
      if (layoutCsjSplashDemo == null) {
        break missingId;
      }

      id = 2131362914;
      TextView layoutCsjTest = ViewBindings.findChildViewById(rootView, id);
      if (layoutCsjTest == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed. The root must be a CoordinatorLayout, or
      // this cast throws ClassCastException.
      return new MineActEnvironmentChangeBinding((CoordinatorLayout) rootView, contentLayout,
          developerBuuid, developerDuid, developerKkua, developerOptionsLayout, developerOuid,
          developerPushId, developerSsoid, developerUuid, layoutChangeEnv, layoutConfigCenter,
          layoutCsjDemo, layoutCsjSplashDemo, layoutCsjTest);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message
    // identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
