// Stand-in for the ad SDK's template-engine pager (com.bytedance.adsdk.ugeno.viewpager), which no
// registry serves: its pager is AndroidX's ViewPager under the SDK's name.
package com.bytedance.adsdk.ugeno.viewpager;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPager extends androidx.viewpager.widget.ViewPager {

    /** The pager's page-change listener, as the SDK names it. */
    public interface g extends androidx.viewpager.widget.ViewPager.OnPageChangeListener {
    }

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
