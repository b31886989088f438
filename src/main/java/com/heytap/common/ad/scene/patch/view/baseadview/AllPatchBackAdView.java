/*
 * Base view shared by the pause-ad layouts. It inflates a layout into itself, wires the
 * full-screen button, detail button and top bar to its own onClick, and turns each click into an
 * internal click hook plus a call on the BackPatchAdActionListener. setData stores the first ad
 * and its stat info. reset hides the view and clears both, and it runs on detach and after a close
 * click. updateState fills a download button from MarketDownloadManager's state for a package.
 */
package com.heytap.common.ad.scene.patch.view.baseadview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.common.ad.market.MarketDownloadManager;
import com.heytap.common.ad.market.bean.ApkDownInfo;
import com.heytap.common.ad.market.utils.DownloadUtil;
import com.heytap.common.ad.market.view.BrowserInstallProgressCustom;
import com.heytap.common.ad.scene.patch.bean.ExtraInfo;
import com.heytap.common.ad.scene.patch.bean.PatchAdBean;
import com.heytap.common.ad.scene.patch.bean.PatchAdStatInfo;
import com.heytap.common.ad.scene.patch.interf.BackPatchAdActionListener;
import com.heytap.common.ad.scene.patch.view.baseadview.listener.CommonActionListener;
import com.heytap.common.ad.widget.SingleLineAppInfoView;

import java.util.List;

/**
 * 暂停广告,和严选暂停广告的 共用的 基础view
 */
