/*
 * An app-info text view for a floating card. It drops part 0 in portrait, appends the ad's
 * subtitle to the info text, and paints text indices 0 through 4 in the same translucent white. A
 * configuration change calls invalidateUI, so the text is rebuilt for the new orientation.
 */
package com.ixtavio.ca.melvalor.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.nativead.AppInfo;

public class FloatAppInfoView extends AppInfoView {
    /**
     * Never set to false here, so the subtitle is always appended.
     */
    private boolean subTitleEnabled = true;

    public FloatAppInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Nullable
    @Override
    public CharSequence getPartText(int part, @NonNull AppInfo data) {
        CharSequence text = super.getPartText(part, data);

        // Orientation is read on every call, so the rebuild after onConfigurationChanged sees the
        // new value.
        boolean isHorizontal = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        //竖屏时隐藏第0部分文本
        if (part == 0 && !isHorizontal) {
            return "";
        }
        return text;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.invalidateUI();
    }

    @Override
    public void onCreateAppInfoBuilder(@NonNull FeedAd data, @NonNull SpannableStringBuilder builder) {
        if (!subTitleEnabled) {
            return;
        }
        String subTitle = data.getSubTitle();
        // An empty or null subtitle adds nothing to the builder.
        if (!TextUtils.isEmpty(subTitle)) {
            builder.append(subTitle);
        }
    }

    @Override
    public void updateTextDrawState(int index, @NonNull TextPaint textPaint) {
        super.updateTextDrawState(index, textPaint);
        // Indices 0 to 4 get the color 0x8A alpha white (138 of 255, about 54%). Any other index
        // keeps the color set by the superclass.
        if (index == 2 || index == 4 || index == 3) {
            textPaint.setColor(Color.parseColor("#8AFFFFFF"));
        } else if (index == 0 || index == 1) {
            textPaint.setColor(Color.parseColor("#8AFFFFFF"));
        }
    }

}
