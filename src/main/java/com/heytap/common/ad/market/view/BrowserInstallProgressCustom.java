/*
 * Download/install button that can replace the parent's progress drawing with its own background
 * and text color. mBtnStatus picks the path in onDraw: NORMAL defers to
 * BrowserInstallLoadProgress, while HIGHLIGHT and ANIMATION paint mUserDrawable with centred text
 * in mUserColor. Download updates and style setters move between these states. Highlight and
 * custom pairs of drawable and color are built by initButtonStyle or setDesignThemeRes, copied
 * into mCurrent* by setHighLightMode or resetMode, and moved into mUserDrawable by
 * switchHighLightModeDirectly. mDownStatus holds the last known download status and, while
 * RUNNING, blocks highlight switching and background updates.
 */
package com.heytap.common.ad.market.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.core.content.res.ResourcesCompat;

import com.heytap.common.ad.bean.AdDesignThemeRes;
import com.heytap.common.ad.market.bean.ApkDownInfo;
import com.heytap.common.ad.market.bean.DownStatus;
import com.dalreren.perftest.Logger3;
import com.melvalor.drama.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BrowserInstallProgressCustom extends BrowserInstallLoadProgress {
    private final static String TAG = "BrowserInstallProgressCustom";
    private int mCurrentTextColor;
    private int mHighlightTextColor;

    /**
     * The pair chosen by setHighLightMode or resetMode; it is copied into mUserDrawable and
     * mUserColor only when the highlight switch actually happens.
     */
    private Drawable mCurrentDrawable;
    private Drawable mCustomDrawable;
    private Drawable mHighlightDrawable;
    /**
     * What onDraw paints when mBtnStatus is not NORMAL; if it is null there, nothing is drawn at
     * all.
     */
    private Drawable mUserDrawable;
    private int mUserColor;
    private int mCustomTextColor;
    /**
     * Holds one of BTN_STATUS_NORMAL, BTN_STATUS_HIGHLIGHT or BTN_STATUS_ANIMATION, and starts at
     * 0, which is NORMAL, until a mode switch runs.
     */
    private int mBtnStatus;

    public static int BTN_STATUS_NORMAL = 0;
    public static int BTN_STATUS_HIGHLIGHT = 1;
    public static int BTN_STATUS_ANIMATION = 2;
    private IStartDownloadListener mIStartDownloadListener;
    /**
     * Last download status seen; it is null until an update arrives, and a RUNNING value freezes
     * highlight switching and updateInstallDownloadBg.
     */
    private DownStatus mDownStatus;

    public BrowserInstallProgressCustom(Context context) {
        this(context, null);
    }

    public BrowserInstallProgressCustom(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.styleBrowserInstallLoadProgress);
    }

    public BrowserInstallProgressCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Reads the highlight and custom backgrounds and text colors from styled attributes, falling
     * back to the bundled drawables and colors. It then applies the button style and the initial
     * highlight flag. The TypedArray is recycled in finally, so it is released even if a resource
     * lookup throws.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BizcomAdInstallProgressCustom,
                defStyleAttr, 0);
        try {
            boolean isHighLight = typedArray.getBoolean(R.styleable.BizcomAdInstallProgressCustom_bizcomad_ishighlight, false);
            int highlightBackground = typedArray.getResourceId(
                    R.styleable.BizcomAdInstallProgressCustom_bizcomad_highlight_background,
                    R.drawable.bizcomad_draw_rect_corners_theme);
            mHighlightDrawable = ResourcesCompat.getDrawable(
                    context.getResources(), highlightBackground, null);
            mHighlightTextColor = typedArray.getColor(R.styleable.BizcomAdInstallProgressCustom_bizcomad_highlight_color,
                    context.getResources().getColor(R.color.bizcomad_white));
            int customBackground = typedArray.getResourceId(
                    R.styleable.BizcomAdInstallProgressCustom_bizcomad_custom_background,
                    R.drawable.selector_bizcomad_button_bg_normal);
            mCustomDrawable = ResourcesCompat.getDrawable(
                    context.getResources(), customBackground, null);
            mCustomTextColor = typedArray.getColor(R.styleable.BizcomAdInstallProgressCustom_bizcomad_custom_color,
                    context.getResources().getColor(R.color.bizcomad_btn_text));

            // For styles 0 to 3, this overwrites the four values just read from the attributes;
            // any other style keeps them.
            initButtonStyle(mButtonStyle);
            // Runs while mDownStatus is still null, so the chosen pair is applied at once and
            // mBtnStatus becomes HIGHLIGHT even when isHighLight is false.
            setHighLightMode(isHighLight);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    public void onDraw(@NotNull Canvas canvas) {
        // NORMAL hands drawing to the parent; the other two states draw only the user background
        // and the label.
        if (mBtnStatus == BTN_STATUS_NORMAL) {
            super.onDraw(canvas);
            return;
        }

        // The background covers the measured size plus SHADOW on each axis, starting at the
        // origin.
        int fullWidth = mMeasureWidth + SHADOW;
        int fullHeight = mHeight + SHADOW;
        int shadow = 0;
        int rect = 0;
        if (mUserDrawable != null) {
            onDrawBg(canvas, rect, rect, fullWidth, fullHeight, mUserDrawable);
            if (mTextView != null) {
                mTextPaint.getTextBounds(mTextView, 0, mTextView.length(), textRect);
                // The text bounds' top is negative above the baseline, so this is the offset of
                // the glyph centre from the baseline. For example, top -30 and bottom 8 give -11;
                // with fullHeight 100, the text is drawn at y 61, which centres it vertically.
                int baseLine = (textRect.bottom + textRect.top) / 2;
                mTextPaint.setColor(mUserColor);
                int textWidth = (int) mTextPaint.measureText(mTextView);
                // Horizontal centring: with fullWidth 200, text 80 wide and padding 10, leftOver
                // is 100 and startX is 60, so the text spans 60 to 140 around the centre at 100.
                int leftOver = fullWidth - textWidth - (2 * mTextPadding);
                int startX = shadow + mTextPadding + leftOver / 2;
                int x = startX;
                int y = (int) (fullHeight / 2.0f - baseLine);
                canvas.drawText(mTextView, x, y, mTextPaint);
            }
        }
    }

    /**
     * Unlike setHighLightMode, false here forces NORMAL drawing; true still goes through the
     * RUNNING check.
     */
    public void resetMode(boolean isCurrentMode) {
        if (isCurrentMode) {
            mCurrentDrawable = mHighlightDrawable;
            mCurrentTextColor = mHighlightTextColor;
            switchHighlightMode();
        } else {
            mCurrentDrawable = mCustomDrawable;
            mCurrentTextColor = mCustomTextColor;
            switchDefaultMode();
        }
    }

    private void switchDefaultMode() {
        Logger3.d(TAG, "switchDefaultMode  %d", mBtnStatus);
        mBtnStatus = BTN_STATUS_NORMAL;
        invalidate();
    }

    /**
     * While the download is RUNNING, this leaves mBtnStatus and the painted drawable unchanged;
     * otherwise it applies the current pair.
     */
    private void switchHighlightMode() {
        Logger3.d(TAG, "switchHighlightMode  %d", mBtnStatus);

        if (mDownStatus != null && mDownStatus == DownStatus.RUNNING) {
        } else {
            switchHighLightModeDirectly();
        }
    }

    /**
     * Skips the RUNNING check. The current pair must already be set, or the previous one is
     * painted again.
     */
    public void switchHighLightModeDirectly() {
        Logger3.d(TAG, "switchHighLightModeDirectly  %d", mBtnStatus);
        mBtnStatus = BTN_STATUS_HIGHLIGHT;
        mUserDrawable = mCurrentDrawable;
        mUserColor = mCurrentTextColor;
        invalidate();
    }

    /**
     * Stores the size into the parent's fields and redraws through postInvalidate, which may be
     * called off the UI thread.
     */
    public void setHeigthAndWidth(int width, int height) {
        mWidth = width;
        mHeight = height;
        postInvalidate();
    }

    /**
     * Builds both the highlight and custom pairs for styles 0 to 3 after the parent has handled
     * the style; any other value leaves the existing pairs as they were. Styles 0, 2 and 3 use the
     * same drawable and color for both pairs, so highlight and custom look identical there.
     */
    @Override
    public void initButtonStyle(int style) {
        super.initButtonStyle(style);
        switch (style) {
            case 0:
                mHighlightDrawable = ResourcesCompat.getDrawable(this.getResources(), R.drawable.selector_white_button, null);
                mHighlightTextColor = ResourcesCompat.getColor(this.getResources(), R.color.bizcomad_button_download_color, null);

                mCustomDrawable = ResourcesCompat.getDrawable(this.getResources(), R.drawable.selector_white_button, null);
                mCustomTextColor = ResourcesCompat.getColor(this.getResources(), R.color.bizcomad_button_download_color, null);
                break;

            case 1:
                mHighlightDrawable = ResourcesCompat.getDrawable(this.getResources(), R.drawable.selector_button_gray_bg, null);
                mHighlightTextColor = ResourcesCompat.getColor(this.getResources(), R.color.white, null);

                mCustomDrawable = ResourcesCompat.getDrawable(this.getResources(), R.drawable.selector_bizcomad_button_bg_normal, null);
                mCustomTextColor = ResourcesCompat.getColor(this.getResources(), R.color.bizcomad_btn_text, null);
                break;

            case 2:
                mHighlightDrawable = ResourcesCompat.getDrawable(this.getResources(), R.drawable.selector_browser_btn_color_primary, null);
                mHighlightTextColor = ResourcesCompat.getColor(this.getResources(), R.color.bizcomad_button_download_color, null);

                mCustomDrawable = ResourcesCompat.getDrawable(this.getResources(), R.drawable.selector_browser_btn_color_primary, null);
                mCustomTextColor = ResourcesCompat.getColor(this.getResources(), R.color.bizcomad_button_download_color, null);
                break;

            case 3:
                mHighlightDrawable = ResourcesCompat.getDrawable(this.getResources(), R.drawable.selector_transparent_button_stroke, null);
                mHighlightTextColor = ResourcesCompat.getColor(this.getResources(), R.color.bizcomad_button_download_color, null);

                mCustomDrawable = ResourcesCompat.getDrawable(this.getResources(), R.drawable.selector_transparent_button_stroke, null);
                mCustomTextColor = ResourcesCompat.getColor(this.getResources(), R.color.bizcomad_button_download_color, null);
                break;
        }
    }

    @Override
    public void setButtonStyle(int style) {
        // The parent applies the style first, then both pairs are rebuilt and reselected. Because
        // setHighLightMode always ends in switchHighlightMode, a NORMAL button becomes HIGHLIGHT
        // with the custom pair unless the download is RUNNING.
        super.setButtonStyle(style);
        initButtonStyle(style);
        setHighLightMode(mBtnStatus == BTN_STATUS_HIGHLIGHT);

    }

    /**
     * Null is ignored here, whereas changeBtnStatus(null) clears mDownStatus and switches to
     * highlight.
     */
    public void initStatus(@Nullable ApkDownInfo apkDownInfo) {
        if (apkDownInfo == null) {
            return;
        }
        changeBtnStatus(apkDownInfo);
    }

    /**
     * Both branches end in switchHighlightMode, so false selects the custom pair but still enters
     * HIGHLIGHT drawing when the download is not RUNNING.
     */
    public void setHighLightMode(boolean isHighLightMode) {
        if (isHighLightMode) {
            mCurrentDrawable = mHighlightDrawable;
            mCurrentTextColor = mHighlightTextColor;
        } else {
            mCurrentDrawable = mCustomDrawable;
            mCurrentTextColor = mCustomTextColor;
        }
        switchHighlightMode();
    }

    /**
     * Maps a download status to a drawing mode and adjusts the label's size and weight.
     * mDownStatus is written here only for null, UNINITIALIZED and INSTALLED, and statuses not
     * handled below leave mBtnStatus unchanged.
     */
    public void changeBtnStatus(ApkDownInfo apkDownInfo) {
        if (apkDownInfo == null) {
            mDownStatus = null;
            switchHighlightMode();
            return;
        }

        // Text style 2 uses the smaller size only while installing; every other case restores the
        // normal size.
        if (mTextStyle == 2 && apkDownInfo.getStatus() == DownStatus.INSTALLING) {
            mDefaultTextSize = mSmallTextSize;
            mTextPaint.setTextSize(mDefaultTextSize);
        } else {
            mDefaultTextSize = mNormalTextSize;
            mTextPaint.setTextSize(mDefaultTextSize);
        }
        // Typeface.create with a numeric weight exists only from API 28, so older versions keep
        // the current typeface.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mTextPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, 500, false));
        }
        // The status is recorded before the switch, so the RUNNING check sees the new, non-running
        // value and the current pair is applied.
        if (apkDownInfo.getStatus() == DownStatus.UNINITIALIZED || apkDownInfo.getStatus() == DownStatus.INSTALLED) {
            mDownStatus = apkDownInfo.getStatus();
            switchHighlightMode();
        } else if (apkDownInfo.getStatus() == DownStatus.RUNNING && mBtnStatus != BTN_STATUS_NORMAL) {
            switchDefaultMode();
        } else if (apkDownInfo.getStatus() == DownStatus.PAUSED || apkDownInfo.getStatus() == DownStatus.PREPARE) {
            switchDefaultMode();
        }
    }

    /**
     * Shows a caller-supplied background in ANIMATION state; the call is ignored while the
     * download is RUNNING.
     */
    public void updateInstallDownloadBg(Drawable bgDrawable) {
        if (mDownStatus == DownStatus.RUNNING) {
            return;
        }
        mUserDrawable = bgDrawable;
        mBtnStatus = BTN_STATUS_ANIMATION;
        invalidate();
    }

    @Override
    public void setText(String textView) {
        Logger3.p(TAG, hashCode() + " old:" + mTextView + " new:" + textView
                + "  getPkgName:" + getPkgName());

        super.setText(textView);
    }

    @Override
    public void onUpdate(@NotNull ApkDownInfo apkDownInfo) {
        Logger3.d(TAG, "onUpdate:%s", apkDownInfo);

        // The parent handles the update first. The status is stored after changeBtnStatus, so
        // RUNNING and every other status become visible to switchHighlightMode and
        // updateInstallDownloadBg, not only the ones changeBtnStatus records.
        super.onUpdate(apkDownInfo);
        changeBtnStatus(apkDownInfo);
        mDownStatus = apkDownInfo.getStatus();
    }


    @Override
    public void refreshState(@Nullable ApkDownInfo apkDownInfo) {
        super.refreshState(apkDownInfo);
        if (apkDownInfo == null) {
            return;
        }
        // Only UNINITIALIZED and INSTALLED change this view's state; other statuses rely on the
        // parent's refresh alone.
        switch (apkDownInfo.getStatus()) {
            case UNINITIALIZED:
                mDownStatus = DownStatus.UNINITIALIZED;
                switchHighlightMode();
                break;
            case INSTALLED:
                mDownStatus = DownStatus.INSTALLED;
                switchHighlightMode();
                break;
        }
    }

    @Override
    public void onDownloadStart() {
        if (mIStartDownloadListener != null) {
            mIStartDownloadListener.onStart();
        }
    }

    /**
     * A non-null theme makes every pair use the theme's color5 for text and color4 for the
     * background, and paints that background directly. mUserColor takes the parent's mTextColor
     * rather than color5. A null theme only reaches the parent.
     */
    @Override
    public void setDesignThemeRes(AdDesignThemeRes adDesignThemeRes) {
        Logger3.d(TAG, "setDesignThemeRes " + adDesignThemeRes);

        super.setDesignThemeRes(adDesignThemeRes);
        if (adDesignThemeRes != null) {
            mCurrentTextColor = adDesignThemeRes.getColor5();
            mHighlightTextColor = adDesignThemeRes.getColor5();
            mCustomTextColor = adDesignThemeRes.getColor5();

            mCurrentDrawable = getDesignThemeDrawable(adDesignThemeRes.getColor4());
            mHighlightDrawable = getDesignThemeDrawable(adDesignThemeRes.getColor4());
            mCustomDrawable = getDesignThemeDrawable(adDesignThemeRes.getColor4());

            mUserDrawable = getDesignThemeDrawable(adDesignThemeRes.getColor4());
            mUserColor = mTextColor;
            mTextPaint.setColor(mUserColor);
            setText(mTextView);
            postInvalidate();
        }
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        Logger3.d(TAG, "setTextColor color:" + color);
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
        Logger3.d(TAG, "setTextColor ColorStateList:" + colors);
    }

    public DownStatus getDownStatus() {
        return mDownStatus;
    }

    public void setDownloadListener(IStartDownloadListener IStartDownloadListener) {
        mIStartDownloadListener = IStartDownloadListener;
    }

    /**
     * Callback fired by onDownloadStart. setDownloadListener keeps a single listener, and with
     * none set the start event is dropped.
     */
    public interface IStartDownloadListener {
        void onStart();
    }
}
