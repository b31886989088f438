/*
 * Base for splash ad loaders that builds ad requests, applies server control settings from
 * responses and queues material downloads. buildRequest fills a MixAdRequest builder from
 * unexpired cached pre-request data, falling back field by field to the providers and the shared
 * SplashMatManager. After a response, parseExtConfig stores thresholds, pull interval, cold-start
 * wait and cached-ad date on an IO thread. asyncDownloadMat waits out the rest of the cold-start
 * window, then collects material entries from every ad position and queues them with the material
 * manager up to a cap. The same manager therefore feeds cached IDs, traffic and storage size into
 * requests and receives the thresholds that come back.
 */
package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.adloader;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ixtavio.ca.biz.cmn.splash.feature.api.loader.SplashGlobalManager;
import com.ixtavio.ca.biz.cmn.splash.feature.api.mat.SplashMatManager;
import com.ixtavio.ca.biz.cmn.splash.feature.api.mat.entity.DLInfoEntity;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.utils.SplashLoaderUtils;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.utils.SharedPrefsUtils;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.utils.ActionUtilities;
import com.ixtavio.ca.core.innerapi.utils.TypeUtils;
import com.ixtavio.ca.mixadpb.api.MixAdRequest;
import com.ixtavio.ca.mixadpb.api.MixAdResponse;
import com.ixtavio.ca.mixadpb.api.PreRequestDataManager;
import com.ixtavio.ca.mixadpb.proto.Ad;
import com.ixtavio.ca.mixadpb.proto.AdPosData;
import com.ixtavio.ca.mixadpb.proto.Item;
import com.ixtavio.ca.mixadpb.proto.Mat;
import com.ixtavio.ca.mixadpb.proto.MixResponse;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.feed.api.FeedAdManager;
import com.ixtavio.feed.api.params.AdRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class SplashBaseAdLoader {

    /**
     * Process-wide singleton, so every loader shares one material cache, one traffic count and one
     * set of thresholds.
     */
    public SplashMatManager mSplashMatManager;

    /**
     * Kept exactly as passed in; it is not converted to the application context here.
     */
    public Context mContext;

    public SplashBaseAdLoader(Context context) {
        this.mContext = context;
        mSplashMatManager = SplashMatManager.getInstance(context);
    }

    /**
     * Copies id, url, md5 and size through TypeUtils conversions and tags the entry with the ad's
     * LTE video flag; a null mat yields null, though callers in this class skip null mats first,
     * so queued entries are never null.
     */
    private DLInfoEntity createDlInfoEntity(Mat mat, boolean videoLteCacheAble) {
        if(mat != null) {
            DLInfoEntity entity = new DLInfoEntity();
            entity.setId(TypeUtils.optInt(mat.id));
            entity.setUrl(TypeUtils.optString(mat.url));
            entity.setMd5(TypeUtils.optString(mat.md5));
            entity.setMatSize(TypeUtils.optLong(mat.size));
            entity.setVideoLteCacheAble(videoLteCacheAble);
            return entity;
        }
        return null;
    }

    /**
     * Each field takes the cached ChangedInfo value when that info exists and has not expired,
     * otherwise the live source. For example, with no cached enterId and an empty provider value,
     * enterId is sent as "0".
     */
    public MixAdRequest.Builder buildRequest(@Nullable AdRequest adRequest) throws Exception{
        String classifyByAge = null;
        String enterId = null;
        ArrayList<Integer> cachedMatIds = null;
        Long dailyLteTraffic = null;
        Long materialTotalSize = null;
        Boolean minorsMode = null;
        Boolean supportMinorsMode = null;
        Integer minorsModeAgeRange = null;
        PreRequestDataManager.ChangedInfo changedInfo = PreRequestDataManager.getInstance(mContext).changedInfo;
        PreRequestDataManager.UnChangedInfo unChangedInfo = PreRequestDataManager.getInstance(mContext).unChangedInfo;
        // Absent or expired cached info leaves every field null, so each one is fetched live
        // below.
        if (changedInfo != null && !changedInfo.isExpired()) {
            classifyByAge = changedInfo.classifyByAge;
            enterId = changedInfo.enterId;
            cachedMatIds = changedInfo.cachedMatIds;
            dailyLteTraffic = changedInfo.dailyLteTraffic;
            materialTotalSize = changedInfo.materialTotalSize;
            minorsMode = changedInfo.minorsMode;
            supportMinorsMode = changedInfo.supportMinorsMode;
            minorsModeAgeRange = changedInfo.minorsModeAgeRange;
        }

        // The two strings fall back when empty as well as when null.
        if (TextUtils.isEmpty(classifyByAge)) {
            classifyByAge = Providers.getInstance(mContext).getClassifyByAge();
        }
        if (TextUtils.isEmpty(enterId)) {
            enterId = Providers.getInstance(mContext).getEnterId();
            enterId = TextUtils.isEmpty(enterId) ? "0" : enterId;
        }
        // Boxed values fall back only on null, so a cached false or 0 is sent as is rather than
        // refreshed.
        minorsMode = minorsMode == null ? Providers.getInstance(mContext).isMinorMode() : minorsMode;
        supportMinorsMode = supportMinorsMode == null ? Providers.getInstance(mContext).supportMinorMode() : supportMinorsMode;
        minorsModeAgeRange = minorsModeAgeRange == null ? Providers.getInstance(mContext).getMinorModeAgeRange() : minorsModeAgeRange;
        cachedMatIds = cachedMatIds == null ? mSplashMatManager.getCachedMatIds() : cachedMatIds;
        dailyLteTraffic = dailyLteTraffic == null ? mSplashMatManager.getDailyLteTraffic() : dailyLteTraffic;
        materialTotalSize = materialTotalSize == null ? mSplashMatManager.getMaterialTotalSize() : materialTotalSize;

        // Capability entries go in first, then traffic and stored size as strings under their
        // request keys.
        Map<String, String> extMap = new HashMap<>();
        createCommonExtMap(extMap, adRequest);
        extMap.put("dailyLteTraffic", TypeUtils.optString(dailyLteTraffic));
        extMap.put("materialConsumption", TypeUtils.optString(materialTotalSize));
        MixAdRequest.Builder builder = new MixAdRequest.Builder().setEnterId(enterId)
                .setVersionCode(FeedAdManager.getInstance(mContext).getSDKVersionCode())
                .setInstantVersion(unChangedInfo.getInstantVersion())
                .setPkg(unChangedInfo.getPkgName(), unChangedInfo.getAppVerCode(),
                        unChangedInfo.getAppVerName())
                .setExtMap(extMap)
                .setClassifyByAge(classifyByAge)
                .setMinorsMode((supportMinorsMode ? 1 : 0))
                .setMinorsModeEnable(minorsMode ? 1 : 0)
                .setMinorsModeAgeRange(minorsModeAgeRange)
                .setCachedMatIds(cachedMatIds);
        return builder;

    }

    /**
     * 解析额外信息，如控制参数
     */
    public void parseExtConfig(MixAdResponse mixAdResponse) {
        // Does nothing unless the whole chain down to data.ext is present. Values are written on
        // an IO thread, so this returns before they are stored, and keys missing from ext leave
        // earlier settings untouched.
        if (mixAdResponse != null && mixAdResponse.getDataEntity() != null && mixAdResponse.getDataEntity().data != null &&
                mixAdResponse.getDataEntity().data.ext != null) {
            final Map<String, String> ext = mixAdResponse.getDataEntity().data.ext;
            ThreadPoolTool.executeIOTask(new Runnable() {
                @Override
                public void run() {
                    if(ext.containsKey("dailyLteTrafficThreshold")) {
                        long dailyLteTrafficThreshold = TypeUtils.optLong(ext.get("dailyLteTrafficThreshold"));
                        mSplashMatManager.setDailyLteTrafficThreshold(dailyLteTrafficThreshold);
                    }
                    if(ext.containsKey("materialConsumptionThreshold")) {
                        long materialConsumptionThreshold = TypeUtils.optLong(ext.get("materialConsumptionThreshold"));
                        mSplashMatManager.setMaterialConsumptionThreshold(materialConsumptionThreshold);
                    }
                    if(ext.containsKey("interval")) {
                        // Seconds, with 300 passed as the optInt fallback and also used as the
                        // floor, matching the read in SplashAdLoaderManagerImpl: "60" is stored as
                        // 300, "600" as 600.
                        int currentInterval = TypeUtils.optInt(ext.get("interval"), 300);
                        currentInterval = Math.max(currentInterval, 300);
                        SharedPrefsUtils.putInt(mContext, "pullMatRequestInterval", currentInterval);
                    }
                    if(ext.containsKey("coldStartPrefetchWaitSec")) {
                        // Goes through getColdStartWaitSec so the stored wait is never below 10
                        // seconds.
                        int coldStartWaitSec = getColdStartWaitSec(ext);
                        SharedPrefsUtils.putInt(mContext, "coldStartPrefetchWaitSec", coldStartWaitSec);
                    }
                    if(ext.containsKey("cachedAdDate")) {
                        // Converted with optInt without an explicit fallback, unlike the interval
                        // and wait values.
                        int cachedAdDate = TypeUtils.optInt(ext.get("cachedAdDate"));
                        SplashLoaderUtils.setCachedAdDate(mContext, cachedAdDate);
                    }
                }
            });
        } else {
            LogTool.i("SplashBaseAdLoader", "mixResponse is null, not need parseExtConfig!");
        }
    }

    /**
     * Defaults to 10 seconds and floors the configured value at 10: "5" gives 10, "20" gives 20,
     * and a null map or missing key gives 10.
     */
    private int getColdStartWaitSec(Map<String, String> ext) {
        int coldStartWaitSec = 10;
        if (ext != null && ext.containsKey("coldStartPrefetchWaitSec")) {
            int coldStartConfig = TypeUtils.optInt(ext.get("coldStartPrefetchWaitSec"), 10);
            coldStartWaitSec = Math.max(coldStartConfig, 10);
        }
        return coldStartWaitSec;
    }

    /**
     * 异步缓存开屏素材，在冷启动预取等待时间之后触发
     */
    public void asyncDownloadMat(MixAdResponse mixAdResponse) {
        // The delay is computed like reqCacheAdList's, but from this response's ext rather than
        // from stored prefs: a 20 s wait with init 8 s ago delays 12000 ms.
        if (mixAdResponse != null && mixAdResponse.getDataEntity() != null && mixAdResponse.getDataEntity().data != null) {
            final MixResponse mixResponse = mixAdResponse.getDataEntity();
            int coldStartWaitSec = getColdStartWaitSec(mixResponse.data.ext);

            long coldStartPrefetchWaitTime = coldStartWaitSec * 1000;
            long downLoadDelayTime = coldStartPrefetchWaitTime - (System.currentTimeMillis() - SplashGlobalManager.getInitTime());

            downLoadDelayTime = downLoadDelayTime < 0 ? 0 : downLoadDelayTime;

            LogTool.i("SplashBaseAdLoader", "asyncDownloadMat downLoadDelayTime:" + downLoadDelayTime + " coldStartPrefetchWaitTime:" + coldStartPrefetchWaitTime);
            ThreadPoolTool.schedule().schedule(new Runnable() {
                @Override
                public void run() {
                    // posMap is checked inside the task, so a response without positions still
                    // schedules a task that exits at once.
                    if (mixResponse.data.posMap == null)  {
                        LogTool.i("SplashBaseAdLoader", "asyncDownloadMat unnecessary, adData is null");
                        return;
                    }

                    // Cap on accepted downloads: 30 by default, and a server value outside 1 to 30
                    // is reset to 30, so "0" and "50" give 30 while "12" gives 12.
                    int preFetchPicCnt = 30;
                    if (mixResponse.data.ext != null && mixResponse.data.ext.containsKey("preFetchPicCnt")) {
                        preFetchPicCnt = TypeUtils.optInt(mixResponse.data.ext.get("preFetchPicCnt"));

                        if (preFetchPicCnt <= 0 || preFetchPicCnt > 30) {
                            preFetchPicCnt = 30;
                        }
                    }
                    int asyncDownloadPictureCount = 0;
                    List<DLInfoEntity> entityList = new ArrayList<DLInfoEntity>();

                    Map<String, AdPosData> adMap = mixResponse.data.posMap;
                    for (Map.Entry<String, AdPosData> entry : adMap.entrySet()) {
                        if (entry == null) {
                            continue;
                        }
                        AdPosData adPosData = entry.getValue();
                        if (adPosData == null) {
                            continue;
                        }

                        List<Ad> ads = adPosData.ads;
                        if (ads == null) {
                            continue;
                        }
                        for (Ad ad : ads) {
                            if (ad == null) {
                                continue;
                            }

                            // The flag is read per ad and applied to every material of that ad,
                            // sub-item materials included.
                            boolean videoLteCacheAble = false;
                            if (ad.ext != null && ad.ext.containsKey("videoLteCacheable")) {
                                videoLteCacheAble = TypeUtils.optBoolean(ad.ext.get("videoLteCacheable"), false);
                            }

                            List<Item> subItem = ad.subItem;
                            // 全面屏广告或没有子项时，只取广告自身的素材
                            if (isSpecialSpecAd(ad) || subItem == null || (subItem != null && subItem.size() <= 0)) {
                                List<Mat> mats = ad.mats;
                                if (mats == null) {
                                    continue;
                                }
                                for (Mat mat : mats) {
                                    if (mat == null) {
                                        continue;
                                    }
                                    entityList.add(createDlInfoEntity(mat, videoLteCacheAble));
                                }
                            } else {
                                for (Item item : subItem) {
                                    if (item == null) {
                                        continue;
                                    }
                                    List<Mat> mats = item.mats;
                                    if (mats != null) {
                                        for (Mat mat : mats) {
                                            if (mat == null) {
                                                continue;
                                            }
                                            entityList.add(createDlInfoEntity(mat, videoLteCacheAble));
                                        }
                                    }

                                }
                            }
                        }
                    }

                    // Only entries the manager accepts count toward the cap, so rejected ones
                    // don't use it up. With a cap of 2 and entries A rejected, B accepted, C
                    // accepted, the loop stops after C. Order follows posMap iteration, then ad
                    // and material order.
                    for (DLInfoEntity entity : entityList) {
                        if (mSplashMatManager.addAsyncDownloadMatTask(entity)) {
                            asyncDownloadPictureCount++;
                            if (asyncDownloadPictureCount >= preFetchPicCnt) {
                                break;
                            }
                        }
                    }
                }
            }, downLoadDelayTime, TimeUnit.MILLISECONDS);
        } else {
            LogTool.i("SplashBaseAdLoader", "mixResponse is null, not need asyncDownloadMat!");

        }
    }

    /**
     * Joins with commas and drops the trailing one: ["36","65","50"] gives "36,65,50"; a null or
     * empty list gives null.
     */
    public String joinStrings(List<String> strings) {
        if (strings == null || strings.size() == 0) {
            return null;
        }

        StringBuffer buffer = new StringBuffer();
        for (String item : strings) {
            buffer.append(item).append(",");
        }

        if (buffer.length() > 0) {
            return buffer.substring(0, buffer.length() - 1);
        }
        return null;
    }

    /**
     * Exceptions are logged rather than thrown, so buildRequest continues with whatever keys were
     * already put.
     */
    private void createCommonExtMap(Map<String, String> extMap, @Nullable AdRequest adRequest) {
        try {
            //sdk 版本号
            extMap.put("sdkVersionCode", String.valueOf(
                    FeedAdManager.getInstance(mContext).getSDKVersionCode())
            );

            //sdk 版本名称
            extMap.put("sdkVersion", FeedAdManager.getInstance(mContext).getSDKVersion());


            int[] supportAdTypes = getSupportAdTypes();
            extMap.put("supportTypes", TypeUtils.arrayToString(supportAdTypes));
            // The three base specs are always sent; 99 is added with supportSkyFull and 83, 84
            // with supportSkyFullSubScript. With a null adRequest only the base three go out; with
            // both flags the value is "36,65,50,99,83,84".
            List<String> supportAdSpecList = new ArrayList<>();
            supportAdSpecList.add("36");
            supportAdSpecList.add("65");
            supportAdSpecList.add("50");

            boolean supportSkyFullAd = adRequest != null && adRequest.supportSkyFull;
            if (supportSkyFullAd) {
                supportAdSpecList.add("99");//全面屏广告
            }
            if (adRequest != null && adRequest.supportSkyFullSubScript) {
                supportAdSpecList.add("83");
                supportAdSpecList.add("84");
            }

            String supportSpecs = joinStrings(supportAdSpecList);
            extMap.put("supportSpecs", supportSpecs);

            // Abilities follow the same flags: 6, 15, 14 always, 22 and 4 with supportSkyFull, 25
            // with supportSkyFullSubScript.
            List<Integer> supportAdAbilityList = new ArrayList<>();
            supportAdAbilityList.add(6);
            supportAdAbilityList.add(15);
            supportAdAbilityList.add(14);
            if (supportSkyFullAd) {
                supportAdAbilityList.add(22);
                supportAdAbilityList.add(4);
            }

            if (adRequest != null && adRequest.supportSkyFullSubScript) {
                supportAdAbilityList.add(25);
            }

            extMap.put("supportAdAbility", TypeUtils.listToString(supportAdAbilityList));
        } catch (Exception e) {
            LogTool.w("SplashBaseAdLoader", "createCommonExtMap", e);
        }
    }

    /**
     * Types 1 and 3 are always listed and 7 only when ActionUtilities.supportWxMiniProgram is
     * true, copied into the array in list order.
     */
    private int[] getSupportAdTypes() {
        List<Integer> supportTypes = new ArrayList<>();
        supportTypes.add(1);
        supportTypes.add(3);
        if (ActionUtilities.supportWxMiniProgram()) {
            supportTypes.add(7);
        }
        int[] types = new int[supportTypes.size()];
        for (int i = 0; i < types.length; i++) {
            types[i] = supportTypes.get(i);
        }
        return types;
    }

    /**
     * True when globalSpec matches 99, 83 or 84; such ads take the ad-level material branch in
     * asyncDownloadMat.
     */
    public boolean isSpecialSpecAd (Ad ad){
        return isSkyFullSpec(ad) || hasSubScriptSpec(ad);
    }

    public boolean isSkyFullSpec(Ad ad){
        // The null check on globalSpec comes first because comparing the Integer with an int
        // unboxes it.
        return ad != null && ad.globalSpec != null && ad.globalSpec == TypeUtils.optInt("99");
    }

    public boolean hasSubScriptSpec(Ad ad){
        return ad != null && ad.globalSpec != null && (ad.globalSpec == TypeUtils.optInt("83") || ad.globalSpec == TypeUtils.optInt("84"));
    }
}
