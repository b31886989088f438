/*
 * Shows or hides a hint label over ad content, depending on whether the ad is set to display with
 * content. The label is found in onFinishInflate, so setDarkMode has an effect only once inflation
 * is done and an ad_tag child exists. bindAd writes its support flag into the ad's info before it
 * asks AdDataHelper whether to show the view.
 */
package com.ixtavio.ca.melvalor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.api.AdDataHelper;
import com.ixtavio.feed.api.ad.FeedAd;

public class ContentHintView extends FrameLayout {
    private TextView hintView;

    public ContentHintView(@NonNull Context context) {
        super(context);
    }

    public ContentHintView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Picks a translucent white text color and the night background in dark mode, or a translucent
     * black text color and the day background otherwise.
     */
    public void setDarkMode(boolean isDarkMode) {
        if (hintView == null) {
            return;
        }
        int textColor = isDarkMode ? R.color.xf_white_20_alpha : R.color.xf_black_30_alpha;
        int resId = isDarkMode ? R.drawable.xf_shape_content_hint_bg_night : R.drawable.xf_shape_content_hint_bg;

        this.hintView.setTextColor(getResources().getColor(textColor));
        this.hintView.setBackgroundResource(resId);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.hintView = findViewById(R.id.ad_tag);
    }

    public void bindAd(@NonNull FeedAd ad) {
        //标记支持渲染蒙版提示
        ad.getNativeAd().getMutableInfo().put("ca_support_display_with_content_ad", true);

        // Sets the visibility to GONE, so a hidden hint also takes no layout space.
        if (AdDataHelper.isDisplayWithContentAd(ad)) {
            this.setVisibility(VISIBLE);
        } else {
            this.setVisibility(GONE);
        }
    }
}
