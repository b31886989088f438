/*
 * Base view for long-video patch ads that play in a LongVideoAdPlayerView under a top bar with a
 * countdown and a close label. Construction inflates the layout, binds views and listeners, and
 * reads canSkip and getSkipTime from the subclass. setData stores the first ad, reads ExtraInfo
 * and picks the skip time from the shared config; refreshUI then sets the label's look and an int
 * tag. refreshCountDownUI later updates the countdown and, for skippable ads, moves that tag to
 * SKIP_AD once the skip time has passed. A top bar click reads the tag to decide which close type
 * the listener receives.
 */
package com.heytap.common.ad.scene.patch.view.baseadview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.common.ad.api.AdInterface;
import com.heytap.common.ad.api.YoliPrePatchAdConfigInter;
import com.heytap.common.ad.market.view.BrowserInstallProgressCustom;
import com.heytap.common.ad.playerview.LongVideoAdPlayerView;
import com.heytap.common.ad.scene.patch.bean.ExtraInfo;
import com.heytap.common.ad.scene.patch.bean.PatchAdBean;
import com.heytap.common.ad.scene.patch.bean.PatchAdStatInfo;
import com.heytap.common.ad.scene.patch.interf.BackPatchAdActionListener;
import com.heytap.common.ad.scene.patch.view.baseadview.listener.CommonActionListener;
import com.heytap.common.ad.widget.AppInfoTextView;
import com.heytap.common.utils.DimenExtendsKt;

import java.util.List;

import logging.Logger;

/**
 * 长视频暂停广告的基础view
 *
 */
