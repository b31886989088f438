/*
 * Shows an ad's app details as two text rows inside one inflated layout: one row for app name,
 * developer and version, the other for permission, privacy and description links. Colors and the
 * layout resource are read from XML attributes in the constructor, but the layout is inflated only
 * in onFinishInflate. show(AppInfoBean) then splits the given bean into two internal beans, one
 * per row. Before inflation, show only stores the bean, and the view hides itself when both rows
 * end up hidden.
 */
package com.heytap.common.ad.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.heytap.yoli.component.bean.AppInfoBean;
import com.melvalor.drama.R;

/**
 * 开发者主体信息，权限管理，个人信息保护指引，应用信息跳转的集成。只需调用它的 show（AppInfoBean）即可
 */
public class SingleLineAppInfoView extends LinearLayout {
    private AppInfoBean mAppInfo;
    private AppInfoBean mJumpInfo;
    private AppInfoBean appInfoBean;
    private AppInfoTextView mInfoView;
    private AppInfoTextView mJumpView;
    private ColorStateList mTextColor = null;
    private ColorStateList mLinkColor = null;
    private ColorStateList mDividerColor = null;
    /**
     * Layout inflated by init; init casts its views with ids appinfo_text and appinfo_jump to
     * AppInfoTextView, and if either is absent show returns early.
     */
    private int mLayoutId;

    public SingleLineAppInfoView(Context context) {
        this(context, null);
    }

    public SingleLineAppInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleLineAppInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only attributes are read here; the child rows don't exist until Android calls
        // onFinishInflate for a view inflated from XML, which runs init.
        initView(context, attrs, defStyleAttr);
    }

    private void init() {
        // Inflated with a null parent, so the root's own layout params are dropped and addView
        // supplies full width and wrap-content height.
        View view = LayoutInflater.from(getContext()).inflate(mLayoutId, null);
        addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mAppInfo = new AppInfoBean();
        mJumpInfo = new AppInfoBean();
        mInfoView = (AppInfoTextView) findViewById(R.id.appinfo_text);
        mJumpView = (AppInfoTextView) findViewById(R.id.appinfo_jump);
        // initView always leaves mDividerColor non-null, so this fallback to the text color only
        // applies after setDividerColor(null) was called before inflation finished.
        if (mDividerColor == null) {
            mDividerColor = mTextColor;
        }
        setTextColor(mTextColor);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Each missing attribute falls back to a default resource, and recycle sits in finally so
        // the TypedArray is returned even if a color lookup throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SingleLineAppInfoView, defStyleAttr, 0);
        try {
            mTextColor = ColorStateList.valueOf(getResources().getColor(a.getResourceId(R.styleable.SingleLineAppInfoView_text_color, R.color.ads_color_white_alpha_80)));
            mLinkColor = ColorStateList.valueOf(getResources().getColor(a.getResourceId(R.styleable.SingleLineAppInfoView_link_color, R.color.ads_color_white_alpha_60)));
            mDividerColor = ColorStateList.valueOf(getResources().getColor(a.getResourceId(R.styleable.SingleLineAppInfoView_divider_color, R.color.ads_color_white_alpha_12)));
            mLayoutId = a.getResourceId(R.styleable.SingleLineAppInfoView_layout_id, R.layout.ads_view_single_lineappinfo);
        } finally {
            a.recycle();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    /**
     * The divider and link setters only store the color; it reaches the rows on the next show
     * call.
     */
    public void setDividerColor(ColorStateList color) {
        mDividerColor = color;
    }

    public void setDividerColor(@ColorRes int color) {
        setDividerColor(ColorStateList.valueOf(getResources().getColor(color)));
    }

    public void setLinkColor(ColorStateList color) {
        mLinkColor = color;
    }

    public void setLinkColor(@ColorRes int color) {
        setLinkColor(ColorStateList.valueOf(getResources().getColor(color)));
    }

    /**
     * Unlike the divider and link setters, this applies at once to whichever rows already exist,
     * and the stored value is reapplied by init.
     */
    public void setTextColor(ColorStateList color) {
        mTextColor = color;
        if (mInfoView != null) {
            mInfoView.setTextColor(mTextColor);
        }
        if (mJumpView != null) {
            mJumpView.setTextColor(mTextColor);
        }
    }

    public void setTextColor(@ColorRes int color) {
        setTextColor(ColorStateList.valueOf(getResources().getColor(color)));
    }

    public void show(AppInfoBean appInfo) {
        // Stored before the readiness check, so getAppInfoBean returns the last bean passed even
        // when nothing was rendered.
        this.appInfoBean = appInfo;
        if (mInfoView == null || mJumpView == null) {
            return;
        }
        if (appInfo == null) {
            setVisibility(GONE);
        } else {
            // Each internal bean gets only its own row's fields, and the other row's fields are
            // set to null, so each row renders only its half of the data.
            mAppInfo.setAppName(appInfo.getAppName());
            mAppInfo.setDeveloper(appInfo.getDeveloper());
            mAppInfo.setVersionName(appInfo.getVersionName());
            mAppInfo.setPermissionJump(null);
            mAppInfo.setPrivacyJump(null);

            mJumpInfo.setAppName(null);
            mJumpInfo.setDeveloper(null);
            mJumpInfo.setVersionName(null);
            mJumpInfo.setPermissionJump(appInfo.getPermissionJump());
            mJumpInfo.setPkgPermiss(appInfo.getPkgPermiss());
            mJumpInfo.setPrivacyJump(appInfo.getPrivacyJump());
            mJumpInfo.setAppDescUrl(appInfo.getAppDescUrl());
            mJumpInfo.setDesc(appInfo.getDesc());

            // The info row is drawn without a jump prefix; the jump row gets the prefix, the link
            // color and bold text, and each row's show sets its own visibility.
            mInfoView.init(mAppInfo, null).setNeedJumpPrefix(false).setDividerColor(mDividerColor).show();
            mJumpView.init(mJumpInfo, null).setNeedJumpPrefix(true).setDividerColor(mDividerColor).setLinkColor(mLinkColor).needTypefaceBold().show();
            // If both rows hid themselves, the whole view collapses to GONE rather than leaving
            // empty space.
            if (View.GONE == mInfoView.getVisibility() && View.GONE == mJumpView.getVisibility()) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
            }
        }
    }

    public AppInfoBean getAppInfoBean() {
        return appInfoBean;
    }

    public AppInfoTextView getInfoView() {
        return mInfoView;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
