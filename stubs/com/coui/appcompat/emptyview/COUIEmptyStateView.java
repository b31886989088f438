// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// an empty-state page: an animation over a title, a subtitle and an action button, in a column.
package com.coui.appcompat.emptyview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvalor.drama.R;

public class COUIEmptyStateView extends LinearLayout {
    private final EmptyStateAnimView mAnimView;
    private final TextView mTitleView;
    private final TextView mSubtitleView;
    private final TextView mActionView;
    private int mAnimWidth;
    private int mAnimHeight;

    public COUIEmptyStateView(Context context) {
        this(context, null);
    }

    public COUIEmptyStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIEmptyStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        mAnimWidth = mAnimHeight = (int) (160 * density);
        mAnimView = new EmptyStateAnimView(context);
        mAnimView.setId(R.id.animView);
        addView(mAnimView, new LayoutParams(mAnimWidth, mAnimHeight));
        mTitleView = new TextView(context);
        mTitleView.setId(R.id.tv_emptyview_title);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        addView(mTitleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mSubtitleView = new TextView(context);
        mSubtitleView.setId(R.id.tv_emptyview_subtitle);
        mSubtitleView.setGravity(Gravity.CENTER);
        mSubtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mSubtitleView.setVisibility(GONE);
        addView(mSubtitleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mActionView = new TextView(context);
        mActionView.setId(R.id.btn_empty_action);
        mActionView.setGravity(Gravity.CENTER);
        mActionView.setTextColor(0xFF2F74F7);
        int padding = (int) (12 * density);
        mActionView.setPadding(padding, padding, padding, padding);
        mActionView.setVisibility(GONE);
        addView(mActionView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public int getAnimWidth() {
        return mAnimWidth;
    }

    public void setAnimWidth(int width) {
        mAnimWidth = width;
        updateAnimSize();
    }

    public int getAnimHeight() {
        return mAnimHeight;
    }

    public void setAnimHeight(int height) {
        mAnimHeight = height;
        updateAnimSize();
    }

    private void updateAnimSize() {
        ViewGroup.LayoutParams lp = mAnimView.getLayoutParams();
        lp.width = mAnimWidth;
        lp.height = mAnimHeight;
        mAnimView.setLayoutParams(lp);
    }

    /** A raw resource is a Lottie animation; a drawable (some pages pass a picture) is shown as it is. */
    public void setAnimRes(int rawRes) {
        if ("raw".equals(getResources().getResourceTypeName(rawRes))) {
            mAnimView.setAnimation(rawRes);
        } else {
            mAnimView.setImageResource(rawRes);
        }
    }

    public void playAnimation() {
        mAnimView.playAnimation();
    }

    public void cancelAnimation() {
        mAnimView.cancelAnimation();
    }

    public void setTitleText(CharSequence text) {
        mTitleView.setText(text);
    }

    public void setTitleText(int resId) {
        mTitleView.setText(resId);
    }

    public void setSubtitle(CharSequence text) {
        mSubtitleView.setText(text);
        mSubtitleView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setSubtitle(int resId) {
        setSubtitle(getResources().getText(resId));
    }

    public void setActionText(CharSequence text) {
        mActionView.setText(text);
        mActionView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setActionText(int resId) {
        setActionText(getResources().getText(resId));
    }

    public void setOnButtonClickListener(View.OnClickListener listener) {
        mActionView.setOnClickListener(listener);
    }
}
