/*
 * Callbacks an ad view raises on countdown end, feedback taps, clicks and close.
 */
package com.heytap.common.ad.api;

import android.view.View;

import com.heytap.common.ad.widget.YoliUnifiedAdView;

public interface IYoliAdViewListener {

    void onCountDownFinish();

    void onFeedbackClick(View view);

    void onAdViewClick(YoliUnifiedAdView yoliAdView);

    void onAdViewClose(YoliUnifiedAdView yoliAdView);


}
