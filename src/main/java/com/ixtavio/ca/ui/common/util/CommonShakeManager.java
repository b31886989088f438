package com.ixtavio.ca.ui.common.util;

import android.content.Context;

import com.ixtavio.ca.core.innerapi.utils.ShakeManager;

/**
 * The shake manager all shake ad views of the common UI share, one per process.
 */
public final class CommonShakeManager extends ShakeManager {
    private static volatile CommonShakeManager sInstance;

    private CommonShakeManager(Context context) {
        super(context);
    }

    public static CommonShakeManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (CommonShakeManager.class) {
                if (sInstance == null) {
                    sInstance = new CommonShakeManager(context);
                }
            }
        }
        return sInstance;
    }
}
