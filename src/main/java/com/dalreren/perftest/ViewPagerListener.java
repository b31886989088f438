/*
 * Exposes ViewPager.g under a package-local name and adds no members.
 */
package com.dalreren.perftest;

import com.bytedance.adsdk.ugeno.viewpager.ViewPager;

public interface ViewPagerListener extends ViewPager.g {
}
