/*
 * Shows a one-line or few-line strip of app details for a download-type ad: clickable privacy,
 * permission and description links, then the version and the developer, with a drawn divider
 * between parts. bindData builds the text with buildAppInfoText, which appends the parts and hands
 * the builder to ellipsizeText. ellipsizeText crops the developer and version so the whole strip
 * fits the view's max lines at its measured width. Size, configuration, color and flag changes
 * call invalidateUI, which re-runs bindData with the stored mFeedAd and mAppInfo. A tap on a link
 * opens a dialog web activity, while a tap elsewhere is forwarded to the bound ad view.
 */
package com.ixtavio.feed.api.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.apiimpl.FeedUiAdapterHelper2;
import com.ixtavio.ca.core.innerapi.provider.FeedAdImpl;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.innerapi.utils.obus.IOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.TecOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.WebOBusStatObject;
import com.ixtavio.ca.melvalor.ui.view.CenteredImageSpan;
import com.ixtavio.ca.core.play.DividerLineDrawable;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.nativead.AppInfo;

/**
 * The public, non-final hooks let subclasses change what the strip holds and how it looks:
 * onCreateAppInfoBuilder, updateTextDrawState, getPartText, getMinPartLen and getPartEllipsize.
 */
public class AppInfoView extends TextView {

    /**
     * Intent extra keys; startDialogWebActivity puts every one of these into the Intent it starts.
     */
    public static final String KEY_HTTP_URL = "http_url";
    public static final String KEY_TITLE = "title";
    public static final String KEY_DARK_MODE = "dark_mode";
    public static final String KEY_DARK_MODE_OVERLAY = "dark_mode_overlay";
    // 是否取消详情页的退出动画
    public static final String KEY_CANCEL_EXIT_ANIMATION = "cancel_exit_animation";
    // 详情页是否在锁屏时展示
    public static final String KEY_SHOW_WHEN_LOCKED = "show_when_locked";

    // 底部状态栏、导航栏的颜色是否强制改为暗色
    public static final String KEY_NAVI_BAR_DARK = "navi_bar_dark";

    private static final String TAG = "AppInfoView";

    /**
     * Part types passed to getPartText, TextSpan, updateTextDrawState and getMinPartLen so each
     * part can be styled and cropped on its own.
     */
    public static final int PART_DEVELOPER = 0;//开发者
    public static final int PART_VERSION = 1;//版本号
    public static final int PART_LINK_PRIVACY = 2;//隐私
    public static final int PART_LINK_PERMISSION = 3;//权限
    public static final int PART_LINK_DESC = 4;//介绍
    public static final int PART_DIVIDER_LINE = 5;//间隔分割符

    public static final int CROP_DEVELOPER_FIRST = 0;
    public static final int CROP_VERSION_FIRST = 1;

    public static final int SEQUENCE_DEFAULT = 0;
    public static final int SEQUENCE_LINK_FIRST = 1;

    /**
     * One drawable is shared by every divider span built in getDividingLineInternal, so recoloring
     * it in onTextColorChanged affects all dividers once the text is rebuilt.
     */
    private final DividerLineDrawable mDividerLineDrawable = new DividerLineDrawable();

    private boolean mIsShowAppInfo = true;
    private boolean mIsShowDesc = true;
    /**
     * Set by a link span's onClick so the view-level click listener does not also forward the same
     * tap to the ad view; cleared after that listener runs and when window focus returns.
     */
    private boolean mSpanClicked;
    private boolean mNaviBarForceDark;

    private FeedAd mFeedAd;
    private AppInfo mAppInfo;

    /**
     * -1 means not yet captured. revertMaxLine stores the first max-lines value it sees here, so
     * the setMaxLines(2) of the two-line fallback can be undone on every rebind.
     */
    private int mOriginMaxLine = -1;
    /**
     * onSizeChanged decrements this on each call, so only the first three size changes rebind
     * synchronously.
     */
    private int mMaxSyncInvalidateCount = 3;

    /**
     * Sent to the web activity as KEY_DARK_MODE, 1 when true and 0 when false.
     */
    private boolean mDialogForceDarkMode;

    /**
     * Receives taps outside the link spans; set by either binNativeAdView overload and may stay
     * null.
     */
    private ViewGroup mNativeAdView;

    /**
     * Rebinds from the stored fields rather than from arguments, so a posted run uses whatever ad
     * was bound last; it is removed before each bind or post so at most one run is queued.
     */
    private final Runnable mBindDataRunnable = new Runnable() {
        @Override
        public void run() {
            AppInfoView.this.bindData(AppInfoView.this.mFeedAd, AppInfoView.this.mAppInfo);
        }
    };

    public AppInfoView(Context context) {
        super(context);
    }

    public AppInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsShowAppInfo(boolean isShowAppInfo) {
        if (mIsShowAppInfo != isShowAppInfo) {
            mIsShowAppInfo = isShowAppInfo;
            invalidateUI();
        }
    }

    public void setShowDesc(boolean showDesc) {
        if (mIsShowDesc != showDesc) {
            mIsShowDesc = showDesc;
            invalidateUI();
        }
    }

    public void setDialogForceDarkMode(boolean forceDarkMode) {
        mDialogForceDarkMode = forceDarkMode;
    }

    public boolean isDialogForceDarkMode() {
        return mDialogForceDarkMode;
    }

    public void setNaviBarForceDark(boolean naviBarForceDark) {
        mNaviBarForceDark = naviBarForceDark;
    }

    /**
     * Shortcut that takes the AppInfo from the ad itself.
     */
    public boolean bindData(@NonNull FeedAd feedAd) {
        return bindData(feedAd, feedAd.getAppInfo());
    }

