/*
 * Static helpers for sizing views, joining arrays and fitting styled text into a TextView's line
 * limit. The main path is ellipsizeText. It lays text out with createStaticLayout and measures it
 * through sumLineWidths, measureCharWidths and sumWidths. It then shortens one replaceable range
 * and adds a suffix until the layout fits. It reads the view's measured width, so it only does
 * work after the view has been measured and returns the text untouched before that.
 */
package com.ixtavio.ca.melvalor.ui.utils;

import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.cmn.an.logan.LogTool;

import java.util.Arrays;

/**
 * TextView 的工具类
 */
public class TextViewUtils {

    private static final String TAG = "MelvalorUtilities";

    /**
     * Joins two arrays into a new array typed like first. If either is null the other is returned
     * as the same instance, not a copy, and two nulls give null.
     */
    private static <T> T[] concatTwoArrays(T[] first, T[] second) {
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }

        T[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }


    //设置控件高宽
    public static void setViewSize(View view, Integer width, Integer height) {
        // A null width or height keeps the current value. A view with no layout params is left
        // alone, since there is nothing to edit.
        if (view == null){
            return ;
        }
        if (width == null && height == null){
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null){
            return ;
        }
        if (width != null){
            layoutParams.width = width;
        }
        if (height != null){
            layoutParams.height = height;
        }
        // Reassigning the params, even the same object, makes the view request a new layout with
        // the changed size.
        view.setLayoutParams(layoutParams);
    }

    /**
     * Concatenates the non-null arrays in argument order and skips nulls. It returns null when no
     * array is given or all are null, and returns that same instance when only one is non-null.
     * Each join copies the whole running result: arrays of 2, 3 and 4 elements give a copy of 5,
     * then one of 9.
     */
    public static <T> T[] concatAllArrays(T[]... arrays) {
        T[] result = null;
        if (arrays == null || arrays.length == 0) {
            return result;
        }
        for (T[] arr : arrays) {
            if (arr == null) {
                continue;
            }
            if (result == null) {
                result = arr;
            } else {
                result = concatTwoArrays(result, arr);
            }
        }
        return result;
    }

    /**
     * Only non-null margins are set. Params that are not MarginLayoutParams cannot hold margins,
     * so the call then does nothing and no layout is requested.
     */
    public static void setViewMargins(View view, Integer topMarginParam, Integer bottomMarginParam){
        if (view == null){
            return ;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            if (topMarginParam != null) {
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = topMarginParam;
            }
            if (bottomMarginParam != null) {
                ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = bottomMarginParam;
            }
            view.setLayoutParams(layoutParams);
        }
    }


