/*
 * Base factory that provides no ad style. Each create method it overrides returns null, and it
 * reports null for the supported image modes. Subclasses override the create methods they need and
 * keep these null answers for anything they leave alone.
 */
package com.ixtavio.ca.melvalor.ui.factoryimpl;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.melvalor.ui.api.params.UiConfig;
import com.ixtavio.feed.api.AdViewFactory;
import com.ixtavio.feed.api.FeedAdNative;
import com.ixtavio.feed.api.params.AdConfigs;
import com.ixtavio.feed.api.params.AdInteractionListener;
import com.ixtavio.feed.api.view.NativeAdTemplateView;

/**
 * 默认不支持任何样式
 */
public class NullAdViewFactory extends AdViewFactory {
    private UiConfig uiConfig;

    public UiConfig getUiConfig() {
        return uiConfig;
    }

    @Nullable
    @Override
    public NativeAdTemplateView createLargeImageAdView16x9(@NonNull ViewGroup parent) {
        // Returns null for this style. The method is marked @Nullable, so callers must handle a
        // missing view.
        return null;
    }

    @Nullable
    @Override
    public NativeAdTemplateView createLargeImageAdView16x8(@NonNull ViewGroup parent) {
        return null;
    }

    @Nullable
    @Override
    public NativeAdTemplateView createSmallImageAdView(@NonNull ViewGroup parent) {
        return null;
    }

    @Nullable
    @Override
    public NativeAdTemplateView createGroupImageAdView(@NonNull ViewGroup parent) {
        return null;
    }

    @Nullable
    @Override
    public NativeAdTemplateView createVerticalImageAdView(@NonNull ViewGroup parent) {
        return null;
    }

    @Nullable
    @Override
    public NativeAdTemplateView createVideoAdView(@NonNull ViewGroup parent) {
        return null;
    }

    @Nullable
    @Override
    public NativeAdTemplateView createVerticalVideoAdView(@NonNull ViewGroup parent) {
        return null;
    }

    @Override
    public int[] getSupportImageModes() {
        // Returns null rather than an empty array, so callers reading the modes must check for
        // null.
        return null;
    }

    @Override
    public void setup(@NonNull FeedAdNative feedAdNative, @NonNull AdInteractionListener adInteractionListener,
                      @NonNull AdConfigs adParams, int layoutSpanSize) {
        // Only forwards to the base setup and adds no behaviour of its own.
        super.setup(feedAdNative, adInteractionListener, adParams, layoutSpanSize);
    }


}