    /**
     * Returns whether any text was produced; with no text the view is set to GONE.
     */
    public boolean bindData(@Nullable FeedAd feedAd, @Nullable AppInfo appInfo) {
        // A direct bind makes any queued rebind redundant, so it is cancelled first.
        removeCallbacks(mBindDataRunnable);
        mFeedAd = feedAd;
        mAppInfo = appInfo;

        // ellipsizeText reads getMaxLines and may raise it to 2, so the original limit is restored
        // before the new text is built and measured.
        revertMaxLine();

        CharSequence appInfoText = buildAppInfoText(feedAd, appInfo);
        LogTool.dArray(TAG, "setAppInfo: appInfoText = ", appInfoText, ",textSize=", getTextSize());
        boolean hasText = !TextUtils.isEmpty(appInfoText);
        // TextUtils.isEmpty is true for both null and "", so an ad without app info or a
        // non-download ad hides the view.
        setVisibility(hasText ? VISIBLE : GONE);
        setText(appInfoText);

        // ClickableSpans only receive taps when a LinkMovementMethod handles the view's touch
        // events.
        setMovementMethod(LinkMovementMethod.getInstance());

        // A tap outside the links goes to the template's subtitle view when the bound view is a
        // NativeAdTemplateView that has one, otherwise to the bound view itself; nothing happens
        // when no view is bound.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogTool.d(TAG, "onClick: appInfoView mSpanClicked = " + mSpanClicked);
                if (!mSpanClicked) {
                    TextView view = null;
                    final ViewGroup templateView = mNativeAdView;
                    if (templateView instanceof NativeAdTemplateView) {
                        view = ((NativeAdTemplateView) templateView).getSubTitleView();
                    }
                    if (view != null) {
                        view.performClick();
                    } else if (templateView != null) {
                        templateView.performClick();
                    }
                }
                // Cleared on every click so only the tap that hit a span is skipped.
                mSpanClicked = false;
            }
        });

        return hasText;
    }

    /**
     * Called with the still-empty builder before any part is added; anything a subclass appends
     * here counts as existing text, so the first link or the version then gets a leading divider.
     */
    @SuppressWarnings("WeakerAccess")
    public void onCreateAppInfoBuilder(@NonNull FeedAd feedAd, @NonNull SpannableStringBuilder stringBuilder) {
        // Empty Implementation
    }

    // 是否为下载类型的按钮
    public boolean isDownloadBtn(@Nullable FeedAd feedAd) {
        // True only for a FeedAdImpl whose native ad has interaction type 3 and whose download
        // type is not 1; any other ad, including null, gives false.
        boolean isDownloadBtn = false;
        if (feedAd instanceof FeedAdImpl) {
            isDownloadBtn = feedAd.getNativeAd().getInteractionType() == 3 && ((FeedAdImpl) feedAd).getDownloadType() != 1;
        }
        return isDownloadBtn;
    }

    /**
     * Both the show flag and a download-type ad are required, so clearing either makes
     * buildAppInfoText return null.
     */
    private boolean shouldShowAppInfo(@Nullable FeedAd feedAd){
        boolean isDownloadBtn = isDownloadBtn(feedAd);
        LogTool.dArray(TAG, "shouldShowAppInfo,isDownloadBtn", isDownloadBtn, ",isShowAppInfo=", mIsShowAppInfo);
        return mIsShowAppInfo && isDownloadBtn;
    }

    // 构建AppInfoText
    @SuppressWarnings("all")
    @Nullable
    public CharSequence buildAppInfoText(@Nullable FeedAd feedAd, AppInfo appInfo) {
        // Returning null makes bindData hide the view.
        if (appInfo == null || !shouldShowAppInfo(feedAd)) {
            return null;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder("");
        if (feedAd != null) {
            onCreateAppInfoBuilder(feedAd, ssb);
        }
        /**开发者、版本、权限、隐私、应用介绍***/
        final CharSequence versionText = getPartText(PART_VERSION, appInfo);
        final CharSequence developerText = getPartText(PART_DEVELOPER, appInfo);

        //先追加隐私、权限、应用介绍
        boolean append = appendLinkTexts(ssb, appInfo);

        //拼接版本号、开发者
        //注意：获取到起始位置
        final int versionStart = appendText(ssb, PART_VERSION, versionText);
        final int developerStart = appendText(ssb, PART_DEVELOPER, developerText);

        // An empty builder means no links, no version and no developer, so null is returned and
        // the view hides.
        if (ssb.length() > 0) {
            // The trailing space is added before measuring, so its width counts toward the fixed
            // remainder that ellipsizeText subtracts.
            if (append) ssb.append(" ");

            // The returned builder may be the same object cropped in place or a separately built
            // two-line version.
            return ellipsizeText(this, ssb, versionText, versionStart, developerText, developerStart);
        }

        return null;
    }

    /**
     * 对开发者、版本号进行裁剪，使整段文字不超过最大行数
     *
     * @param textView          需要控制的TextView
     * @param stringBuilder     展示的字符串，会在该函数里进行裁剪处理
     * @param versionText       需要被裁剪的（版本号）
     * @param versionStartPos   版本号的起始位置
     * @param developerText     需要被裁剪的（开发者）
     * @param developerStartPos 开发者的起始位置
     * @return 最终展示文字的SpannableStringBuilder，如果布局没有超出，即为传入的stringBuilder
     */
    @SuppressWarnings("PointlessBooleanExpression")
    private SpannableStringBuilder ellipsizeText(
            @NonNull TextView textView,
            @NonNull SpannableStringBuilder stringBuilder,
            @Nullable CharSequence versionText,
            int versionStartPos,
            @Nullable CharSequence developerText,
            int developerStartPos) {

        // Defaults to the input, so any skipped case or exception returns the text as built,
        // possibly with crops already applied in place.
        SpannableStringBuilder finalStringBuilder = stringBuilder;
        try {
            long costTime = System.currentTimeMillis();
            // Null parts become "" so the length and width arithmetic below works for missing
            // versions or developers.
            if (versionText == null)
                versionText = "";
            if (developerText == null)
                developerText = "";
            //拿到对应的省略符号
            CharSequence versionEllipsize = getPartEllipsize(PART_VERSION);
            CharSequence developerEllipsize = getPartEllipsize(PART_DEVELOPER);
            if (versionEllipsize == null)
                versionEllipsize = "";
            if (developerEllipsize == null)
                developerEllipsize = "";
            TextPaint paint = textView.getPaint();
            // Content width excluding padding and compound drawables; it is 0 before the first
            // measure, which skips cropping until onSizeChanged triggers a rebind.
            int width = textView.getMeasuredWidth() - textView.getTotalPaddingLeft() - textView.getTotalPaddingRight();
            final int maxLines = textView.getMaxLines();
            // Cropping needs a finite positive line limit, a paint and a real width; otherwise the
            // text is returned uncropped.
            if (maxLines > 0 && maxLines != Integer.MAX_VALUE && paint != null && width > 0) {
                //原始文字的SpannableStringBuilder记录下
                SpannableStringBuilder originSpaceStringBuilder = new SpannableStringBuilder(stringBuilder);
                //不限行数布局，求出总宽度
                StaticLayout monoLayout = createLayout(textView, stringBuilder, width, -1);
                int monoLineCount = monoLayout.getLineCount();
                // Sum of the ceiled line widths of an unlimited layout, which is roughly the width
                // the whole text would take on a single line.
                int pureLineWidth = getTotalWidth(monoLayout);
                // Example: width 300, maxLines 2 and a total of 720 gives 720 - 600 = 120 pixels
                // over.
                float exceedWidth = pureLineWidth - width * maxLines;
                // The line-count check also catches text that fits by width but wraps into extra
                // lines because words do not break exactly at the edge.
                if (exceedWidth > 0 || monoLineCount > maxLines) {
                    int pureStringLength = stringBuilder.length();
                    int versionTextLength = versionText.length();
                    int developerTextLength = developerText.length();

                    //测量省略符号的宽度
                    int versionEllipsizeWidthInt = (int) Math.ceil(paint.measureText(versionEllipsize.toString()));
                    int developerEllipsizeWidthInt = (int) Math.ceil(paint.measureText(developerEllipsize.toString()));

                    //测量开发者每个字符的宽度
                    float[] developerTextWidth = getTextWidths(textView, developerText);
                    //求出总宽度
                    int developerTotalWidth = getTotalWidth(developerTextWidth);

                    //测量版本号每个字符的宽度
                    float[] versionTextWidth = getTextWidths(textView, versionText);
                    //求出总宽度
                    int versionTotalWidth = getTotalWidth(versionTextWidth);

                    //除开发者、版本号以外的文字宽度
                    int remain = pureLineWidth - developerTotalWidth - versionTotalWidth;
                    //开发者、版本号可使用的总宽度
                    int available = width * maxLines - remain;

                    int ellipsizedLineCount;
                    int ellipsizeCount = 0;
                    int extraExceedWidth = 0;
                    // By default the minimum is 4 characters for the version and 3 for the
                    // developer; the minimum texts are those prefixes plus the ellipsis, or the
                    // whole part when it is not longer.
                    int minVersionLength = getMinPartLen(PART_VERSION, mAppInfo);
                    int minDeveloperLen = getMinPartLen(PART_DEVELOPER, mAppInfo);
                    String minVersionText = getMinPartText(PART_VERSION, mAppInfo);
                    String minDeveloperText = getMinPartText(PART_DEVELOPER, mAppInfo);
                    int minVersionWidth = (int) Math.ceil(paint.measureText(minVersionText));
                    int minDeveloperWidth = (int) Math.ceil(paint.measureText(minDeveloperText));
                    boolean isLoop;
                    boolean isAtLowerLimit;
                    boolean lineExceed;
                    // Up to three passes: crop, insert line breaks, lay out, and if lines still
                    // overflow, add the overflow width to extraExceedWidth and retry from the
                    // original text.
                    do {
                        // The developer is cropped first because it lies after the version, so
                        // replacing it leaves versionStartPos valid; cropping the version first
                        // would shift the developer's offset.
                        finalStringBuilder = stringBuilder;
                        //先裁剪开发者，为版本号预留最小宽度
                        int developerResidue = calculateAndCropText(stringBuilder, available - versionEllipsizeWidthInt - extraExceedWidth, minVersionWidth, developerText, developerTextWidth,
                                minDeveloperLen, developerStartPos, developerEllipsize, developerEllipsizeWidthInt, false, null);
                        //再用剩余宽度裁剪版本号，最多保留最小长度
                        calculateAndCropText(stringBuilder, developerResidue, 0, versionText, versionTextWidth, minVersionLength, versionStartPos, versionEllipsize,
                                versionEllipsizeWidthInt, true, null);
                        //开发者、版本号是否都已裁剪到最小长度
                        isAtLowerLimit = pureStringLength - versionTextLength - developerTextLength
                                == stringBuilder.length() - minDeveloperText.length() - minVersionText.length();

                        //裁剪之后，重新加入换行标记
                        for (int lineIndex = 1; lineIndex < maxLines; lineIndex++) {
                            if (width * lineIndex >= pureLineWidth) {
                                break;
                            }
                            int offsetForMax = paint.breakText(stringBuilder.toString(), true, width * lineIndex, null);
                            stringBuilder.insert(offsetForMax, "\n");
                        }

                        // The layout is built without a line limit so the real number of lines,
                        // including any overflow, can be counted.
                        StaticLayout ellipsizedLayout = createLayout(textView, stringBuilder, width, -1);
                        ellipsizedLineCount = ellipsizedLayout.getLineCount();
                        //如果行数还是超了，记录超出部分的宽度，下一次裁剪时扣除
                        lineExceed = ellipsizedLineCount > maxLines;
                        // The widths of all lines past the limit are added up, and the next pass
                        // subtracts this sum from the developer's budget; the sum keeps growing
                        // across passes.
                        if (lineExceed) {
                            for (int i = maxLines; i < ellipsizedLineCount; i++) {
                                extraExceedWidth += (int) Math.ceil(ellipsizedLayout.getLineWidth(i));
                            }
                        }

                        LogTool.dArray(TAG, "ellipsizeText: totalTextWidth = ", pureLineWidth,
                                ", viewWidth = ", width,
                                ", maxLines = ", maxLines,
                                ", exceedWidth = ", exceedWidth,
                                ", totalDeveloperWidth = ", developerTotalWidth,
                                ", developer = ", developerText,
                                ", totalDeveloperLength = ", developerTextLength,
                                ", version = ", versionText,
                                ", totalVersionWidth = ", versionTotalWidth,
                                ", minVersionLength =", minVersionLength,
                                ", minVersionText =", minVersionText,
                                ", minVersionWidth =", minVersionWidth,
                                ", versionLength =", versionTextLength,
                                ", minDeveloperLen =", minDeveloperLen,
                                ", minDeveloperText =", minDeveloperText,
                                ", minDeveloperWidth =", minDeveloperWidth,
                                ", ellipsizedLineCount = ", ellipsizedLineCount,
                                ", lineExceed = ", lineExceed,
                                ", ellipsizeCount = ", ellipsizeCount,
                                ", extraExceedWidth = ", extraExceedWidth,
                                ", textSize = ", textView.getTextSize(),
                                ", isAtLowerLimit = ", isAtLowerLimit,
                                ", mOriginMaxLine = ", mOriginMaxLine,
                                ", costTime = ", System.currentTimeMillis() - costTime,
                                ", stringBuilder = ", stringBuilder);
                        ellipsizeCount++;
                        // A retry only helps when lines still overflow and the parts are not yet
                        // at their minimum lengths.
                        isLoop = lineExceed && !isAtLowerLimit;
                        // The builder now holds crops and inserted newlines, so a retry must start
                        // again from the saved copy; on the third pass it is not reset, so that
                        // pass's result is kept.
                        if (isLoop && ellipsizeCount < 3) {
                            //仍然超出，用原始文字重新裁剪
                            stringBuilder = new SpannableStringBuilder(originSpaceStringBuilder);
                        }
                        //最多循环3次。
                        if (ellipsizeCount >= 3) {
                            break;
                        }
                    } while (isLoop);
                    // The last pass's text is used even when it still overflows.
                    finalStringBuilder = stringBuilder;
                    // Fallback when even the minimum lengths overflow: only for an originally
                    // single-line view with a developer, the version is cropped and ends in a
                    // newline, the developer gets a full line of its own, and the view is allowed
                    // 2 lines.
                    if (isAtLowerLimit && lineExceed) {
                        try {
                            int initMaxLine = mOriginMaxLine;
                            if (initMaxLine == 1 && developerTextLength > 0) {
                                //基于原始文字重新裁剪开发者
                                calculateAndCropText(originSpaceStringBuilder, width, 0, developerText, developerTextWidth, minDeveloperLen,
                                        developerStartPos, developerEllipsize, developerEllipsizeWidthInt, false, null);

                                //移除版本号和开发者之间的分隔符
                                CharSequence dividingLine = getDividingLineInternal();
                                // The divider is dividingLine.length() characters long and sits
                                // right before the developer, so this removes exactly it.
                                originSpaceStringBuilder.replace(developerStartPos - dividingLine.length(), developerStartPos, "");

                                //裁剪版本号并在其后换行，开发者放到第二行
                                int residueWidth = calculateAndCropText(originSpaceStringBuilder,
                                        available + (int) Math.ceil(paint.measureText(dividingLine.toString())), 0, versionText, versionTextWidth, minVersionLength,
                                        versionStartPos, versionEllipsize, versionEllipsizeWidthInt, false, "\n");

                                LogTool.dArray(TAG, "ellipsizeText: dividingLine = ", dividingLine,
                                        ", dividingLine.length() = ", dividingLine.length(),
                                        ", residueWidth = ", residueWidth);
                                // A negative residue means the version did not fit its budget, and
                                // the single-line text from the loop is kept.
                                if (residueWidth >= 0) {
                                    // revertMaxLine on the next bind puts the original limit back.
                                    setMaxLines(2);
                                    finalStringBuilder = originSpaceStringBuilder;
                                }
                            }
                        } catch (Throwable e) {
                            // A failure here keeps the loop's result.
                            LogTool.d(TAG, "ellipsizeText: ", e);
                        }
                    }
                } else {
                    LogTool.dArray(TAG, "ellipsizeText: totalTextWidth = ", pureLineWidth,
                            ", viewWidth = ", width,
                            ", maxLines = ", maxLines,
                            ", exceedWidth = ", exceedWidth,
                            ", developer = ", developerText,
                            ", version = ", versionText,
                            ", costTime = ", System.currentTimeMillis() - costTime,
                            ", stringBuilder = ", stringBuilder);
                }
            }
        } catch (Throwable throwable) {
            LogTool.d(TAG, "ellipsizeText: ", throwable);
        }
        return finalStringBuilder;
    }

    /**
     * 计算一段字符的总宽度
     */
    private static int getCharsWidth(float[] developerTextWidth, int displayLength) {
        // Sums the ceiled widths of the first displayLength characters. Example: widths [7.2, 8.1,
        // 6.0] with displayLength 2 give 8 + 9 = 17.
        if (developerTextWidth == null || developerTextWidth.length == 0 || displayLength == 0) {
            return 0;
        }
        int developerTotalWidth = 0;
        int developerTextLength = developerTextWidth.length;
        for (int i = 0; i < developerTextLength; i++) {
            float charWidth = developerTextWidth[i];
            int charWidthInt = (int) Math.ceil(charWidth);
            developerTotalWidth += charWidthInt;
            if (i + 1 >= displayLength) {
                break;
            }
        }
        return developerTotalWidth;
    }


    @SuppressWarnings("WeakerAccess")
    public void invalidateUI() {
        // The public variant always posts the rebind.
        invalidateUI(false);
    }

    /**
     * 刷新可裁剪文字的UI，syncInvalidate为true时同步执行
     */
    @SuppressWarnings("PointlessBooleanExpression")
    private void invalidateUI(boolean syncInvalidate) {
        // Does nothing until bindData has stored an AppInfo; cancelling any pending run first
        // folds repeated calls into one rebind.
        if (mAppInfo != null) {
            removeCallbacks(mBindDataRunnable);
            if (syncInvalidate) {
                // A synchronous run rebinds within the current call, so the text is cropped for
                // the new size before it is drawn.
                mBindDataRunnable.run();
            } else {
                post(mBindDataRunnable);
            }
        }
    }

    @Deprecated
    public CharSequence getDividingLine() {
        // Returns a newly built divider each time.
        return getDividingLineInternal();
    }

    @Deprecated
    public void setDividingLine(@NonNull CharSequence dividingLine) {
        // 分割线不支持自定义
    }

    @NonNull
    private CharSequence getDividingLineInternal() {
        // Five spaces carrying one centered image span; the fallback in ellipsizeText depends on
        // this length to remove a divider.
        SpannableStringBuilder ssb = new SpannableStringBuilder("");
        Drawable drawable = mDividerLineDrawable;
        // 使用InsetDrawable在分割线四周留白
        int horizontalInset = FeedUtilities.dp2px(4.0F);
        int verticalInset = FeedUtilities.dp2px(2.0F);
        InsetDrawable insetDrawable = new InsetDrawable(drawable, horizontalInset, verticalInset, horizontalInset, verticalInset);
        // The bounds are the drawable's minimum size plus twice the inset on each axis: 4dp left
        // and right, 2dp top and bottom.
        insetDrawable.setBounds(0, 0, drawable.getMinimumWidth() + horizontalInset * 2, drawable.getMinimumHeight() + verticalInset * 2);
        ssb.append("     ", new CenteredImageSpan(insetDrawable), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Styles one part's text through updateTextDrawState; the base class is applied afterwards, so
     * any values the appearance span carries take precedence.
     */
    public class TextSpan extends TextAppearanceSpan {
        private final int mPartType;

        public TextSpan(int partType) {
            super(AppInfoView.this.getContext(), -1);
            mPartType = partType;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // 根据mPartType定制各部分的样式
            updateTextDrawState(mPartType, ds);
            super.updateDrawState(ds);
        }
    }

    /**
     * 设置各部分文字的样式
     *
     * @param partType 文字所属的部分
     * @param ds       textPaint.
     */
    public void updateTextDrawState(int partType, @NonNull TextPaint ds) {
        // The same style applies to every part type: the current text color, no underline and no
        // fake bold, so links look like plain text unless a subclass overrides this.
        ds.setColor(getCurrentTextColor());
        ds.setUnderlineText(false);
        ds.setFakeBoldText(false);
    }

    @Deprecated
    public void setClickableTextColor(int color) {
        // 与文本颜色保持一致
    }

    @Deprecated
    public int getClickableTextColor() {
        // 与文本颜色保持一致
        return getCurrentTextColor();
    }

    @Deprecated
    public boolean isClickSpanBold() {
        return false;
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
        // Recolors the dividers and rebuilds the text.
        onTextColorChanged();
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        onTextColorChanged();
    }

    /**
     * The divider is recolored from the text color's brightness, then a rebind rebuilds the spans.
     */
    private void onTextColorChanged() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // 根据文本颜色的亮度，判断分割线该使用浅色还是深色
                int color = getCurrentTextColor();
                // Weighted brightness out of 255. Example: white (255, 255, 255) gives 255, so a
                // translucent white divider is used; black gives 0 and a translucent black one.
                int avg = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
                mDividerLineDrawable.setColor(avg > 127 ? 0x33ffffff : 0x1F000000);

                invalidateUI();
            }
        };
        post(runnable);
    }

    @Nullable
    public CharSequence getPartText(int partType, @NonNull AppInfo appInfo) {
        // Any part type that is not handled below yields "".
        CharSequence partText = "";
        if (partType == PART_DEVELOPER) {
            CharSequence developer = appInfo.getDeveloper();
            // The developer is returned unchanged and may be null.
            partText = (developer);
        } else if (partType == PART_VERSION) {
            String version = appInfo.getVersionName();
            if (!TextUtils.isEmpty(version)) {
                // "2.1.0" becomes "V2.1.0"; a null or empty version stays as it is.
                version = "V" + version;
            }
            partText = version;
        } else if (partType == PART_LINK_PRIVACY) {
            partText = "隐私";
        } else if (partType == PART_LINK_PERMISSION) {
            partText = "权限";
        } else if (partType == PART_LINK_DESC) {
            partText = "介绍";
        } else if (partType == PART_DIVIDER_LINE) {
            // Each call builds a new divider sequence.
            partText = getDividingLineInternal();
        }
        return partText;
    }

    @Deprecated
    public void setCropSequence(int sequence) {
    }

    @Deprecated
    public void setTextSequence(int sequence) {
    }

    /**
     * 各部分裁剪后最少保留的字符数
     */
    public int getMinPartLen(int partType, @NonNull AppInfo appInfo) {
        // A minimum of 4 for the version covers the "V" plus three characters. Example: "V2.1.0"
        // crops no further than "V2.1..." .
        if (partType == PART_VERSION) {
            return 4;
        } else {
            return 3;
        }
    }

    /**
     * 根据partType返回裁剪文字后追加的省略号。
     */
    @SuppressWarnings("WeakerAccess")
    @Nullable
    public CharSequence getPartEllipsize(int partType) {
        // The same ellipsis is used for every part; callers turn a null into "".
        return "...";
    }

    /**
     * 用指定文字替换stringBuilder中对应的部分，并裁剪到displayLength
     */
    private static void cropAndReplaceText(SpannableStringBuilder stringBuilder,
                                           CharSequence developerText,
                                           int start,
                                           int displayLength,
                                           CharSequence developerEllipsize,

                                           CharSequence appendMore) {
        // Replaces the range [start, start + full text length) with the first displayLength
        // characters, the ellipsis when shortened, and appendMore; this requires the range to
        // still hold the part's original text. Example: "Example Studio" with displayLength 5
        // becomes "Examp...".
        if (stringBuilder != null && developerText != null && displayLength > 0 && displayLength <= developerText.length()) {
            int developerTextLength = developerText.length();
            SpannableStringBuilder developerDisplayText = new SpannableStringBuilder(developerText.subSequence(0, displayLength))
                    .append(displayLength >= developerTextLength ? "" : developerEllipsize);
            if (appendMore != null) {
                developerDisplayText = developerDisplayText.append(appendMore);
            }
            LogTool.d(TAG, "cropAndReplaceText: endAppend = " + appendMore + ", displayText = " + developerDisplayText);
            //选中区域都需要裁剪
            stringBuilder.replace(start, developerTextLength + start, developerDisplayText);
        }
    }

    /**
     * 按可用宽度裁剪一部分文字，返回裁剪后剩余的宽度
     */
    private static int calculateAndCropText(@NonNull SpannableStringBuilder stringBuilder,
                                            //可使用的展示空间宽度
                                            int residue,
                                            //需要预留的宽度
                                            int fixedMinSpace,
                                            @NonNull CharSequence developerText,
                                            float[] developerTextWidth,
                                            int minTextLen,
                                            int start,
                                            @NonNull CharSequence developerEllipsize,
                                            int developerEllipsizeWidthInt,
                                            boolean isReverse,
                                            CharSequence appendMore) {
        int displayLength;
        int space;
        // When residue exceeds the reserve, only the width beyond the reserve is used to fit
        // characters, while the reserve stays in the returned leftover for the next part;
        // otherwise just the minimum length is shown.
        if (residue > fixedMinSpace) {
            //residue 减掉预留空间= afterResidue
            int afterResidue = residue - fixedMinSpace;
            //在剩余宽度内最多可以展示多少文字（至少minTextLen）
            displayLength = getMaxCharNum(afterResidue, developerTextWidth, minTextLen, developerEllipsizeWidthInt);
            space = afterResidue + fixedMinSpace;
        } else {
            space = residue;
            displayLength = minTextLen;
        }
        // The version call passes isReverse, so it is never shown longer than its minimum once
        // cropping runs.
        if (isReverse && displayLength > minTextLen) {
            displayLength = minTextLen;
        }

        //减去展示文字的宽度，有裁剪时再减去省略号的宽度
        int afterSpace = space - getCharsWidth(developerTextWidth, displayLength)
                - ((displayLength > 0 && displayLength < developerText.length()) ? developerEllipsizeWidthInt : 0);

        //最后裁剪文字
        cropAndReplaceText(stringBuilder, developerText, start, displayLength, developerEllipsize, appendMore);

        // The crop is logged with its displayed length, the budget before and after, and the
        // reserved width.
        LogTool.iArray(TAG, "calculateAndCropText,displayLength= ", displayLength,
                "crop stringBuilder=", stringBuilder,
                "before space=", residue,
                "after space=", afterSpace,
                "reservedSpace=", fixedMinSpace);
        // The leftover can be negative when the minimum text does not fit. Example: residue 215,
        // reserve 55, 16-pixel characters and a 15-pixel ellipsis keep 9 characters (144 pixels),
        // returning 215 - 144 - 15 = 56 for the version.
        return afterSpace;
    }

    /**
     * 计算char最大序列展示的数量（返回值展示的数量是<=它的）
     *
     * @param residue         可分配的总宽度
     * @param textSingleWidth 单个文字的宽度
     */
    private static int getMaxCharNum(int residue, float[] textSingleWidth, int minTextLen, int developerEllipsizeWidthInt) {
        // A null widths array gives 0 characters.
        if (textSingleWidth == null) {
            return 0;
        }
        int developerTextLength = textSingleWidth.length;
        int developerTotalWidth = 0;
        int displayLength = 0;
        for (int i = 0; i < developerTextLength; i++) {
            float charWidth = textSingleWidth[i];
            int charWidthInt = (int) Math.ceil(charWidth);
            // The first minTextLen characters are always counted, even past the budget; each later
            // one is kept only while its width plus the ellipsis stays strictly below residue,
            // with no ellipsis counted for the final character.
            if (i >= minTextLen) {
                int numlen = (i < developerTextLength - 1) ? developerEllipsizeWidthInt : 0;
                if (developerTotalWidth + charWidthInt + numlen >= residue) {
                    break;
                }
            }
            displayLength++;
            developerTotalWidth += charWidthInt;
        }
        return displayLength;
    }

    /**
     * One width per character, measured with the view's own paint; null when the view or the text
     * is null.
     */
    private static float[] getTextWidths(TextView msgTv, CharSequence developer) {
        float[] textWidth = null;
        if (msgTv != null && developer != null) {
            //逐字测量宽度
            textWidth = new float[developer.length()];
            msgTv.getPaint().getTextWidths(developer, 0, developer.length(), textWidth);
        }
        return textWidth;
    }

    /**
     * Plain-string minimum text, used both to measure the reserved width and to detect when both
     * parts sit at their lower limit.
     */
    private String getMinPartText(int partType, @NonNull AppInfo appInfo) {
        String versionText = "";
        int cropSequence = getMinPartLen(partType, appInfo);
        CharSequence partText = getPartText(partType, appInfo);
        if (!TextUtils.isEmpty(partText) && partText.length() > cropSequence) {
            //最少展示的文字加上省略号
            SpannableStringBuilder developerEditable = new SpannableStringBuilder(partText.subSequence(0, cropSequence)).append(getPartEllipsize(partType));
            versionText = (developerEditable.toString());
        } else {
            versionText = (partText != null ? partText.toString() : "");
        }
        return versionText;
    }

    /**
     * 求出一段文字的总宽度
     */
    private static int getTotalWidth(float[] developerTextWidth) {
        // The total width of all characters, or 0 for null.
        return getCharsWidth(developerTextWidth, developerTextWidth != null ? developerTextWidth.length : 0);
    }

    /**
     * Adds up the ceiled width of every laid-out line, so wrapped text is measured as one long
     * run.
     */
    private static int getTotalWidth(StaticLayout developerLayout) {
        int totalDeveloperWidth = 0;
        if (developerLayout != null) {
            int lineCount = developerLayout.getLineCount();
            for (int i = 0; i < lineCount; i++) {
                totalDeveloperWidth += (int) Math.ceil(developerLayout.getLineWidth(i));
            }
        }
        return totalDeveloperWidth;
    }

    /**
     * The order is privacy, then permission, then description when allowed; each link is added
     * only when its URL is non-empty, and the result is true if any link was added.
     */
    public boolean appendLinkTexts(SpannableStringBuilder ssb, AppInfo appInfo) {
        boolean append = false;
        append |= appendLinkText(PART_LINK_PRIVACY, ssb, appInfo.getPrivacyUrl(), getPartText(PART_LINK_PRIVACY, appInfo), "隐私政策");
        append |= appendLinkText(PART_LINK_PERMISSION, ssb, appInfo.getPermissionUrl(), getPartText(PART_LINK_PERMISSION, appInfo), "应用权限");
        if (mIsShowDesc) {
            append |= appendLinkText(PART_LINK_DESC, ssb, appInfo.getDescUrl(), getPartText(PART_LINK_DESC, appInfo), "应用介绍");
        }
        return append;
    }

    /**
     * A divider comes first only when text already exists. Example: a builder of length 12 plus a
     * 5-character divider returns a start of 17.
     */
    private int appendText(SpannableStringBuilder stringBuilder, int partType, CharSequence partText) {
        int start = -1;
        if (!TextUtils.isEmpty(partText)) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(getDividingLineInternal(), new TextSpan(PART_DIVIDER_LINE), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            start = stringBuilder.length();
            stringBuilder.append(partText, new TextSpan(partType), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return start;
    }

    /**
     * The URL and title are captured by the span, so a later tap opens the values seen at build
     * time.
     */
    private boolean appendLinkText(int partType, SpannableStringBuilder ssb, final String linkUrl, final CharSequence text, final String title) {
        if (!TextUtils.isEmpty(linkUrl)) {
            if (ssb.length() > 0) {
                ssb.append(getDividingLineInternal(), new TextSpan(PART_DIVIDER_LINE), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ssb.append(text, new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Overriding the draw state drops ClickableSpan's default underline and link
                    // color in favor of the part's style.
                    updateTextDrawState(partType, ds);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    LogTool.d(TAG, "onClick: " + text);
                    // The flag is set before the web activity opens so the view-level listener
                    // skips forwarding this tap.
                    mSpanClicked = true;
                    startDialogWebActivity(linkUrl, title);
                }
            }, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return true;
        }
        return false;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //前几次尺寸变化时同步刷新，之后改为post刷新
        boolean syncInvalidate = mMaxSyncInvalidateCount-- > 0;
        invalidateUI(syncInvalidate);
    }

    private void revertMaxLine() {
        // The value is captured only on the first bind, so a max-lines value set by a caller
        // afterwards is replaced by the captured one on the next bind.
        if (mOriginMaxLine == -1) {
            mOriginMaxLine = getMaxLines();
        }
        setMaxLines(mOriginMaxLine);
        LogTool.dArray(TAG, "revertMaxLine,initMaxLine=", mOriginMaxLine);
    }

    /**
     * Mirrors the view's line spacing, font padding, break strategy and hyphenation so counted
     * lines match what the TextView renders; a negative maxLine means no limit.
     */
    private static StaticLayout createLayout(TextView textView, CharSequence stringBuilder, int width,
                                             int maxLine) {
        final Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
        float spacingMult = textView.getLineSpacingMultiplier();
        float spacingAdd = textView.getLineSpacingExtra();
        boolean includePadding = textView.getIncludeFontPadding();
        if (Build.VERSION.SDK_INT >= 23) {
            LogTool.d(TAG, "createLayout: getBreakStrategy = " + textView.getBreakStrategy());

            StaticLayout.Builder builder = StaticLayout.Builder.obtain(stringBuilder, 0, stringBuilder.length(), textView.getPaint(), width);
            builder.setAlignment(alignment)
                    .setLineSpacing(spacingAdd, spacingMult)
                    .setIncludePad(includePadding)
                    .setBreakStrategy(textView.getBreakStrategy())
                    .setHyphenationFrequency(textView.getHyphenationFrequency())
                    .setMaxLines(maxLine < 0 ? Integer.MAX_VALUE : maxLine);
            // The text direction is fixed to first-strong with left-to-right as the fallback.
            builder.setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR);
            return builder.build();
        } else {
            // Before API 23 the older constructor is used, which takes no break strategy or line
            // limit.
            return new StaticLayout(stringBuilder, textView.getPaint(), width, alignment, spacingMult,
                    spacingAdd, includePadding);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The text is re-measured after a configuration change, since width or text size may
        // differ.
        invalidateUI();
    }

    public void binNativeAdView(NativeAdTemplateView nativeAdView) {
        // A NativeAdTemplateView stored here lets a plain tap prefer its subtitle view.
        mNativeAdView = nativeAdView;
    }

    public void binNativeAdView(ViewGroup nativeAdView) {
        mNativeAdView = nativeAdView;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        LogTool.d(TAG, "onWindowFocusChanged,hasWindowFocus=" + hasWindowFocus);
        // Regaining focus clears the span flag so the next plain tap is forwarded even if the flag
        // was left set.
        if (hasWindowFocus) {
            mSpanClicked = false;
        }
    }

    public void startDialogWebActivity(String url, String title) {
        // Defaults: overlay dark mode 0 and no cancelled exit animation.
        startDialogWebActivity(url, title, 0);
    }

    public void startDialogWebActivity(String url, String title, int darkMode) {
        startDialogWebActivity(url, title, darkMode, false);
    }

    public void startDialogWebActivity(String url, String title, int darkMode, boolean cancelExitAnimation) {
        Context context = getContext();
        String statMsg = null;
        Exception exception = null;
        try {
            boolean naviBarForceDark = mNaviBarForceDark;
            // The activity class comes from the UI adapter; a null class is reported as a failure
            // below.
            Class<?> cls = FeedUiAdapterHelper2.getUiAdapter().getDialogWebActivity();
            final FeedAd tmpFeedAd = mFeedAd;
            // Show-when-locked follows the bound ad's native ad and is false when no ad is bound.
            final boolean isShowWhenLocked = tmpFeedAd != null && FeedUtilities.isShowWhenLocked(tmpFeedAd.getNativeAd());
            if (cls != null) {
                Intent intent = new Intent(context, cls);
                intent.putExtra(KEY_HTTP_URL, url);
                intent.putExtra(KEY_TITLE, title);
                // KEY_DARK_MODE follows the dialog flag, while the darkMode argument goes to
                // KEY_DARK_MODE_OVERLAY.
                intent.putExtra(KEY_DARK_MODE, isDialogForceDarkMode() ? 1 : 0);
                intent.putExtra(KEY_DARK_MODE_OVERLAY, darkMode);
                intent.putExtra(KEY_CANCEL_EXIT_ANIMATION, cancelExitAnimation);
                intent.putExtra(KEY_SHOW_WHEN_LOCKED, isShowWhenLocked);
                intent.putExtra(KEY_NAVI_BAR_DARK, naviBarForceDark);
                // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                // Success returns at once, so only a null class or a thrown exception reaches the
                // reporting below.
                return;
            } else {
                statMsg = "dialogWebActivity is null";
            }
        } catch (Exception e) {
            statMsg = FeedUtilities.getExceptionMessage(e);
            exception = e;
            LogTool.w(TAG, "startDialogWebActivity: ", e);
        }

        LogTool.w(TAG, "startDialogWebActivity: fail , statMsg = " + statMsg);
        // Each failure is reported twice, as a Stat event of type 6 and as an OBus record with
        // code 1003, each carrying the URL, the message and the bound ad when there is one.
        Stat.newStat(context, 6).putStatMsg(statMsg).putStatUrl(url).putStatType("startDialogWebActivity")
                .setFeedNativeAd(mFeedAd != null ? mFeedAd.getNativeAd() : null).fire();
        IOBusStat webOBusStat = TecOBusStat.getInstance(context);
        webOBusStat.track(new WebOBusStatObject.Builder().setRetMsg("startDialogWebActivity failed").setErrorMsg(statMsg)
                .setUrl(url).setCallTrace(exception).setFeedNativeAd(mFeedAd != null ? mFeedAd.getNativeAd() : null)
                .setRetCode(1003)
                .build());
    }
}
