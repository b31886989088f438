package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.db.manager;

import android.content.Context;

/**
 * The splash ad cache database.
 */
public interface ISplashDBManager {

    /**
     * Removes the cached splash ads that can no longer be shown.
     */
    void clearInvalidAdInDb(Context context);
}
