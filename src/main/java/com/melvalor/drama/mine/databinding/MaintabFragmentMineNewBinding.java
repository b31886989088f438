/*
 * Gives typed access to a ConstraintLayout-rooted view tree that holds an AppBarLayout inside a
 * CoordinatorLayout, a YoliBanner with a COUIPageIndicator, a COUITabLayout with a COUIViewPager2,
 * a GameVipCard, card and text views. inflate builds the tree and passes its root to bind. bind
 * looks up 26 descendants by id in a fixed order, stops at the first absent one, and otherwise
 * passes them all to the private constructor, which only stores them. Every field is final and set
 * once, so a binding describes exactly the tree it was built from, and a new tree needs a new
 * binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.cardview.COUICardView;
import com.coui.appcompat.indicator.COUIPageIndicator;
import com.coui.appcompat.tablayout.COUITabLayout;
import com.coui.appcompat.viewpager.COUIViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.heytap.common.image.widget.DrawableView;
import com.heytap.yoli.component.view.yolibanner.YoliBanner;
import com.platform.sdk.center.sdk.mvvm.view.ui.GameVipCard;
import com.melvalor.drama.mine.ui.view.InterceptorClickFrameLayout;

public final class MaintabFragmentMineNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final YoliBanner banner;

  @NonNull
  public final ConstraintLayout bannerLayout;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final COUICardView cardWelfare;

  @NonNull
  public final TextView collectWelfareBtn;

  @NonNull
  public final ConstraintLayout collectWelfareLayout;

  /**
   * Unlike every other field, this is not a child: bind passes the root view itself, so it is
   * always the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView editTitle;

  @NonNull
  public final ImageView feedBack;

  @NonNull
  public final ImageView imageTitle;

  @NonNull
  public final COUIPageIndicator indicator;

  @NonNull
  public final DrawableView lottieRedPacket;

  @NonNull
  public final GameVipCard mineAccountCard;

  @NonNull
  public final InterceptorClickFrameLayout mineAccountContainer;

  @NonNull
  public final LinearLayout myCoinsLayout;

  @NonNull
  public final TextView myCoinsTextview;

  @NonNull
  public final LinearLayout myEarningsLayout;

  @NonNull
  public final TextView myEarningsTextview;

  @NonNull
  public final COUIViewPager2 pager;

  @NonNull
  public final TextView selectAll;

  @NonNull
  public final ImageView settings;

  @NonNull
  public final COUITabLayout tabLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout titleLayout;

  /**
   * Typed as plain View, so any view class that carries this id satisfies the lookup without a
   * class mismatch.
   */
  @NonNull
  public final View viewTopBg;

  /**
   * Private, so instances come only from bind, which has already checked each argument against
   * null. Argument order must match the call in bind exactly, because many neighbouring parameters
   * share a type, such as TextView or ConstraintLayout, and a swap would still compile.
   */
  private MaintabFragmentMineNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull YoliBanner banner,
      @NonNull ConstraintLayout bannerLayout, @NonNull TextView cancel,
      @NonNull COUICardView cardWelfare, @NonNull TextView collectWelfareBtn,
      @NonNull ConstraintLayout collectWelfareLayout, @NonNull ConstraintLayout containerLayout,
      @NonNull CoordinatorLayout coordinator, @NonNull TextView editTitle,
      @NonNull ImageView feedBack, @NonNull ImageView imageTitle, @NonNull COUIPageIndicator indicator,
      @NonNull DrawableView lottieRedPacket, @NonNull GameVipCard mineAccountCard,
      @NonNull InterceptorClickFrameLayout mineAccountContainer,
      @NonNull LinearLayout myCoinsLayout, @NonNull TextView myCoinsTextview,
      @NonNull LinearLayout myEarningsLayout, @NonNull TextView myEarningsTextview,
      @NonNull COUIViewPager2 pager, @NonNull TextView selectAll, @NonNull ImageView settings,
      @NonNull COUITabLayout tabLayout, @NonNull TextView title,
      @NonNull ConstraintLayout titleLayout, @NonNull View viewTopBg) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.banner = banner;
    this.bannerLayout = bannerLayout;
    this.cancel = cancel;
    this.cardWelfare = cardWelfare;
    this.collectWelfareBtn = collectWelfareBtn;
    this.collectWelfareLayout = collectWelfareLayout;
    this.containerLayout = containerLayout;
    this.coordinator = coordinator;
    this.editTitle = editTitle;
    this.feedBack = feedBack;
    this.imageTitle = imageTitle;
    this.indicator = indicator;
    this.lottieRedPacket = lottieRedPacket;
    this.mineAccountCard = mineAccountCard;
    this.mineAccountContainer = mineAccountContainer;
    this.myCoinsLayout = myCoinsLayout;
    this.myCoinsTextview = myCoinsTextview;
    this.myEarningsLayout = myEarningsLayout;
    this.myEarningsTextview = myEarningsTextview;
    this.pager = pager;
    this.selectAll = selectAll;
    this.settings = settings;
    this.tabLayout = tabLayout;
    this.title = title;
    this.titleLayout = titleLayout;
    this.viewTopBg = viewTopBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout params from XML are dropped until it is added to a
   * container.
   */
  @NonNull
  public static MaintabFragmentMineNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaintabFragmentMineNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false gives the root the parent's layout
    // params while the attaching step stays below. A true attachToParent needs a non-null parent,
    // or addView throws a NullPointerException.
    View root = inflater.inflate(2131558834, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only descendants of rootView are searched, one id at a time in the order of the fields. If
   * several views are absent, only the first one in that order is reported.
   */
  @NonNull
  public static MaintabFragmentMineNewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // For example, if the banner is absent, id still holds the banner's id when control leaves the
    // block. The later lookups never run, and the error names the banner's resource entry.
    missingId: {
      id = 2131361920;
      // findChildViewById is generic, so the assignment casts. A view that has this id but a
      // different class throws ClassCastException here instead of the missing-view error.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = 2131361967;
      YoliBanner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = 2131361972;
      ConstraintLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = 2131362125;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = 2131362135;
      COUICardView cardWelfare = ViewBindings.findChildViewById(rootView, id);
      if (cardWelfare == null) {
        break missingId;
      }

      id = 2131362191;
      TextView collectWelfareBtn = ViewBindings.findChildViewById(rootView, id);
      if (collectWelfareBtn == null) {
        break missingId;
      }

      id = 2131362192;
      ConstraintLayout collectWelfareLayout = ViewBindings.findChildViewById(rootView, id);
      if (collectWelfareLayout == null) {
        break missingId;
      }

      // No lookup happens here, and id is not reassigned. The cast throws ClassCastException if
      // the root is not a ConstraintLayout, before any later lookup runs.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = 2131362248;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = 2131362506;
      TextView editTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTitle == null) {
        break missingId;
      }

      id = 2131362561;
      ImageView feedBack = ViewBindings.findChildViewById(rootView, id);
      if (feedBack == null) {
        break missingId;
      }

      id = 2131362790;
      ImageView imageTitle = ViewBindings.findChildViewById(rootView, id);
      if (imageTitle == null) {
        break missingId;
      }

      id = 2131362817;
      COUIPageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = 2131362989;
      DrawableView lottieRedPacket = ViewBindings.findChildViewById(rootView, id);
      if (lottieRedPacket == null) {
        break missingId;
      }

      id = 2131363039;
      GameVipCard mineAccountCard = ViewBindings.findChildViewById(rootView, id);
      if (mineAccountCard == null) {
        break missingId;
      }

      id = 2131363040;
      InterceptorClickFrameLayout mineAccountContainer = ViewBindings.findChildViewById(rootView, id);
      if (mineAccountContainer == null) {
        break missingId;
      }

      id = 2131363087;
      LinearLayout myCoinsLayout = ViewBindings.findChildViewById(rootView, id);
      if (myCoinsLayout == null) {
        break missingId;
      }

      id = 2131363088;
      TextView myCoinsTextview = ViewBindings.findChildViewById(rootView, id);
      if (myCoinsTextview == null) {
        break missingId;
      }

      id = 2131363089;
      LinearLayout myEarningsLayout = ViewBindings.findChildViewById(rootView, id);
      if (myEarningsLayout == null) {
        break missingId;
      }

      id = 2131363090;
      TextView myEarningsTextview = ViewBindings.findChildViewById(rootView, id);
      if (myEarningsTextview == null) {
        break missingId;
      }

      id = 2131363187;
      COUIViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = 2131363526;
      TextView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = 2131363546;
      ImageView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = 2131363697;
      COUITabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // This id is read from the androidx.media R class rather than written as a number, so the
      // lookup uses whatever value that class holds for title. A miss is still reported through
      // the same resource-name path below.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131363788;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = 2131364069;
      View viewTopBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTopBg == null) {
        break missingId;
      }

      // Reached only after every lookup has returned non-null. The root is cast again for the
      // rootView parameter and is also passed as containerLayout.
      return new MaintabFragmentMineNewBinding((ConstraintLayout) rootView, appBar, banner,
          bannerLayout, cancel, cardWelfare, collectWelfareBtn, collectWelfareLayout,
          containerLayout, coordinator, editTitle, feedBack, imageTitle, indicator, lottieRedPacket,
          mineAccountCard, mineAccountContainer, myCoinsLayout, myCoinsTextview, myEarningsLayout,
          myEarningsTextview, pager, selectAll, settings, tabLayout, title, titleLayout, viewTopBg);
    }
    // getResourceName converts the id into its package, type and entry name for the message. If
    // the id has no resource entry, it throws Resources.NotFoundException instead, and that
    // exception replaces this one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
