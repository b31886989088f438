/*
 * Passes a nullable feed UI adapter straight through to FeedUiAdapterHelper2's static setter, so
 * null is forwarded unchanged.
 */
package com.ixtavio.feed.api;

import androidx.annotation.Nullable;

import com.ixtavio.ca.core.apiimpl.FeedUiAdapterHelper2;

public class FeedUiAdapterHelper {

    public static void setFeedUiAdapter(@Nullable FeedUiAdapter feedUiAdapter) {
        FeedUiAdapterHelper2.setFeedUiAdapter(feedUiAdapter);
    }
}