public abstract class AllPatchBackAdView<T extends PatchAdBean> extends BasePatchAdView<T> implements
        View.OnClickListener, CommonActionListener {

    /**
     * Has an initializer, so it is assigned only after the superclass constructor has already run
     * init and initView.
     */
    public String TAG = "BaseBackAdView_" + getClass().getSimpleName();

    /**
     * This and the view fields below have no initializer because init and initView run inside the
     * superclass constructor. An initializer here would run afterwards and overwrite what they
     * set.
     */
    public Context mContext;

    public BackPatchAdActionListener mActionListener;

    private PatchAdBean mAd;
    /**
     * Replaced with a fresh object after construction and again by setData. reset sets it to null,
     * so readers must handle null.
     */
    public PatchAdStatInfo mAdStatInfo = new PatchAdStatInfo();

    public ImageView mFullScreenImg;
    public BrowserInstallProgressCustom mViewDetailBtn;
    public View mTopBarContainer;
    public TextView mCountDownTV;
    public View mSeparateLine;

    public RelativeLayout mBottomLayout;
    public SingleLineAppInfoView mAppInfo;
    public TextView mDeveloperInfo;

    public AllPatchBackAdView(@NonNull Context context) {
        this(context, (AttributeSet) null);
    }

    public AllPatchBackAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AllPatchBackAdView(@NonNull Context context, @LayoutRes int layoutId) {
        super(context, layoutId);
    }

    /**
     * Called from the BasePatchAdView constructor. The layout is attached to this view before
     * initView looks up its children.
     */
    @Override
    public void init(Context context, @LayoutRes int layoutId) {
        mContext = context;

        LayoutInflater.from(context).inflate(layoutId, this, true);
        initView();
    }

    @Override
    public void hideFullScreenButton() {
        if (mFullScreenImg != null) {
            mFullScreenImg.setVisibility(View.GONE);
        }
    }

    public void hideSeparateLine() {
        if (mSeparateLine != null) {
            mSeparateLine.setVisibility(GONE);
        }
    }

    public void initListener() {
        if (mFullScreenImg != null) {
            mFullScreenImg.setOnClickListener(this);
        }
    }

    @CallSuper
    public void initView() {

        // The full-screen image and separate line may be absent and are null-checked elsewhere.
        // The detail button, top bar and app info view are used right away, so a layout without
        // them fails here.
        mFullScreenImg = findViewById(R.id.adm_full_screen);
        mViewDetailBtn = findViewById(R.id.adm_view_detail_btn);
        mTopBarContainer = findViewById(R.id.topbar_container);
        mCountDownTV = findViewById(R.id.adm_count_down);
        mSeparateLine = findViewById(R.id.ad_back_separate_line);
        mBottomLayout = findViewById(R.id.adm_bottom_layout);
        mAppInfo = findViewById(R.id.app_info);
        mDeveloperInfo = findViewById(R.id.app_developer);

        mViewDetailBtn.setOnClickListener(this);
        mTopBarContainer.setOnClickListener(this);
        mAppInfo.setDividerColor(R.color.ad_appinfo_divider);

        // Runs after the lookups, so mFullScreenImg is already bound when the listener is
        // attached.
        initListener();
    }

    @Override
    public TextView getDeveloperInfo() {
        return mDeveloperInfo;
    }

    @Override
    public SingleLineAppInfoView getAppInfoView() {
        return mAppInfo;
    }

    @Override
    @LayoutRes
    public int getLayoutId() {
        return R.layout.ad_layout_patch;
    }

    /**
     * Each branch runs this class's internal click hook first, then tells the listener, which may
     * be unset. The adm_img and player_view branches are reached only if those views are given
     * this listener, since initView registers just the full-screen image, detail button and top
     * bar.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        if (viewId == R.id.adm_full_screen) {
            clickFullScreenInternal();
            if (mActionListener != null) {
                mActionListener.onFullScreenClick(this);
            }

        } else if (viewId == R.id.adm_view_detail_btn) {
            clickViewBtnInternal();
            if (mActionListener != null) {
                mActionListener.onAdClick(this);
            }
        } else if (viewId == R.id.adm_img) {
            clickAdImgInternal();
            if (mActionListener != null) {
                mActionListener.onAdClick(this);
            }
        } else if (viewId == R.id.player_view) {
            clickAdImgInternal();
            if (mActionListener != null) {
                mActionListener.onAdClick(this);
            }
        } else if (viewId == R.id.topbar_container) {
            clickCloseAdInternal();
            if (mActionListener != null) {
                mActionListener.onAdCloseClick(this, BackPatchAdActionListener.SKIP_AD, true);
            }
            // Runs after the listener call so the listener can still read getAd and the stat info.
            // Afterwards the view is GONE and both are null.
            reset();
        }
    }

    @Override
    public void setActionListener(BackPatchAdActionListener listener) {
        mActionListener = listener;
    }

    @Override
    @CallSuper
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    @Override
    public void reset() {

        // Hides the view as well as clearing data. Because setData starts with reset, it leaves
        // the view GONE until a caller shows it.
        setVisibility(GONE);
        mAd = null;
        mAdStatInfo = null;
    }

    @Override
    public void setData(@NonNull List<? extends PatchAdBean> ads, @NonNull PatchAdStatInfo statInfo, ExtraInfo extraInfo) {
        reset();
        // An empty list leaves mAd null after the reset above.
        if (!ads.isEmpty()) {
            mAd = ads.get(0);
        }
        mAdStatInfo = statInfo;
    }

    @Override
    public PatchAdBean getAd() {
        return mAd;
    }

    @SuppressLint("SetTextI18n")
    public void refreshCountDownUI(int second) {
        // For example, 5 gives "5 s".
        mCountDownTV.setText(second + " s");
    }

    public void showSeparateLine() {
        if (mSeparateLine != null) {
            mSeparateLine.setVisibility(VISIBLE);
        }
    }

    public void updateState(BrowserInstallProgressCustom progress, String pkgName) {
        // A null result means no known download state for the package. The button then goes
        // straight to highlight mode, and updateButtonText still runs with that null info.
        ApkDownInfo apkDownInfo = MarketDownloadManager.INSTANCE.queryState(pkgName);
        if (apkDownInfo == null) {
            progress.switchHighLightModeDirectly();
        } else {
            progress.initStatus(apkDownInfo);
        }
        DownloadUtil.Companion.updateButtonText(apkDownInfo, progress, progress.getTextStyle(), true);
    }

}
