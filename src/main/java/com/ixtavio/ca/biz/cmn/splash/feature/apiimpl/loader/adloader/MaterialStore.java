package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.adloader;

import com.ixtavio.ca.biz.cmn.splash.feature.api.mat.SplashMatManager;
import com.ixtavio.ca.biz.cmn.splash.feature.api.mat.entity.DLInfoEntity;
import com.ixtavio.ca.core.innerapi.utils.AppContext;

/**
 * The splash loaders' view of the material store (SplashMatManager of the application context):
 * where a material's file is kept and downloading one while the caller waits.
 */
final class MaterialStore {

    private MaterialStore() {
    }

    /** The local file path the material is stored under; it may not exist yet. */
    static String getMatStoreUri(DLInfoEntity entity) {
        return SplashMatManager.getInstance(AppContext.get()).getMatStoreUri(entity);
    }

    /** Downloads the material now; true when the file is in the store afterwards. */
    static boolean syncDownloadMat(DLInfoEntity entity) {
        return SplashMatManager.getInstance(AppContext.get()).syncDownloadMat(entity);
    }
}
