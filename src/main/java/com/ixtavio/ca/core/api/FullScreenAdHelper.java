/*
 * Public wrapper that builds the full-screen implementation class of the same name once and
 * forwards each show call to it. The implementation is written with its full package name because
 * its simple name matches this class.
 */
package com.ixtavio.ca.core.api;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.feed.api.AbsAdViewFactory;
import com.ixtavio.feed.api.FeedAdNative;
import com.ixtavio.feed.api.ad.UniqueAd;
import com.ixtavio.feed.api.params.AdInteractionListener;

public class FullScreenAdHelper {
    private final com.ixtavio.ca.core.apiimpl.FullScreenAdHelper mFullScreenAdHelperImpl;

    public FullScreenAdHelper(@NonNull FeedAdNative adNative,
                              @Nullable AbsAdViewFactory adViewFactory,
                              @NonNull AdInteractionListener adInteractionListener) {
        mFullScreenAdHelperImpl = new com.ixtavio.ca.core.apiimpl.FullScreenAdHelper(adNative, adViewFactory, adInteractionListener);
    }

    /**
     * @return 是否展示成功
     */
    public boolean show(@NonNull Activity activity, @NonNull UniqueAd ad) {
        return mFullScreenAdHelperImpl.showFullScreen(activity, ad);
    }

    /**
     * @see #show(Activity, UniqueAd)
     */
    public boolean show(@NonNull Activity activity, @NonNull String uniqueKey) {
        return mFullScreenAdHelperImpl.showFullScreenByUid(activity, uniqueKey);
    }
}
