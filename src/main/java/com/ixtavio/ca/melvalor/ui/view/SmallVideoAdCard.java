package com.ixtavio.ca.melvalor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.params.AdConfigs;

/**
 * The cards laid over a small-video ad (content card, float card, end card): a panel with the
 * ad's title in the accent colour, hidden until shown; a tap on it counts as a click on the ad.
 */
public class SmallVideoAdCard extends RelativeLayout {
    private final TextView titleView;
    @Nullable
    private ThemeAdView adView;

    public SmallVideoAdCard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setTag("title");
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(titleView, params);
        setVisibility(GONE);
        setOnClickListener(v -> {
            if (adView != null) {
                adView.performClick();
            }
        });
    }

    public void bindAd(ThemeAdView adView, FeedAd feedAd, AdConfigs configs) {
        this.adView = adView;
        titleView.setText(feedAd != null ? feedAd.getTitle() : null);
    }

    public void setAccentColor(int color) {
        titleView.setTextColor(color);
    }

    public void onModeChanged(int newMode, boolean isInit) {
        setBackgroundColor(newMode == ThemeAdView.MODE_NIGHT ? 0xCC000000 : 0xCCFFFFFF);
    }

    public android.view.View[] getClickViews() {
        return new android.view.View[]{this};
    }
}
