package com.heytap.common.ad.market.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.heytap.common.ad.bean.AdDesignThemeRes;
import com.heytap.common.ad.market.bean.ApkDownInfo;
import com.heytap.common.ad.market.interf.IDownloadObserver;
import com.heytap.common.ad.market.interf.IDownloadStateView;
import com.heytap.common.ad.market.utils.DownloadUtil;

/**
 * The ad's download/install button: draws its background, the download progress over it (progress
 * 0..10000, a percent times 100, as DownloadUtil sets it) and its centred text, and follows the market
 * download of its package.
 */
public class BrowserInstallLoadProgress extends View implements IDownloadObserver, IDownloadStateView {
    protected static final int SHADOW = 0;
    private static final int MAX_PROGRESS = 10000;

    protected int mWidth;
    protected int mHeight;
    protected int mMeasureWidth;
    protected String mTextView = "";
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Rect textRect = new Rect();
    protected int mTextPadding;
    /** No style until one is set: the styled attributes keep their values. */
    protected int mButtonStyle = -1;
    protected int mTextStyle;
    protected float mDefaultTextSize;
    protected float mNormalTextSize;
    protected float mSmallTextSize;
    protected int mTextColor;

    private int mProgress;
    private int mState;
    private String mPkgName;
    private int mInstallDownloadTextColor;
    private int mDefaultTextColor;
    private int mProgressTextColor;
    private int mInstallDownloadBg;
    private int mInstallDownloadProgressBg;

    public BrowserInstallLoadProgress(Context context) {
        this(context, null);
    }

    public BrowserInstallLoadProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrowserInstallLoadProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mNormalTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        mSmallTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        mDefaultTextSize = mNormalTextSize;
        mTextPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        mTextColor = 0xFFFFFFFF;
        mTextPaint.setTextSize(mDefaultTextSize);
        mTextPaint.setColor(mTextColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int textWidth = (int) mTextPaint.measureText(mTextView == null ? "" : mTextView) + 2 * mTextPadding;
        Paint.FontMetricsInt fm = mTextPaint.getFontMetricsInt();
        int textHeight = fm.bottom - fm.top + mTextPadding;
        setMeasuredDimension(resolveSize(textWidth + SHADOW, widthMeasureSpec),
                resolveSize(textHeight + SHADOW, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mMeasureWidth = w - SHADOW;
        mWidth = w - SHADOW;
        mHeight = h - SHADOW;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = mMeasureWidth + SHADOW;
        int height = mHeight + SHADOW;
        onDrawBg(canvas, 0, 0, width, height, drawable(mInstallDownloadBg));
        if (mState == 1) {
            int progressRight = (int) ((long) width * mProgress / MAX_PROGRESS);
            canvas.save();
            canvas.clipRect(0, 0, progressRight, height);
            onDrawBg(canvas, 0, 0, width, height, drawable(mInstallDownloadProgressBg));
            canvas.restore();
            // The text over the unfilled part, then over the filled part in the progress colour.
            drawText(canvas, width, height, color(mDefaultTextColor, mTextColor));
            canvas.save();
            canvas.clipRect(0, 0, progressRight, height);
            drawText(canvas, width, height, color(mProgressTextColor, mTextColor));
            canvas.restore();
        } else {
            drawText(canvas, width, height, color(mInstallDownloadTextColor, mTextColor));
        }
    }

    private void drawText(Canvas canvas, int width, int height, int color) {
        if (mTextView == null) {
            return;
        }
        mTextPaint.setColor(color);
        mTextPaint.getTextBounds(mTextView, 0, mTextView.length(), textRect);
        float x = (width - mTextPaint.measureText(mTextView)) / 2f;
        float y = height / 2f - (textRect.bottom + textRect.top) / 2f;
        canvas.drawText(mTextView, x, y, mTextPaint);
    }

    protected void onDrawBg(Canvas canvas, int left, int top, int right, int bottom, Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);
        }
    }

    private Drawable drawable(int resId) {
        return resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
    }

    private int color(int resId, int fallback) {
        return resId == 0 ? fallback : ContextCompat.getColor(getContext(), resId);
    }

    /** A rounded fill in the theme's colour. */
    protected Drawable getDesignThemeDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        return drawable;
    }

    public void setDesignThemeRes(AdDesignThemeRes adDesignThemeRes) {
        if (adDesignThemeRes != null) {
            setTextColor(adDesignThemeRes.getColor5());
        }
    }

    public void initButtonStyle(int style) {
        mButtonStyle = style;
    }

    public void setButtonStyle(int style) {
        mButtonStyle = style;
        invalidate();
    }

    public int getTextStyle() {
        return mTextStyle;
    }

    public void setTextColor(int color) {
        mTextColor = color;
        mTextPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(ColorStateList colors) {
        if (colors != null) {
            setTextColor(colors.getDefaultColor());
        }
    }

    public String getText() {
        return mTextView;
    }

    @Override
    public void setText(String text) {
        mTextView = text;
        requestLayout();
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    /** 1 while the download shows its progress, 0 otherwise. */
    @Override
    public void setState(int state) {
        mState = state;
        invalidate();
    }

    public int getInstallDownloadTextColor() {
        return mInstallDownloadTextColor;
    }

    public void setInstallDownloadTextColor(int colorRes) {
        mInstallDownloadTextColor = colorRes;
    }

    public int getInstallDownloadBg() {
        return mInstallDownloadBg;
    }

    public void setInstallDownloadBg(int drawableRes) {
        mInstallDownloadBg = drawableRes;
    }

    public int getInstallDownloadProgressBg() {
        return mInstallDownloadProgressBg;
    }

    public void setInstallDownloadProgressBg(int drawableRes) {
        mInstallDownloadProgressBg = drawableRes;
    }

    public int getDefaultTextColor() {
        return mDefaultTextColor;
    }

    public void setDefaultTextColor(int colorRes) {
        mDefaultTextColor = colorRes;
    }

    public int getProgressTextColor() {
        return mProgressTextColor;
    }

    public void setProgressTextColor(int colorRes) {
        mProgressTextColor = colorRes;
    }

    @Override
    public String getPkgName() {
        return mPkgName;
    }

    public void setPkgName(String pkgName) {
        mPkgName = pkgName;
    }

    @Override
    public void onDownloadStart() {
        // The first update that follows shows the progress.
    }

    @Override
    public void onUpdate(ApkDownInfo apkDownInfo) {
        DownloadUtil.Companion.updateButtonText(apkDownInfo, this, mTextStyle, false);
    }

    @Override
    public void refreshState(ApkDownInfo apkDownInfo) {
        DownloadUtil.Companion.updateButtonText(apkDownInfo, this, mTextStyle, false);
    }
}
