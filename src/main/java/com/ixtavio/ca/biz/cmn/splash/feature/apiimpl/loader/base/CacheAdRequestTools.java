/*
 * Keeps the identifying fields of the latest ad request (position, channel, module, scenes,
 * system) in a static field and mirrors them as JSON in shared preferences, so the request can be
 * recovered after the process restarts. setCacheAdRequest writes memory first, then disk.
 * getCacheAdRequest reads memory first, then falls back to parsing the stored JSON into the memory
 * copy. Both methods are synchronized on the class, and both log every throwable instead of
 * rethrowing it.
 */
package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.base;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.utils.SharedPrefsUtils;
import com.ixtavio.ca.mixadpb.api.MixAdRequest;
import com.ixtavio.cmn.an.logan.LogTool;

public class CacheAdRequestTools {

    private static final String KEY_CACHE_AD_REQUEST = "cacheAdRequest";
    private static final String TAG = "CacheAdRequestTools";
    /**
     * In-memory copy shared by both methods; null until a set succeeds or a stored value is
     * loaded.
     */
    public static volatile CacheAdRequest cacheAdRequest;

    public static synchronized void setCacheAdRequest(Context context,MixAdRequest mixAdRequest) {
        try {
            if (mixAdRequest != null) {
                CacheAdRequest request = new CacheAdRequest();
                request.setPosId(mixAdRequest.posId);
                request.setChannel(mixAdRequest.channel);
                request.setModuleId(mixAdRequest.moduleId);
                request.setScenesId(mixAdRequest.scenesId);
                request.setSystemId(mixAdRequest.systemId);

                // Memory is replaced before serialization, so if toJson or putString throws,
                // memory holds the new request while preferences keep the previous one.
                cacheAdRequest = request;
                String content = cacheAdRequest.toJson().toString();
                LogTool.d(TAG, "setCacheAdRequest:" + content);

                SharedPrefsUtils.putString(context,KEY_CACHE_AD_REQUEST, content);
            }

        } catch (Throwable e) {
            LogTool.w(TAG, "setCacheAdRequest", e);
        }
    }

    public static synchronized CacheAdRequest getCacheAdRequest(Context context) {
        try {
            if(cacheAdRequest != null){
                return cacheAdRequest;
            }

            String value = SharedPrefsUtils.getString(context, KEY_CACHE_AD_REQUEST, "");
            LogTool.d(TAG, "getCacheAdRequest:" + value);

            if(!TextUtils.isEmpty(value)){
                cacheAdRequest = CacheAdRequest.fromJson(value);
                return cacheAdRequest;
            }


        } catch (Throwable e) {
            LogTool.w(TAG, "getCacheAdRequest", e);
        }
        // Reached when there is no memory copy and the stored string is empty, or after any
        // throwable such as a JSON parse failure.
        return null;
    }
}
