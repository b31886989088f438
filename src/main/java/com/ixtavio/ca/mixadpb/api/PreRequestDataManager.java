package com.ixtavio.ca.mixadpb.api;

import android.content.Context;
import android.os.Build;

import com.ixtavio.ca.mixadpb.innerapi.MspIdMappingTool;
import com.ixtavio.cmn.an.dvcinfo.OSBuildTool;
import com.ixtavio.cmn.an.dvcinfo.OSPropertyTool;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.syssvc.conn.ConnMgrTool;
import com.ixtavio.cmn.an.syssvc.pkg.PkgMgrTool;
import com.ixtavio.cmn.an.syssvc.win.WinMgrTool;
import com.ixtavio.cmn.biz.ext.BrandTool;
import com.ixtavio.cmn.biz.ext.RegionTool;
import com.ixtavio.cmn.biz.ext.RouteDataTool;
import com.ixtavio.cmn.third.id.IdTool;
import com.ixtavio.cmn.third.id.ImeiTool;
import com.ixtavio.cmn.third.instant.InstantTool;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * One per process: request values gathered ahead of the first ad request, so building a request
 * need not read them again. prepare() starts a fresh ChangedInfo that the preparer fills; it counts
 * as expired VALID_MS after it was made, and the request builders then read the values anew. Until
 * the first prepare() an expired ChangedInfo stands in. Device and network facts are read live by
 * ChangedInfo's getters; UnChangedInfo holds the facts that stay the same for the process.
 */
public final class PreRequestDataManager {
    private static final String TAG = "PreRequestDataManager";
    private static final long VALID_MS = TimeUnit.MINUTES.toMillis(10);
    private static volatile PreRequestDataManager sInstance;

    private final Context context;
    public volatile ChangedInfo changedInfo;
    public final UnChangedInfo unChangedInfo;

    private PreRequestDataManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        changedInfo = new ChangedInfo(this.context, 0L);
        unChangedInfo = new UnChangedInfo(this.context);
    }

    public static PreRequestDataManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PreRequestDataManager.class) {
                if (sInstance == null) {
                    sInstance = new PreRequestDataManager(context);
                }
            }
        }
        return sInstance;
    }

    public synchronized void prepare() {
        changedInfo = new ChangedInfo(context, System.currentTimeMillis());
        LogTool.d(TAG, "prepare: " + changedInfo.prepareTime);
    }

    /**
     * Values that may change between requests: the age class, entry id, minor-mode settings and the
     * splash materials' cache facts (filled by the preparer), and the network, identity and locale
     * facts (read at each call).
     */
    public static final class ChangedInfo {
        private final Context context;
        final long prepareTime;
        public String classifyByAge;
        public String enterId;
        public Boolean minorsMode;
        public Boolean supportMinorsMode;
        public Integer minorsModeAgeRange;
        public ArrayList<Integer> cachedMatIds;
        public Long dailyLteTraffic;
        public Long materialTotalSize;

        ChangedInfo(Context context, long prepareTime) {
            this.context = context;
            this.prepareTime = prepareTime;
        }

        public String getNetType() {
            return ConnMgrTool.getNetEnv(context);
        }

        public String getOuId() {
            return IdTool.getOUID(context);
        }

        public String getDuId() {
            return IdTool.getDUID(context);
        }

        public boolean getOuidStatus() {
            return IdTool.getOUIDStatus(context);
        }

        /** The system's default user agent. */
        public String getSysUA() {
            return System.getProperty("http.agent", "");
        }

        /** The id of this boot of the device; "" when the system does not tell it. */
        public String getBootMark() {
            try (BufferedReader reader = new BufferedReader(new FileReader("/proc/sys/kernel/random/boot_id"))) {
                String line = reader.readLine();
                return line != null ? line.trim() : "";
            } catch (Exception e) {
                return "";
            }
        }

        /** Marks the installed system version: the build time of the system image. */
        public String getUpdateMark() {
            return String.valueOf(Build.TIME);
        }

        public String getBrand() {
            return BrandTool.getBrand(context);
        }

        public String getRegion() {
            return RegionTool.getRegion(context);
        }

        public String getLanguage() {
            return Locale.getDefault().getLanguage();
        }

        public String getRouteData() {
            return RouteDataTool.getRouteDataValue(context);
        }

        public boolean isExpired() {
            return Math.abs(System.currentTimeMillis() - prepareTime) > VALID_MS;
        }
    }

    /**
     * Facts that stay the same while the process lives: device, system and host app versions,
     * screen size and the msp pass-through value.
     */
    public static final class UnChangedInfo {
        private final Context context;

        UnChangedInfo(Context context) {
            this.context = context;
        }

        public String getImei() {
            return ImeiTool.getImei(context);
        }

        public String getModel() {
            return Build.MODEL;
        }

        public String getCosVerName() {
            return OSPropertyTool.getCOSVerName();
        }

        public String getAndroidVerName() {
            return OSBuildTool.getAnVerName();
        }

        public String getRomVerName() {
            return OSPropertyTool.getOSVerName();
        }

        public int getScreenWidth() {
            return WinMgrTool.getScreenWidth(context);
        }

        public int getScreenHeight() {
            return WinMgrTool.getScreenHeight(context);
        }

        public String getPkgName() {
            return context.getPackageName();
        }

        public long getAppVerCode() {
            return PkgMgrTool.getAppVerCode(context, context.getPackageName());
        }

        public String getAppVerName() {
            return PkgMgrTool.getAppVerName(context, context.getPackageName());
        }

        /** The instant-app platform's version; "" when the device has none. */
        public String getInstantVersion() {
            return InstantTool.getVersion(context);
        }

        public String getMspTransparent() {
            return MspIdMappingTool.getMspTransparent(context);
        }
    }
}
