/*
 * Keeps one download observer per key and mirrors each registration in MarketDownloadManager's
 * listener list, so the map and the manager hold the same observers. A key can be taken over only
 * once its current observer has seen an INSTALLED update; until then register refuses. On every
 * download update, each observer copies the current ad click count into its Advert, and it flags
 * itself installed when the status says so. Callers reach the shared instance through getInstance.
 */
package com.heytap.common.ad.scene.patch.utils;

import androidx.annotation.NonNull;

import com.heytap.common.ad.bean.Advert;
import com.heytap.common.ad.log.utils.AdStatCountObject;
import com.heytap.common.ad.market.MarketDownloadManager;
import com.heytap.common.ad.market.bean.ApkDownInfo;
import com.heytap.common.ad.market.bean.DownStatus;
import com.heytap.common.ad.market.interf.IDownloadObserver;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/***
 * @Name  PatchDownAdObserverManager
 * @Description   下载暂停广告的观察者
 */
public class PatchDownAdObserverManager {
    /**
     * Maps key to observer. register and unRegister change this map and the manager's listener
     * list together, so an entry here is also a registered listener.
     */
    private final HashMap<String, PatchDownAdObserver> observerMap = new HashMap<>();

    /**
     * @return 是否注册成功，已有未安装完成的观察者时返回 false
     */
    public boolean register(@NonNull String key, @NonNull PatchDownAdObserver observer) {
        PatchDownAdObserver oldObserver = observerMap.get(key);
        // An absent observer, or one already installed, lets the call go ahead. For example, key
        // "a" whose observer saw INSTALLED is replaced, while one still downloading makes this
        // return false and the new observer is never registered.
        if (oldObserver != null && !oldObserver.mInstalled) {
            return false;
        }
        // The replaced observer is unregistered from the download manager here, so it stops
        // receiving updates.
        unRegisterFromMarketDownloadManager(oldObserver);
        observerMap.put(key, observer);
        MarketDownloadManager.INSTANCE.registerListener(observer);
        return true;
    }

    /**
     * @return 是否注册成功，已有未安装完成的观察者时返回 false
     */
    public boolean register(@NonNull String key, @NonNull Advert advert) {
        // The key doubles as the observer's package name, which it reports through getPkgName.
        return register(key, new PatchDownAdObserver(key, advert));
    }

    public void unRegister(@NonNull String key) {
        // Removing an unknown key gives null, which the helper below ignores.
        PatchDownAdObserver oldObserver = observerMap.remove(key);
        unRegisterFromMarketDownloadManager(oldObserver);
    }

    public static PatchDownAdObserverManager getInstance() {
        // The instance is built when Holder is first loaded, that is, on the first call here.
        return Holder.INSTANCE;
    }

    public static class Holder {
        public static PatchDownAdObserverManager INSTANCE = new PatchDownAdObserverManager();

        private Holder() {
        }
    }

    public static class PatchDownAdObserver implements IDownloadObserver {
        /**
         * Set only by onUpdate, and only when an Advert is present. An observer built with a null
         * advert stays uninstalled, so its key stays blocked until unRegister.
         */
        private boolean mInstalled;
        private final String mPkgName;
        private final Advert mAd;

        public PatchDownAdObserver(String pkgName, Advert ad) {
            mPkgName = pkgName;
            mAd = ad;
        }

        @Override
        public void onUpdate(@NotNull ApkDownInfo apkDownInfo) {
            if (mAd != null) {
                // Runs on every update whatever the status, refreshing the advert's day count from
                // the shared click counter.
                mAd.setDayNums(AdStatCountObject.getAdClickCounter().getCurrentCount());
                if (DownStatus.INSTALLED == apkDownInfo.getStatus()) {
                    this.mInstalled = true;
                }
            }
        }

        @Nullable
        @Override
        public String getPkgName() {
            return mPkgName;
        }

        @Override
        public void onDownloadStart() {

        }

        @Override
        public void refreshState(@Nullable ApkDownInfo apkDownInfo) {

        }

    }

    private void unRegisterFromMarketDownloadManager(IDownloadObserver oldObserver) {
        if (oldObserver == null) {
            return;
        }
        MarketDownloadManager.INSTANCE.unRegisterListener(oldObserver);
    }
}
