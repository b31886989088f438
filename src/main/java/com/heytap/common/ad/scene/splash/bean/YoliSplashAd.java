/*
 * Holds one splash ad from one of three sources behind a single type. The constructor used fixes
 * the source code, and the no-argument constructor stands for the ACS source, which holds no ad
 * object. isValid and release both branch on that source, so callers check isValid before showing
 * the ad and call release afterwards to destroy any MOB ad and drop the references.
 */
package com.heytap.common.ad.scene.splash.bean;

import androidx.annotation.Nullable;

import com.heytap.common.ad.constants.YoliAdConstants;
import com.heytap.common.ad.mobad.DramaMobAdManager;
import com.heytap.msp.mobad.api.ad.HotSplashAd;
import com.heytap.msp.mobad.api.ad.SplashAd;
import com.ixtavio.feed.api.ad.UniqueAd;

public class YoliSplashAd {
    /**
     * Set once by the chosen constructor and compared with the AdSource codes by isACSAd, isCaAd
     * and isMobAd.
     */
    private final int mAdSource;
    private UniqueAd mCaSplashAd;
    private SplashAd mMobSplashAd = null;
    private HotSplashAd mMobHotSplashAd = null;

    public YoliSplashAd() {
        mAdSource = YoliAdConstants.AdSource.ACS.getCode();
    }

    public YoliSplashAd(UniqueAd uniqueSplashAd) {
        mAdSource = YoliAdConstants.AdSource.CA.getCode();
        this.mCaSplashAd = uniqueSplashAd;
    }

    public YoliSplashAd(SplashAd splashAd) {
        mAdSource = YoliAdConstants.AdSource.MOB.getCode();
        this.mMobSplashAd = splashAd;
    }

    public YoliSplashAd(HotSplashAd splashAd) {
        // Both SplashAd and HotSplashAd map to the MOB code, so isMobAd cannot tell them apart;
        // check which getter returns non-null.
        mAdSource = YoliAdConstants.AdSource.MOB.getCode();
        this.mMobHotSplashAd = splashAd;
    }

    public int getAdSource() {
        return mAdSource;
    }

    @Nullable
    public UniqueAd getCaSplashAd() {
        return mCaSplashAd;
    }

    @Nullable
    public HotSplashAd getMobHotSplashAd() {
        return mMobHotSplashAd;
    }

    public boolean isACSAd() {
        return getAdSource() == YoliAdConstants.AdSource.ACS.getCode();
    }

    public boolean isCaAd() {
        return getAdSource() == YoliAdConstants.AdSource.CA.getCode();
    }

    public boolean isMobAd() {
        return getAdSource() == YoliAdConstants.AdSource.MOB.getCode();
    }

    /**
     * An ACS instance is never valid, since it holds no ad object.
     */
    public boolean isValid() {
        if (isCaAd() && mCaSplashAd != null) {
            return true;
        }
        if (isMobAd()) {
            return mMobSplashAd != null || mMobHotSplashAd != null;
        }
        return false;
    }

    public void release() {
        if (isMobAd()) {
            if (mMobSplashAd != null) {
                mMobSplashAd.destroyAd();
            }
            if (mMobHotSplashAd != null) {
                mMobHotSplashAd.destroyAd();
            }
            mMobSplashAd = null;
            mMobHotSplashAd = null;
            // Runs only on the MOB path, after both ad objects are destroyed and cleared.
            DramaMobAdManager.getInstance().releaseSplashAd();
        } else if (isCaAd()) {
            mCaSplashAd = null;
        }
    }
}
