/*
 * Binds the mine_act_setting layout, whose root is a ConstraintLayout, to typed references found
 * by sixteen id lookups. One of them, layout_toolbar, is wrapped in a nested
 * StActivityToolbarBinding instead of being stored as a view. bind runs the lookups in a fixed
 * order and constructs the instance only after all succeed. The first missing id ends the search
 * and is reported in a NullPointerException. The fields rootView_ and rootView end up holding the
 * same root object, and getRoot returns rootView_.
 */
package com.melvalor.drama.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.cardview.COUICardView;
import com.coui.appcompat.couiswitch.COUISwitch;
import com.heytap.yoli.component.databinding.StActivityToolbarBinding;
import com.melvalor.drama.mine.R;

public final class MineActSettingBinding implements ViewBinding {
  /**
   * Root returned by getRoot; the trailing underscore keeps it apart from the public rootView
   * field, which refers to the same view.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final TextView cacheSize;

  @NonNull
  public final TextView layoutAbout;

  @NonNull
  public final COUICardView layoutBasicInfo;

  @NonNull
  public final LinearLayout layoutClearCache;

  @NonNull
  public final COUICardView layoutDev;

  @NonNull
  public final TextView layoutDeveloper;

  @NonNull
  public final COUICardView layoutRecommend;

  @NonNull
  public final COUICardView layoutTeenMode;

  @NonNull
  public final TextView layoutThirdInfo;

  /**
   * A nested binding over the layout_toolbar subtree rather than a View, so the toolbar's children
   * are reached through it.
   */
  @NonNull
  public final StActivityToolbarBinding layoutToolbar;

  @NonNull
  public final TextView layoutUserInfo;

  @NonNull
  public final TextView personalizedRecommend;

  @NonNull
  public final TextView personalizedRecommendTips;

  @NonNull
  public final COUISwitch personalizedSwitch;

  @NonNull
  public final FrameLayout personalizedSwitchLayout;

  /**
   * The same ConstraintLayout as rootView_, exposed publicly; bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView teenMode;

  /**
   * Parameter order must match the argument order in bind. Many parameters share a type, so a swap
   * would still compile and would bind the wrong view.
   */
  private MineActSettingBinding(@NonNull ConstraintLayout rootView_, @NonNull TextView cacheSize,
      @NonNull TextView layoutAbout, @NonNull COUICardView layoutBasicInfo,
      @NonNull LinearLayout layoutClearCache, @NonNull COUICardView layoutDev,
      @NonNull TextView layoutDeveloper, @NonNull COUICardView layoutRecommend,
      @NonNull COUICardView layoutTeenMode, @NonNull TextView layoutThirdInfo,
      @NonNull StActivityToolbarBinding layoutToolbar, @NonNull TextView layoutUserInfo,
      @NonNull TextView personalizedRecommend, @NonNull TextView personalizedRecommendTips,
      @NonNull COUISwitch personalizedSwitch, @NonNull FrameLayout personalizedSwitchLayout,
      @NonNull ConstraintLayout rootView, @NonNull TextView teenMode) {
    this.rootView_ = rootView_;
    this.cacheSize = cacheSize;
    this.layoutAbout = layoutAbout;
    this.layoutBasicInfo = layoutBasicInfo;
    this.layoutClearCache = layoutClearCache;
    this.layoutDev = layoutDev;
    this.layoutDeveloper = layoutDeveloper;
    this.layoutRecommend = layoutRecommend;
    this.layoutTeenMode = layoutTeenMode;
    this.layoutThirdInfo = layoutThirdInfo;
    this.layoutToolbar = layoutToolbar;
    this.layoutUserInfo = layoutUserInfo;
    this.personalizedRecommend = personalizedRecommend;
    this.personalizedRecommendTips = personalizedRecommendTips;
    this.personalizedSwitch = personalizedSwitch;
    this.personalizedSwitchLayout = personalizedSwitchLayout;
    this.rootView = rootView;
    this.teenMode = teenMode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static MineActSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; parent only supplies LayoutParams, and the returned root is
    // always the layout's own root.
    View root = inflater.inflate(R.layout.mine_act_setting, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActSettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // The labeled block gives every failed lookup one exit, and id keeps the last id tried. For
    // example, if personalized_switch is absent, the thirteen lookups before it succeed, id is
    // R.id.personalized_switch, and the exception names it.
    missingId: {
      id = R.id.cache_size;
      TextView cacheSize = ViewBindings.findChildViewById(rootView, id);
      if (cacheSize == null) {
        break missingId;
      }

      id = R.id.layout_about;
      TextView layoutAbout = ViewBindings.findChildViewById(rootView, id);
      if (layoutAbout == null) {
        break missingId;
      }

      id = R.id.layout_basic_info;
      COUICardView layoutBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutBasicInfo == null) {
        break missingId;
      }

      id = R.id.layout_clear_cache;
      LinearLayout layoutClearCache = ViewBindings.findChildViewById(rootView, id);
      if (layoutClearCache == null) {
        break missingId;
      }

      id = R.id.layout_dev;
      COUICardView layoutDev = ViewBindings.findChildViewById(rootView, id);
      if (layoutDev == null) {
        break missingId;
      }

      id = R.id.layout_developer;
      TextView layoutDeveloper = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeveloper == null) {
        break missingId;
      }

      id = R.id.layout_recommend;
      COUICardView layoutRecommend = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecommend == null) {
        break missingId;
      }

      id = R.id.layout_teen_mode;
      COUICardView layoutTeenMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutTeenMode == null) {
        break missingId;
      }

      id = R.id.layout_third_info;
      TextView layoutThirdInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutThirdInfo == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      // Looked up as a plain View because only the nested binding needs its concrete type.
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      // Keeps the toolbar's children inside their own binding. Anything this call throws leaves
      // bind directly, without passing through the missing-view message below.
      StActivityToolbarBinding binding_layoutToolbar = StActivityToolbarBinding.bind(layoutToolbar);

      id = R.id.layout_user_info;
      TextView layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfo == null) {
        break missingId;
      }

      id = R.id.personalized_recommend;
      TextView personalizedRecommend = ViewBindings.findChildViewById(rootView, id);
      if (personalizedRecommend == null) {
        break missingId;
      }

      id = R.id.personalized_recommend_tips;
      TextView personalizedRecommendTips = ViewBindings.findChildViewById(rootView, id);
      if (personalizedRecommendTips == null) {
        break missingId;
      }

      id = R.id.personalized_switch;
      COUISwitch personalizedSwitch = ViewBindings.findChildViewById(rootView, id);
      if (personalizedSwitch == null) {
        break missingId;
      }

      id = R.id.personalized_switch_layout;
      FrameLayout personalizedSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalizedSwitchLayout == null) {
        break missingId;
      }

      // The root is cast before teen_mode is looked up. A root of the wrong type therefore fails
      // with ClassCastException even when teen_mode is also missing.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.teen_mode;
      TextView teenMode = ViewBindings.findChildViewById(rootView, id);
      if (teenMode == null) {
        break missingId;
      }

      // rootView appears twice: once as the private root, and once through rootLayout, which fills
      // the public rootView field.
      return new MineActSettingBinding((ConstraintLayout) rootView, cacheSize, layoutAbout,
          layoutBasicInfo, layoutClearCache, layoutDev, layoutDeveloper, layoutRecommend,
          layoutTeenMode, layoutThirdInfo, binding_layoutToolbar, layoutUserInfo,
          personalizedRecommend, personalizedRecommendTips, personalizedSwitch,
          personalizedSwitchLayout, rootLayout, teenMode);
    }
    // id names whichever lookup broke out, shown as package:type/name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
