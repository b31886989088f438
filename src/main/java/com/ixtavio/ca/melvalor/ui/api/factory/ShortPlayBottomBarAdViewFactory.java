package com.ixtavio.ca.melvalor.ui.api.factory;

import com.ixtavio.ca.melvalor.ui.factoryimpl.NullAdViewFactory;

/**
 * View factory of the ad bar under the short-play player. This build holds no template views for
 * that bar, so, as its NullAdViewFactory base, it supports no image mode and the bar stays
 * without an ad.
 */
public class ShortPlayBottomBarAdViewFactory extends NullAdViewFactory {
}
