package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.adloader;

import android.content.Context;
import android.util.Base64;

import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.base.CacheAdRequest;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.base.CacheAdRequestTools;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.base.NetToolHttpRequest;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.db.CacheEntity;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.db.SplashDbUtils;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.utils.SplashLoaderUtils;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.utils.TypeUtils;
import com.ixtavio.ca.mixadpb.api.MixAdManager;
import com.ixtavio.ca.mixadpb.api.MixAdRequest;
import com.ixtavio.ca.mixadpb.api.MixAdResponse;
import com.ixtavio.ca.mixadpb.proto.Ad;
import com.ixtavio.ca.mixadpb.proto.AdPosData;
import com.ixtavio.cmn.an.logan.LogTool;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Pulls the splash material list in the background: asks the ad server again for the positions of
 * the last splash request (kept by CacheAdRequestTools), stores each ad it gets in the splash
 * database for the next cachedAdDate days (so a later answer that only names a preloaded ad can be
 * shown from there), applies the answer's control values and queues its materials for download.
 */
public class SplashMatListLoader extends SplashBaseAdLoader {
    private static final String TAG = "SplashMatListLoader";

    public SplashMatListLoader(Context context) {
        super(context);
    }

    /**
     * Runs on the caller's thread (SplashAdLoaderManagerImpl's scheduled task); does nothing while
     * no splash request was made yet.
     */
    public void requestMatList() {
        try {
            CacheAdRequest cacheAdRequest = CacheAdRequestTools.getCacheAdRequest(mContext);
            if (cacheAdRequest == null || cacheAdRequest.getPosId() == null || cacheAdRequest.getPosId().length == 0) {
                LogTool.i(TAG, "requestMatList: no splash request cached yet");
                return;
            }
            Providers.getInstance(mContext).initializeMixAd();
            MixAdRequest request = buildRequest(null)
                    .setPosId(cacheAdRequest.getPosId())
                    .setChannel(cacheAdRequest.getChannel())
                    .setModuleId(cacheAdRequest.getModuleId())
                    .setScenesId(cacheAdRequest.getScenesId())
                    .setSystemId(cacheAdRequest.getSystemId())
                    .setWebUA(Providers.getInstance(mContext).getWebUA())
                    .build();
            MixAdResponse response = MixAdManager.getInstance().reqMixAd(mContext, request, new NetToolHttpRequest());
            LogTool.iArray(TAG, "requestMatList response: ", response);
            storeAds(response);
            parseExtConfig(response);
            asyncDownloadMat(response);
        } catch (Throwable t) {
            LogTool.w(TAG, "requestMatList", t);
        }
    }

    private void storeAds(MixAdResponse response) {
        if (response == null || response.getDataEntity() == null || response.getDataEntity().data == null
                || response.getDataEntity().data.posMap == null) {
            return;
        }
        long beginTime = System.currentTimeMillis();
        long endTime = beginTime + TimeUnit.DAYS.toMillis(SplashLoaderUtils.getCachedAdDate(mContext));
        for (Map.Entry<String, AdPosData> entry : response.getDataEntity().data.posMap.entrySet()) {
            AdPosData adPosData = entry.getValue();
            if (adPosData == null) {
                continue;
            }
            for (Ad ad : adPosData.ads) {
                if (ad == null || ad.id == null) {
                    continue;
                }
                CacheEntity entity = new CacheEntity();
                entity.adId = TypeUtils.optLong(ad.id);
                entity.adBinary = Base64.encodeToString(Ad.ADAPTER.encode(ad), Base64.NO_WRAP);
                entity.beginTime = beginTime;
                entity.endTime = endTime;
                entity.updateTime = beginTime;
                boolean stored = SplashDbUtils.insertEntity(mContext, entity);
                LogTool.d(TAG, "store ad " + ad.id + " until " + endTime + ": " + stored);
            }
        }
    }
}
