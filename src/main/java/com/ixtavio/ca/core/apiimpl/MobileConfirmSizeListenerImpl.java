package com.ixtavio.ca.core.apiimpl;

import android.content.Context;

import com.ixtavio.feed.api.params.MobileConfirmSizeListener;

/**
 * The SDK's own confirmation for downloads over mobile data, used when the host gives none in its
 * init configs.
 */
public class MobileConfirmSizeListenerImpl implements MobileConfirmSizeListener {
    private final Context mContext;

    public MobileConfirmSizeListenerImpl(Context context) {
        mContext = context;
    }
}
