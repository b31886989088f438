/*
 * Shows an app's details on two AppInfoTextView lines. show splits the given AppInfoBean into an
 * info bean (name, developer, version) and a jump bean (permission, privacy and description
 * links), renders each, and hides this view when both lines end up gone. Colors and the layout id
 * are read from attributes in the constructor, but the child layout is only inflated in
 * onFinishInflate. So show and setTextColor reach the children only after inflation. The divider
 * and link color setters store values that take effect on the next show.
 */
package com.heytap.common.ad.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.heytap.yoli.component.bean.AppInfoBean;
import com.melvalor.drama.R;

public class DoubleLineAppInfoView extends LinearLayout {
    /**
     * Resource id of the layout inflated into this view in init; it comes from attribute index 1,
     * with a default id when absent.
     */
    private int mLayoutId;

    private AppInfoTextView mInfoView;
    private AppInfoTextView mJumpView;
    private TextView mDivider;
    private AppInfoBean mAppInfo;
    private AppInfoBean mJumpInfo;
    private ColorStateList mTextColor = null;
    private ColorStateList mLinkColor = null;
    private ColorStateList mDividerColor = null;
    private AppInfoBean appInfoBean;

    public DoubleLineAppInfoView(Context context) {
        this(context, null);
    }

    public DoubleLineAppInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleLineAppInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        // Reads the SingleLineAppInfoView attributes by index: 3 is text color, 2 link color, 0
        // divider color, 1 layout; each falls back to a default resource id.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SingleLineAppInfoView,
                defStyle, 0);

        try {
            mTextColor = ColorStateList.valueOf(getResources().getColor(a.getResourceId(3, 2131099852)));
            mLinkColor = ColorStateList.valueOf(getResources().getColor(a.getResourceId(2, 2131099846)));
            mDividerColor = ColorStateList.valueOf(getResources().getColor(a.getResourceId(0, 2131099878)));
            mLayoutId = a.getResourceId(1, 2131558471);
        } finally {
            // Recycling in finally returns the TypedArray even when a color lookup throws.
            a.recycle();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {
        addView(LayoutInflater.from(getContext()).inflate(mLayoutId, null), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mAppInfo = new AppInfoBean();
        mJumpInfo = new AppInfoBean();
        mInfoView = this.findViewById(R.id.app_info_txt);
        mJumpView = this.findViewById(R.id.permiss_txt);
        mDivider = this.findViewById(R.id.app_divider);

        if (mDividerColor == null) {
            mDividerColor = mTextColor;
        }

        setTextColor(mTextColor);
    }

    public void setDividerColor(@ColorRes int color) {
        setDividerColor(ColorStateList.valueOf(getResources().getColor(color)));
    }

    public void setDividerColor(ColorStateList color) {
        // Only stored; the children get it on the next show.
        this.mDividerColor = color;
    }

    public void setLinkColor(@ColorRes int color) {
        setLinkColor(ColorStateList.valueOf(getResources().getColor(color)));
    }

    public void setLinkColor(ColorStateList color) {
        this.mLinkColor = color;
    }

    public void setTextColor(@ColorRes int color) {
        setTextColor(ColorStateList.valueOf(getResources().getColor(color)));
    }

    public void setTextColor(ColorStateList color) {
        // Before init the children are null and the color is only stored; init then applies it.
        this.mTextColor = color;
        if (null != this.mInfoView) {
            this.mInfoView.setTextColor(this.mTextColor);
        }

        if (null != this.mJumpView) {
            this.mJumpView.setTextColor(this.mTextColor);
        }
    }

    public void show(AppInfoBean info) {
        // The raw bean is kept for getAppInfoBean even when the children are missing and nothing
        // is drawn.
        this.appInfoBean = info;
        if (null != this.mInfoView && null != this.mJumpView) {
            if (info == null) {
                setVisibility(View.GONE);
            } else {
                mAppInfo.setAppName(info.getAppName());
                mAppInfo.setDeveloper(info.getDeveloper());
                mAppInfo.setVersionName(info.getVersionName());

                // The same two beans are reused on every call, so fields for the other line are
                // reset explicitly: the info line gets no links and the jump line gets no name,
                // developer or version.
                mAppInfo.setPermissionJump(null);
                mAppInfo.setPrivacyJump(null);

                mJumpInfo.setAppName(null);
                mJumpInfo.setDeveloper(null);
                mJumpInfo.setVersionName(null);

                mJumpInfo.setPermissionJump(info.getPermissionJump());
                mJumpInfo.setPkgPermiss(info.getPkgPermiss());

                mJumpInfo.setPrivacyJump(info.getPrivacyJump());
                mJumpInfo.setAppDescUrl(info.getAppDescUrl());
                mJumpInfo.setDesc(info.getDesc());

                mInfoView.init(mAppInfo, null).setNeedJumpPrefix(false).setDividerColor(this.mDividerColor).show();
                mJumpView.init(mJumpInfo, null).setNeedJumpPrefix(false).setDividerColor(this.mDividerColor).setLinkColor(this.mLinkColor)
                        .needTypefaceBold()
                        .show();

                // The divider shows only when the developer is non-empty.
                mDivider.setVisibility(!TextUtils.isEmpty(info.getDeveloper()) ? View.VISIBLE : View.GONE);
                mDivider.setTextColor(mDividerColor);

                // This view is hidden only when both lines went GONE during their own show; if
                // either line is visible, this view is made visible.
                if (View.GONE == mInfoView.getVisibility() && View.GONE == mJumpView.getVisibility()) {
                    setVisibility(View.GONE);
                } else {
                    setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public AppInfoBean getAppInfoBean() {
        return appInfoBean;
    }

    public AppInfoTextView getInfoView() {
        return mInfoView;
    }
}
