/*
 * Gives typed access to the views of R.layout.maintab_fragment_mine_page, so callers use fields
 * instead of repeated findViewById calls. The inflate overloads build the view tree and hand its
 * root to bind. bind looks up each required id below that root in a fixed order and stops at the
 * first one that is absent, reporting it by resource name; otherwise it passes all the views to
 * the private constructor. After that the instance only holds final references, so a new view tree
 * needs a new inflate or bind call.
 */
package com.melvalor.drama.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.cardview.COUICardView;
import com.coui.appcompat.indicator.COUIPageIndicator;
import com.heytap.common.image.widget.DrawableView;
import com.heytap.yoli.component.databinding.StActivityToolbarBinding;
import com.heytap.yoli.component.view.yolibanner.YoliBanner;
import com.platform.sdk.center.sdk.mvvm.view.ui.GameVipCard;
import com.melvalor.drama.mine.R;
import com.melvalor.drama.mine.ui.view.InterceptorClickFrameLayout;

public final class MaintabFragmentMinePageBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final YoliBanner banner;

  @NonNull
  public final ConstraintLayout bannerLayout;

  @NonNull
  public final COUICardView cardHistory;

  @NonNull
  public final COUICardView cardWelfare;

  @NonNull
  public final TextView clearCache;

  @NonNull
  public final TextView clearNow;

  @NonNull
  public final TextView collectWelfareBtn;

  @NonNull
  public final ConstraintLayout collectWelfareLayout;

  /**
   * Not found by a lookup: bind fills it by casting the root itself, so this field and getRoot()
   * return one object.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final COUIPageIndicator indicator;

  @NonNull
  public final TextView latestPraiseDramaView;

  @NonNull
  public final TextView layoutAbout;

  @NonNull
  public final RelativeLayout layoutAppVersion;

  @NonNull
  public final COUICardView layoutBasicInfo;

  @NonNull
  public final ConstraintLayout layoutClearCache;

  @NonNull
  public final COUICardView layoutDev;

  @NonNull
  public final TextView layoutDeveloper;

  @NonNull
  public final RelativeLayout layoutMyPraises;

  @NonNull
  public final TextView layoutOpenSourceLicense;

  /**
   * Holds a nested binding, not a view: bind wraps the included toolbar view with
   * StActivityToolbarBinding.bind, so the toolbar's own children are reached through this object.
   */
  @NonNull
  public final StActivityToolbarBinding layoutToolbar;

  @NonNull
  public final DrawableView lottieRedPacket;

  @NonNull
  public final GameVipCard mineAccountCard;

  @NonNull
  public final InterceptorClickFrameLayout mineAccountContainer;

  @NonNull
  public final RecyclerView mineHistoryRv;

  @NonNull
  public final LinearLayout myCoinsLayout;

  @NonNull
  public final TextView myCoinsTextview;

  @NonNull
  public final LinearLayout myEarningsLayout;

  @NonNull
  public final TextView myEarningsTextview;

  @NonNull
  public final ScrollView scrollContainer;

  /**
   * Typed as a plain View, so any view class carrying the space_for_third_brand id satisfies the
   * lookup, and callers get only View methods without a cast.
   */
  @NonNull
  public final View spaceForThirdBrand;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final TextView tvVersionName;

  @NonNull
  public final TextView tvVersionStatus;

  @NonNull
  public final ImageView viewTopBg;

  /**
   * Private, so instances come only through bind after every lookup has succeeded; it just stores
   * the references in the order bind passes them.
   */
  private MaintabFragmentMinePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull YoliBanner banner, @NonNull ConstraintLayout bannerLayout,
      @NonNull COUICardView cardHistory, @NonNull COUICardView cardWelfare,
      @NonNull TextView clearCache, @NonNull TextView clearNow, @NonNull TextView collectWelfareBtn,
      @NonNull ConstraintLayout collectWelfareLayout, @NonNull ConstraintLayout containerLayout,
      @NonNull COUIPageIndicator indicator, @NonNull TextView latestPraiseDramaView,
      @NonNull TextView layoutAbout, @NonNull RelativeLayout layoutAppVersion,
      @NonNull COUICardView layoutBasicInfo, @NonNull ConstraintLayout layoutClearCache,
      @NonNull COUICardView layoutDev, @NonNull TextView layoutDeveloper,
      @NonNull RelativeLayout layoutMyPraises, @NonNull TextView layoutOpenSourceLicense,
      @NonNull StActivityToolbarBinding layoutToolbar, @NonNull DrawableView lottieRedPacket,
      @NonNull GameVipCard mineAccountCard, @NonNull InterceptorClickFrameLayout mineAccountContainer,
      @NonNull RecyclerView mineHistoryRv, @NonNull LinearLayout myCoinsLayout,
      @NonNull TextView myCoinsTextview, @NonNull LinearLayout myEarningsLayout,
      @NonNull TextView myEarningsTextview, @NonNull ScrollView scrollContainer,
      @NonNull View spaceForThirdBrand, @NonNull TextView tvCacheSize,
      @NonNull TextView tvVersionName, @NonNull TextView tvVersionStatus,
      @NonNull ImageView viewTopBg) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerLayout = bannerLayout;
    this.cardHistory = cardHistory;
    this.cardWelfare = cardWelfare;
    this.clearCache = clearCache;
    this.clearNow = clearNow;
    this.collectWelfareBtn = collectWelfareBtn;
    this.collectWelfareLayout = collectWelfareLayout;
    this.containerLayout = containerLayout;
    this.indicator = indicator;
    this.latestPraiseDramaView = latestPraiseDramaView;
    this.layoutAbout = layoutAbout;
    this.layoutAppVersion = layoutAppVersion;
    this.layoutBasicInfo = layoutBasicInfo;
    this.layoutClearCache = layoutClearCache;
    this.layoutDev = layoutDev;
    this.layoutDeveloper = layoutDeveloper;
    this.layoutMyPraises = layoutMyPraises;
    this.layoutOpenSourceLicense = layoutOpenSourceLicense;
    this.layoutToolbar = layoutToolbar;
    this.lottieRedPacket = lottieRedPacket;
    this.mineAccountCard = mineAccountCard;
    this.mineAccountContainer = mineAccountContainer;
    this.mineHistoryRv = mineHistoryRv;
    this.myCoinsLayout = myCoinsLayout;
    this.myCoinsTextview = myCoinsTextview;
    this.myEarningsLayout = myEarningsLayout;
    this.myEarningsTextview = myEarningsTextview;
    this.scrollContainer = scrollContainer;
    this.spaceForThirdBrand = spaceForThirdBrand;
    this.tvCacheSize = tvCacheSize;
    this.tvVersionName = tvVersionName;
    this.tvVersionStatus = tvVersionStatus;
    this.viewTopBg = viewTopBg;
  }

  /**
   * Returns the top view of the bound tree, the ConstraintLayout given to bind, which a host
   * attaches to the screen; the other fields all point to views inside it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds getRoot() somewhere.
   */
  @NonNull
  public static MaintabFragmentMinePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to LayoutInflater with attachToRoot false, so it can supply layout params that
   * match the parent's type while the call still returns the layout's own root rather than the
   * parent. Attaching is done by hand with addView, so parent must be non-null whenever
   * attachToParent is true.
   */
  @NonNull
  public static MaintabFragmentMinePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.maintab_fragment_mine_page, parent, false);
    // addView runs before bind, so if bind then throws for an absent view, the inflated tree is
    // already inside the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Before each lookup the id is written to the local id, so when a lookup returns null the break
   * leaves the block with id naming exactly that view. Only the first absent view is reported,
   * even if several are missing. If all are found, the block returns the new binding and the code
   * after it never runs.
   */
  @NonNull
  public static MaintabFragmentMinePageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block used as a single failure exit: any break jumps straight to the error path
    // below and skips the constructor call.
    missingId: {
      id = R.id.banner;
      // findChildViewById searches the root's descendants and skips the root itself. Its generic
      // result is cast to the declared type at assignment, so a view of another class with this id
      // throws ClassCastException rather than taking the break.
      YoliBanner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // Example: if banner is found but this lookup returns null, id still holds
      // R.id.banner_layout at the break, so the exception message names banner_layout.
      id = R.id.banner_layout;
      ConstraintLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.card_history;
      COUICardView cardHistory = ViewBindings.findChildViewById(rootView, id);
      if (cardHistory == null) {
        break missingId;
      }

      id = R.id.card_welfare;
      COUICardView cardWelfare = ViewBindings.findChildViewById(rootView, id);
      if (cardWelfare == null) {
        break missingId;
      }

      id = R.id.clear_cache;
      TextView clearCache = ViewBindings.findChildViewById(rootView, id);
      if (clearCache == null) {
        break missingId;
      }

      id = R.id.clear_now;
      TextView clearNow = ViewBindings.findChildViewById(rootView, id);
      if (clearNow == null) {
        break missingId;
      }

      id = R.id.collect_welfare_btn;
      TextView collectWelfareBtn = ViewBindings.findChildViewById(rootView, id);
      if (collectWelfareBtn == null) {
        break missingId;
      }

      id = R.id.collect_welfare_layout;
      ConstraintLayout collectWelfareLayout = ViewBindings.findChildViewById(rootView, id);
      if (collectWelfareLayout == null) {
        break missingId;
      }

      // Cast rather than looked up because findChildViewById never returns the view it starts
      // from. If the root is not a ConstraintLayout, this throws ClassCastException here, after
      // the first eight lookups and before the rest.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.indicator;
      COUIPageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.latest_praise_drama_view;
      TextView latestPraiseDramaView = ViewBindings.findChildViewById(rootView, id);
      if (latestPraiseDramaView == null) {
        break missingId;
      }

      id = R.id.layout_about;
      TextView layoutAbout = ViewBindings.findChildViewById(rootView, id);
      if (layoutAbout == null) {
        break missingId;
      }

      id = R.id.layout_app_version;
      RelativeLayout layoutAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppVersion == null) {
        break missingId;
      }

      id = R.id.layout_basic_info;
      COUICardView layoutBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutBasicInfo == null) {
        break missingId;
      }

      id = R.id.layout_clear_cache;
      ConstraintLayout layoutClearCache = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.layout_my_praises;
      RelativeLayout layoutMyPraises = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyPraises == null) {
        break missingId;
      }

      id = R.id.layout_open_source_license;
      TextView layoutOpenSourceLicense = ViewBindings.findChildViewById(rootView, id);
      if (layoutOpenSourceLicense == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      // Taken as a plain View because it is handed to the toolbar's own binding rather than stored
      // directly.
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always gets a non-null view, and
      // it runs before the remaining views here are searched.
      StActivityToolbarBinding binding_layoutToolbar = StActivityToolbarBinding.bind(layoutToolbar);

      id = R.id.lottie_red_packet;
      DrawableView lottieRedPacket = ViewBindings.findChildViewById(rootView, id);
      if (lottieRedPacket == null) {
        break missingId;
      }

      id = R.id.mine_account_card;
      GameVipCard mineAccountCard = ViewBindings.findChildViewById(rootView, id);
      if (mineAccountCard == null) {
        break missingId;
      }

      id = R.id.mine_account_container;
      // Custom view classes such as this one must match, or extend, the declared type for the
      // assignment's cast to pass.
      InterceptorClickFrameLayout mineAccountContainer = ViewBindings.findChildViewById(rootView, id);
      if (mineAccountContainer == null) {
        break missingId;
      }

      id = R.id.mine_history_rv;
      RecyclerView mineHistoryRv = ViewBindings.findChildViewById(rootView, id);
      if (mineHistoryRv == null) {
        break missingId;
      }

      id = R.id.my_coins_layout;
      LinearLayout myCoinsLayout = ViewBindings.findChildViewById(rootView, id);
      if (myCoinsLayout == null) {
        break missingId;
      }

      id = R.id.my_coins_textview;
      TextView myCoinsTextview = ViewBindings.findChildViewById(rootView, id);
      if (myCoinsTextview == null) {
        break missingId;
      }

      id = R.id.my_earnings_layout;
      LinearLayout myEarningsLayout = ViewBindings.findChildViewById(rootView, id);
      if (myEarningsLayout == null) {
        break missingId;
      }

      id = R.id.my_earnings_textview;
      TextView myEarningsTextview = ViewBindings.findChildViewById(rootView, id);
      if (myEarningsTextview == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      // The search descends through every child of the root, so this view may sit at any depth,
      // not only directly under the root.
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.space_for_third_brand;
      View spaceForThirdBrand = ViewBindings.findChildViewById(rootView, id);
      if (spaceForThirdBrand == null) {
        break missingId;
      }

      id = R.id.tv_cache_size;
      TextView tvCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.tv_version_name;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      id = R.id.tv_version_status;
      TextView tvVersionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionStatus == null) {
        break missingId;
      }

      id = R.id.view_top_bg;
      ImageView viewTopBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTopBg == null) {
        break missingId;
      }

      // Reached only when every required view was found. Casting the root again cannot fail here,
      // since the same cast for containerLayout already succeeded.
      return new MaintabFragmentMinePageBinding((ConstraintLayout) rootView, banner, bannerLayout,
          cardHistory, cardWelfare, clearCache, clearNow, collectWelfareBtn, collectWelfareLayout,
          containerLayout, indicator, latestPraiseDramaView, layoutAbout, layoutAppVersion,
          layoutBasicInfo, layoutClearCache, layoutDev, layoutDeveloper, layoutMyPraises,
          layoutOpenSourceLicense, binding_layoutToolbar, lottieRedPacket, mineAccountCard,
          mineAccountContainer, mineHistoryRv, myCoinsLayout, myCoinsTextview, myEarningsLayout,
          myEarningsTextview, scrollContainer, spaceForThirdBrand, tvCacheSize, tvVersionName,
          tvVersionStatus, viewTopBg);
    }
    // getResourceName turns the saved id into its package:type/entry name for the message; it
    // throws Resources.NotFoundException if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind and inflate never hand out a binding with an
    // absent view, so every public field is non-null once an instance exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