    /**
     * Shortens the range at spanStart that holds changeableSequence so the whole text fits in the
     * view's maxLines, and appends suffix (three dots when null) where characters were cut. The
     * view needs a measured width and a finite positive maxLines, or the text comes back
     * unchanged. On any Throwable the text is returned in whatever state it reached.
     * SpannableStringBuilder.replace and insert change the builder in place, so the caller's
     * builder is changed by the first attempt.
     */
    public static SpannableStringBuilder ellipsizeText(@NonNull final TextView view,@NonNull SpannableStringBuilder spannableText, @Nullable CharSequence changeableSequence,
            int spanStart, @Nullable CharSequence suffix) {
        try {
            long startTime = System.currentTimeMillis();
            if (changeableSequence == null) {
                changeableSequence = "";
            }
            if (suffix == null) {
                suffix = "...";
            }
            final TextPaint textPaint = view.getPaint();
            // Measured width minus compound padding, which is zero or less before measurement, so
            // all work is skipped then.
            final int allocatedTextWidth = view.getMeasuredWidth() - view.getTotalPaddingLeft() - view.getTotalPaddingRight();
            final int allocatedLineCount = view.getMaxLines();
            if (allocatedLineCount > 0 && allocatedLineCount != Integer.MAX_VALUE && textPaint != null && allocatedTextWidth > 0) {
                SpannableStringBuilder originalText = new SpannableStringBuilder(spannableText);
                // A maxLines of -1 lifts the line limit, so the layout shows how many lines the
                // full text really needs and how wide each is.
                final StaticLayout layout = createStaticLayout(view, spannableText, allocatedTextWidth, -1);
                final int realLineCount = layout.getLineCount();
                final int totalTextWidth = sumLineWidths(layout);
                // Compares total line width with width times maxLines: lines of 100, 100 and 40 px
                // in a 100 px view with 2 lines exceed by 40. The line count is checked as well,
                // since wrapping can add lines even when the summed widths fit.
                final float exceedWidth = totalTextWidth - allocatedTextWidth * allocatedLineCount;
                if (exceedWidth <= 0 && realLineCount <= allocatedLineCount) {
                    LogTool.dArray(TAG, "ellipsizeText: totalTextWidth = ", totalTextWidth, ", viewWidth = ", allocatedTextWidth, ", maxLines = ",
                            allocatedLineCount, ", exceedWidth = ", exceedWidth,  ", changeableSequence = ", changeableSequence,
                            ", costTime = ", (System.currentTimeMillis() - startTime), ", text = ", spannableText);
                    return spannableText;
                } else {
                    int totalChangeableSequenceLength = changeableSequence.length();
                    int suffixWidth = (int) Math.ceil(textPaint.measureText(suffix.toString()));
                    float[] changeableSequenceEveryCharWidth = measureCharWidths(view, changeableSequence);
                    int totalChangeableSequenceWidth = sumWidths(changeableSequenceEveryCharWidth);
                    int nonChangeableSequenceWidth = totalTextWidth - totalChangeableSequenceWidth;
                    int ellipsizeCount = 0;
                    // Width of the lines that still overflowed after the previous attempt,
                    // subtracted from the next budget so each retry cuts more.
                    int extraExceedWidth = 0;
                    SpannableStringBuilder displayText;
                    CharSequence displayChangeableSequence;
                    do {
                        int displayChangeableSequenceWidth;
                        int displayChangeableSequenceLength;
                        // 减去省略号、不可变更的文案，得到可变更文案需要展示的宽度。
                        displayChangeableSequenceWidth = allocatedTextWidth * allocatedLineCount - nonChangeableSequenceWidth
                                - suffixWidth - extraExceedWidth;
                        // Counts characters while their rounded-up widths stay below the budget,
                        // and drops the character that reaches it. A budget of 128 px with 10 px
                        // characters keeps 12 characters (120 px), and a budget of zero or less
                        // keeps none. If the whole sequence fits, no suffix is added.
                        int tmpChangeableSequenceWidth = 0;
                        for (displayChangeableSequenceLength = 0; displayChangeableSequenceLength < totalChangeableSequenceLength;
                                displayChangeableSequenceLength++) {
                            tmpChangeableSequenceWidth += Math.ceil(changeableSequenceEveryCharWidth[displayChangeableSequenceLength]);
                            if (tmpChangeableSequenceWidth >= displayChangeableSequenceWidth) {
                                break;
                            }
                        }
                        displayChangeableSequence = changeableSequence.subSequence(0, displayChangeableSequenceLength);
                        displayText = new SpannableStringBuilder(displayChangeableSequence).append(
                                displayChangeableSequenceLength < totalChangeableSequenceLength ? suffix : "");
                        // The replaced length is changeableSequence.length(), so the text at
                        // spanStart must be exactly that sequence for the right characters to be
                        // swapped.
                        spannableText = spannableText.replace(spanStart, spanStart + totalChangeableSequenceLength, displayText);
                        final int lineCount = allocatedLineCount;
                        // Inserts up to maxLines - 1 newlines, one at each multiple of the view
                        // width. breakText gives how many characters of the whole string fit in i
                        // times the width. The loop stops once the untruncated total width no
                        // longer reaches that mark.
                        for (int i = 1; i < lineCount; i++) {
                            float breakPosition = i * allocatedTextWidth;
                            if (totalTextWidth <= breakPosition) {
                                break;
                            }
                            String s = spannableText.toString();
                            int actualBreakPosition = textPaint.breakText(s, true, breakPosition, null);
                            spannableText = spannableText.insert(actualBreakPosition, "\n");
                        }
                        // A new unlimited layout of the broken text shows whether it fits now.
                        // Widths of any lines beyond maxLines feed the next budget.
                        StaticLayout layoutEllipsized = createStaticLayout(view, spannableText, allocatedTextWidth, -1);
                        int ellipsizedLineCount = layoutEllipsized.getLineCount();
                        boolean lineExceed = ellipsizedLineCount > allocatedLineCount;
                        if (lineExceed) {
                            for (int i = allocatedLineCount; i < ellipsizedLineCount; i++) {
                                extraExceedWidth += (int) Math.ceil(layoutEllipsized.getLineWidth(i));
                            }
                        }
                        LogTool.dArray(TAG, "ellipsizeText: totalTextWidth = ", totalTextWidth, ", viewWidth = ", allocatedTextWidth, ", maxLines = ",
                                allocatedLineCount, ", exceedWidth = ", exceedWidth, ", totalChangeableSequenceWidth = ", totalChangeableSequenceWidth,
                                ", changeableSequence = ", changeableSequence, ", totalChangeableSequenceLength = ", totalChangeableSequenceLength,
                                ", displayChangeableSequence = ", displayText, ", displayChangeableSequenceLength = ", displayChangeableSequenceLength,
                                ", ellipsizedLineCount = ", ellipsizedLineCount, ", lineExceed = ", lineExceed,
                                ", ellipsizeCount = ", ellipsizeCount, ", extraExceedWidth = ", extraExceedWidth, ", costTime = ", (System.currentTimeMillis() - startTime),
                                ", text = ", spannableText);
                        // At most three attempts are made. After the third the last result is
                        // returned even if it still overflows.
                        ellipsizeCount++;
                        if (!lineExceed) {
                            return spannableText;
                        }
                        if (ellipsizeCount >= 3) {
                            return spannableText;
                        }
                        // 仍超出行数时从原文本重新截断，超出部分的宽度计入下一次计算
                        spannableText = new SpannableStringBuilder(originalText);
                    } while (ellipsizeCount < 3);
                }
                return spannableText;
            }
        } catch (Throwable e) {
            LogTool.d(TAG, "ellipsizeText: ", e);
        }
        return spannableText;
    }

