/*
 * Contract for an ad source. load delivers results through the listener, and getStatInfo exposes
 * that source's statistics.
 */
package com.ixtavio.ca.core.loader;

import androidx.annotation.NonNull;

import com.ixtavio.ca.core.innerapi.provider.IAdLoaderListener;
import com.ixtavio.feed.api.params.AdRequest;

public interface AdLoader {
    void load(AdRequest adRequest, IAdLoaderListener listener);
    @NonNull
    StatInfo getStatInfo();
}
