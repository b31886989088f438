package com.ixtavio.feed.nativead;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.innerapi.monitor.ExposeStat;
import com.ixtavio.feed.api.ad.UniqueAd;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * What changes on a native ad after it is parsed: values the views and the host put on it, the
 * content it is shown beside, its exposure record and whether it was visited or closed.
 */
public abstract class MutableInfo {

    public abstract void put(String key, Object value);

    @Nullable
    public abstract Object get(String key);

    /**
     * The value put under key if it is a Boolean, else defaultValue.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    @NonNull
    public abstract JSONObject getRequestSharedData();

    @Nullable
    public abstract UniqueAd getUniqueAd();

    public abstract void setUniqueAd(UniqueAd ad);

    @Nullable
    public abstract Map<String, String> getAppTransparent();

    public abstract void setAppTransparent(Map<String, String> value);

    @Nullable
    public abstract List<String> getContentUrls();

    public abstract void setContentUrls(List<String> contentUrls);

    @NonNull
    public abstract ExposeStat getExposeStat();

    public abstract List<Integer> getStatisticCodes();

    public abstract JSONObject getAdFilterReasonExt();

    public abstract void setAdFilterReasonExt(JSONObject ext);

    public abstract boolean isClosed();

    public abstract boolean isGameAdReserved();

    public abstract boolean isVisited();
}