    /**
     * Lays out source at the given width with the view's paint, line spacing and font padding, so
     * the measured lines follow the view's own settings. A negative maxLines means no limit. From
     * API 23 it also copies break strategy and hyphenation and sets first-strong text direction
     * with a left-to-right default. Older versions use the plain constructor, which has no line
     * limit.
     */
    public static StaticLayout createStaticLayout(@NonNull TextView textView, @NonNull CharSequence source, int width, int maxLines) {
        final Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
        final float spacingmult = textView.getLineSpacingMultiplier();
        final float spacingadd = textView.getLineSpacingExtra();
        final boolean includepad = textView.getIncludeFontPadding();
        if (Build.VERSION.SDK_INT >= 23) {
            final StaticLayout.Builder builder = StaticLayout.Builder.obtain(source, 0, source.length(), textView.getPaint(), width)
                    .setAlignment(alignment)
                    .setLineSpacing(spacingadd, spacingmult)
                    .setIncludePad(includepad)
                    .setBreakStrategy(textView.getBreakStrategy())
                    .setHyphenationFrequency(textView.getHyphenationFrequency())
                    .setMaxLines(maxLines < 0 ? Integer.MAX_VALUE : maxLines);
            builder.setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR);
            return builder.build();
        } else {
            return new StaticLayout(source, textView.getPaint(), width, alignment, spacingmult, spacingadd, includepad);
        }
    }

    /**
     * Rounds each width up before adding, matching the per-character rounding in ellipsizeText:
     * 3.2 and 4.1 give 4 + 5 = 9. Null or empty input gives 0.
     */
    public static int sumWidths(float[] charWidths) {
        if (charWidths == null || charWidths.length == 0) {
            return 0;
        }
        int sum = 0;
        for (float charWidth : charWidths) {
            sum += (int) Math.ceil(charWidth);
        }
        return sum;
    }

    /**
     * Adds each line's rounded-up content width, treating the text as if laid end to end. Null
     * gives 0.
     */
    public static int sumLineWidths(StaticLayout layout) {
        if (layout != null) {
            int sum = 0;
            for (int i = 0, j = layout.getLineCount(); i < j; i++) {
                sum += (int) Math.ceil(layout.getLineWidth(i));
            }
            return sum;
        }
        return 0;
    }

    /**
     * Returns one width per char of text, taken from the view's paint, or null when either
     * argument is null.
     */
    public static float[] measureCharWidths(TextView textView, CharSequence text) {
        if (textView != null && text != null) {
            float[] charWidths = new float[text.length()];
            TextPaint textPaint = textView.getPaint();
            textPaint.getTextWidths(text, 0, text.length(), charWidths);
            return charWidths;
        }
        return null;
    }

}