public abstract class BaseLongVideoPatchAdView<T extends PatchAdBean> extends BasePatchAdView<T> implements
        View.OnClickListener, CommonActionListener {

    public String TAG = "BaseLongVideoPatchAdView_" + getClass().getSimpleName();

    public Context mContext;

    public BackPatchAdActionListener mActionListener;

    private PatchAdBean mAd;
    public PatchAdStatInfo mAdStatInfo = new PatchAdStatInfo();

    public ImageView mFullScreenImg;
    public ViewGroup mBottomLayout;
    public ViewGroup mTopLayout;
    public AppInfoTextView mAppInfoTextView;
    public BrowserInstallProgressCustom mViewDetailBtn;
    public View mTopBarContainer;
    public TextView mCountDownTV;
    public ImageView mAdBack;

    private View mAdDivide;
    private TextView mAdCloseContent;

    /**
     * Set to 1 by default in setData. Any other value, or play type "trial", selects the VIP skip
     * time.
     */
    public int mFeatureType;
    public String mPlayType;
    public boolean mCanSkipAd;
    /**
     * Compared with currentPosition and divided by 1000 in refreshCountDownUI, so it shares the
     * playback position's unit, with 1000 per displayed second.
     */
    public long mSkipTime;

    public LongVideoAdPlayerView mPlayerView;
    /**
     * Label for the BUY_VIP action. It starts as the adm_skip_vip_btn string and is replaced only
     * by a non-empty ExtraInfo jump text.
     */
    private String jumpText;

    /**
     * When non-empty, switches the top bar to the countdown layout and makes the countdown show a
     * bare number.
     */
    private String mCountDownContent;

    public BaseLongVideoPatchAdView(@NonNull Context context) {
        this(context, (AttributeSet) null);
    }

    public BaseLongVideoPatchAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLongVideoPatchAdView(@NonNull Context context, @LayoutRes int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void hideOrShowContent(boolean show) {
        // Hiding also hides the top bar, but showing does not bring it back; refreshCountDownUI
        // makes it visible again.
        mBottomLayout.setVisibility(show ? VISIBLE : GONE);
        if (!show) {
            mTopBarContainer.setVisibility(GONE);
        }
    }

    @Override
    public void init(Context context, @LayoutRes int layoutId) {
        mContext = context;

        LayoutInflater.from(context).inflate(layoutId, this, true);
        initView();
        initData();
    }

    /**
     * Called from the superclass constructor, so canSkip and getSkipTime run before the subclass's
     * own field initializers. Their results must not depend on those fields.
     */
    public void initData() {
        mCanSkipAd = canSkip();
        mSkipTime = getSkipTime();
        jumpText = getResources().getString(R.string.adm_skip_vip_btn);
    }

    public void initListener() {
        if (mFullScreenImg != null) {
            mFullScreenImg.setOnClickListener(this);
        }
        // Unlike the full-screen image, these four views must exist in the layout, or this throws.
        mAdBack.setOnClickListener(this);
        mViewDetailBtn.setOnClickListener(this);
        mTopBarContainer.setOnClickListener(this);
        mPlayerView.setOnClickListener(this);
    }

    @CallSuper
    public void initView() {
        mAdBack = findViewById(R.id.ad_back);
        mAppInfoTextView = findViewById(R.id.app_info_text);
        mFullScreenImg = findViewById(R.id.adm_full_screen);
        mViewDetailBtn = findViewById(R.id.adm_view_detail_btn);
        mTopBarContainer = findViewById(R.id.topbar_container);
        mCountDownTV = findViewById(R.id.adm_count_down);
        mAdDivide = findViewById(R.id.ad_divider);
        mAdCloseContent = findViewById(R.id.adm_cancel);
        mBottomLayout = findViewById(R.id.adm_bottom_layout);
        mPlayerView = findViewById(R.id.player_view);
        mTopLayout = findViewById(R.id.adm_top_view);
        // getSourceModule is abstract and, like the lookups, runs during construction.
        mPlayerView.setSourceModule(getSourceModule());
        initListener();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ad_back) {
            if (mActionListener != null) {
                mActionListener.onBackClick(this);
            }
        } else if (viewId == R.id.adm_full_screen) {
            clickFullScreenInternal();
            if (mActionListener != null) {
                mActionListener.onFullScreenClick(this);
            }
        } else if (viewId == R.id.adm_view_detail_btn) {
            clickViewBtnInternal();
            if (mActionListener != null) {
                mActionListener.onAdClick(this);
            }
        } else if (viewId == R.id.topbar_container) {
            // The tag on the close label, set by refreshUI and refreshCountDownUI, is -1, 0 or 1,
            // matching NO_ACTION_AD, SKIP_AD and BUY_VIP. With no tag set yet, the click does
            // nothing.
            if (mActionListener != null && mAdCloseContent.getTag(R.id.tag_ad) != null) {
                int type = (int) mAdCloseContent.getTag(R.id.tag_ad);
                // Only a skip runs the internal close hook. NO_ACTION_AD and BUY_VIP still reach
                // the listener with manual set to true, and the listener decides what to do.
                if (type == BackPatchAdActionListener.SKIP_AD) {
                    clickCloseAdInternal();
                }
                mActionListener.onAdCloseClick(this, type, true);
            }
        } else if (viewId == R.id.player_view) {
            clickAdImgInternal();
            if (mActionListener != null) {
                mActionListener.onAdClick(this);
            }
        } else if (viewId == R.id.video_mask_view) {
            clickAdImgInternal();
            if (mActionListener != null) {
                mActionListener.onAdClick(this);
            }
        }
    }

    @Override
    public void setActionListener(BackPatchAdActionListener listener) {
        mActionListener = listener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    /**
     * Uses one of two layouts. With countdown content, the top bar gets 8 px side padding and the
     * label sits beside the number. Without it, padding is 14 px and the label shows only for
     * skippable ads. Skippable ads start with an empty label tagged NO_ACTION_AD, which
     * refreshCountDownUI fills in.
     */
    private void refreshUI() {
        Logger.log(TAG, "refreshUI mCountDownContent = " + mCountDownContent + ", mCanSkipAd = " + mCanSkipAd + ", jumpText = " + jumpText);
        if (!TextUtils.isEmpty(mCountDownContent)) {
            int px8 = DimenExtendsKt.getPx(8);
            mTopBarContainer.setPadding(px8, 0, px8, 0);
            mAdDivide.setVisibility(VISIBLE);
            mAdCloseContent.setVisibility(VISIBLE);
            if (mCanSkipAd) {
                mAdCloseContent.setText("");
                mAdCloseContent.setTextColor(getResources().getColor(R.color.ad_color_white));
                mAdCloseContent.setTag(R.id.tag_ad, -1);
            } else {
                // A non-skippable midRoll ad hides the label and clears mCountDownContent, so the
                // countdown then shows "N s" instead of a bare number. Other non-skippable ads
                // show jumpText in orange, tagged BUY_VIP.
                if ("midRoll".equals(getAdLocation())) {
                    mAdDivide.setVisibility(GONE);
                    mAdCloseContent.setVisibility(GONE);
                    mAdCloseContent.setTag(R.id.tag_ad, -1);
                    mCountDownContent = null;
                } else {
                    mAdCloseContent.setText(jumpText);
                    mAdCloseContent.setTextColor(getResources().getColor(R.color.ad_color_FF914D));
                    mAdCloseContent.setTag(R.id.tag_ad, 1);
                }
            }
            // Called without a null check, so the listener must be set before setData whenever
            // countdown content is present. The other branch never calls it.
            mActionListener.onAdStartShow(mCanSkipAd, getAdLocation());
        } else {
            int px14 = DimenExtendsKt.getPx(14);
            mTopBarContainer.setPadding(px14, 0, px14, 0);
            if (mCanSkipAd) {
                mAdDivide.setVisibility(VISIBLE);
                mAdCloseContent.setVisibility(VISIBLE);
                mAdCloseContent.setText("");
                mAdCloseContent.setTextColor(getResources().getColor(R.color.ad_color_white));
                mAdCloseContent.setTag(R.id.tag_ad, -1);
            } else {
                mAdDivide.setVisibility(GONE);
                mAdCloseContent.setVisibility(GONE);
                mAdCloseContent.setTag(R.id.tag_ad, -1);
            }
        }
    }

    @Override
    public void reset() {
        // Clears the data and detaches the player from its lifecycle owner, but leaves visibility
        // alone. setData does not call it.
        mAd = null;
        mAdStatInfo = null;
        if (mPlayerView != null) {
            mPlayerView.setLifecycleOwner(null);
        }
    }

    @Override
    public void setData(@NonNull List<? extends PatchAdBean> ads, @NonNull PatchAdStatInfo statInfo, @Nullable ExtraInfo extraInfo) {

        // An empty list keeps whatever ad was stored before.
        if (!ads.isEmpty()) {
            mAd = ads.get(0);
        }

        mAdStatInfo = statInfo;

        // Countdown content and play type change only when ExtraInfo is given. With null, earlier
        // values stay and only the feature type returns to 1.
        if (extraInfo != null) {
            if (!TextUtils.isEmpty(extraInfo.getJumpText())) {
                jumpText = extraInfo.getJumpText();
            }
            mCountDownContent = extraInfo.getCountDownContent();
            mPlayType = extraInfo.getPlayType();
            mFeatureType = extraInfo.getFeatureType() == null ? 1 : extraInfo.getFeatureType();
        } else {
            mFeatureType = 1;
        }

        YoliPrePatchAdConfigInter configInter = AdInterface.INSTANCE.getMYoliPrePatchAdConfigInter();
        // Without the config, mSkipTime keeps its previous value, first set from getSkipTime
        // during construction.
        if (configInter != null) {
            if (mFeatureType != 1 || "trial".equals(mPlayType)) {
                // 试看或非普通类型的剧目, 使用会员的可跳时间
                mSkipTime = configInter.getSkipTimeVip();
            } else {
                mSkipTime = configInter.getSkipTime();
            }
        }

        // Runs on every setData, so new ExtraInfo resets the label layout and tag before the next
        // countdown tick.
        refreshUI();
    }

    @Nullable
    @Override
    public PatchAdBean getAd() {
        return mAd;
    }

    @Override
    @LayoutRes
    public int getLayoutId() {
        return R.layout.ad_layout_patch;
    }

    /**
     * 是否可以跳过广告
     */
    public abstract boolean canSkip();

    /**
     * 广告可跳过的时间
     */
    public abstract long getSkipTime();

    /**
     * Only ever lowers the skip time. For example, 5000 with default 3000 gives 3000, while a
     * default of 8000 leaves 5000.
     */
    public void validSkipTime(long defaultTime) {
        mSkipTime = Math.min(mSkipTime, defaultTime);
    }

    public void refreshCountDownUI(int second, long currentPosition) {
        mTopBarContainer.setVisibility(VISIBLE);
        // For example, 7 shows "7 s" without countdown content and "7" with it.
        mCountDownTV.setText(TextUtils.isEmpty(mCountDownContent) ? (second + " s") : ("" + second));

        // Non-skippable ads keep the label and tag that refreshUI set.
        if (mCanSkipAd) {
            if (mSkipTime > currentPosition) {
                // Worked case: second 15, mSkipTime 5000, currentPosition 2300. This gives
                // showTime min(15, 5) = 5 and realShowTime min(5, 2700 / 1000 + 1) = 3. The
                // integer division plus one counts a partial second as a whole one.
                long showTime = Math.min(second, mSkipTime / 1000);
                long realShowTime = Math.min(showTime, (mSkipTime - currentPosition) / 1000 + 1);
                mAdCloseContent.setText(String.format(getResources().getString(R.string.ad_action_can_skip_btn), realShowTime));
                mAdCloseContent.setTag(R.id.tag_ad, -1);
            } else {
                // From currentPosition 5000 on, the label becomes the skip text and the tag
                // becomes SKIP_AD, so a top bar click closes the ad.
                mAdCloseContent.setText(getResources().getString(R.string.ad_action_skip_btn));
                mAdCloseContent.setTag(R.id.tag_ad, 0);
            }
        }
    }
}
