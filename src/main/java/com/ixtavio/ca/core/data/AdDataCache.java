package com.ixtavio.ca.core.data;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.innerapi.provider.FeedAdImpl;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.ad.UniqueAd;
import com.ixtavio.feed.nativead.FeedNativeAd;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The ads one ad native handed out, by adUid, until they are freed. With persistent storage each
 * ad is also written to the app's files (its native ad, group ads and sub items as JSON), so an ad
 * that is no longer in memory can be read back when its full info is asked for.
 */
public class AdDataCache {
    private static final String TAG = "AdDataCache";

    private final Map<String, FeedAdImpl> ads = new LinkedHashMap<>();
    private final boolean persistentStorage;
    @Nullable
    private final File dir;

    public AdDataCache(@NonNull Context context, boolean persistentStorage) {
        this.persistentStorage = persistentStorage;
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.dir = persistentStorage ? new File(appContext.getFilesDir(), "feed_ad_cache") : null;
    }

    /** Keeps the ad under its adUid, replacing an ad kept under the same uid. */
    public void put(@NonNull FeedAdImpl ad) {
        String adUid = ad.getAdUid();
        if (adUid == null) {
            return;
        }
        synchronized (ads) {
            ads.put(adUid, ad);
            if (persistentStorage) {
                write(adUid, ad);
            }
        }
    }

    /**
     * The ad kept under the uid, or null. An ad only on disk is read back when its full info is
     * asked for.
     */
    @Nullable
    public FeedAdImpl find(String adUid, boolean needFullInfo) {
        if (adUid == null) {
            return null;
        }
        FeedAdImpl ad;
        synchronized (ads) {
            ad = ads.get(adUid);
        }
        if (ad == null && persistentStorage && needFullInfo) {
            ad = read(adUid);
            if (ad != null) {
                synchronized (ads) {
                    ads.put(adUid, ad);
                }
            }
        }
        return ad;
    }

    /** The kept ads of the uids, by uid; uids without an ad are left out. */
    @NonNull
    public Map<String, FeedAdImpl> findAll(@Nullable List<String> adUids, boolean needFullInfo) {
        Map<String, FeedAdImpl> result = new HashMap<>();
        if (adUids != null) {
            for (String adUid : adUids) {
                FeedAdImpl ad = find(adUid, needFullInfo);
                if (ad != null) {
                    result.put(adUid, ad);
                }
            }
        }
        return result;
    }

    /** Frees the ad of the uid; whether one was kept. */
    public boolean free(String adUid) {
        if (adUid == null) {
            return false;
        }
        FeedAdImpl removed;
        boolean deleted;
        synchronized (ads) {
            removed = ads.remove(adUid);
            deleted = persistentStorage && fileOf(adUid).delete();
        }
        return removed != null || deleted;
    }

    /** Frees every kept ad whose uid is not among the given ones; how many were freed. */
    public int freeExcludeUids(@Nullable List<String> keptUids) {
        Set<String> kept = keptUids != null ? new HashSet<>(keptUids) : new HashSet<String>();
        List<String> freed = new ArrayList<>();
        synchronized (ads) {
            Iterator<Map.Entry<String, FeedAdImpl>> iterator = ads.entrySet().iterator();
            while (iterator.hasNext()) {
                String adUid = iterator.next().getKey();
                if (!kept.contains(adUid)) {
                    iterator.remove();
                    freed.add(adUid);
                }
            }
        }
        if (persistentStorage && dir != null) {
            String[] names = dir.list();
            if (names != null) {
                for (String name : names) {
                    String adUid = name.endsWith(".json") ? name.substring(0, name.length() - 5) : name;
                    if (!kept.contains(adUid) && new File(dir, name).delete() && !freed.contains(adUid)) {
                        freed.add(adUid);
                    }
                }
            }
        }
        LogTool.d(TAG, "freeExcludeUids: freed = " + freed);
        return freed.size();
    }

    /** Frees every kept ad but the given ones; how many were freed. */
    public int freeExcludeAds(@Nullable List<FeedAdImpl> keptAds) {
        List<String> keptUids = new ArrayList<>();
        if (keptAds != null) {
            for (FeedAdImpl ad : keptAds) {
                if (ad != null) {
                    keptUids.add(ad.getAdUid());
                }
            }
        }
        return freeExcludeUids(keptUids);
    }

    private File fileOf(String adUid) {
        return new File(dir, adUid + ".json");
    }

    private void write(String adUid, FeedAdImpl ad) {
        try {
            JSONObject json = new JSONObject();
            FeedNativeAdImpl nativeAd = ad.getNativeAd();
            json.put("nativeAd", nativeAd.toJSONObject());
            json.put("groupNativeAds", toJsonArray(nativeAd.getGroupNativeAds()));
            json.put("subItems", toJsonArray(nativeAd.getSubItems()));
            if (dir == null || (!dir.exists() && !dir.mkdirs())) {
                return;
            }
            try (OutputStream out = new FileOutputStream(fileOf(adUid))) {
                out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            LogTool.w(TAG, "write: adUid = " + adUid, e);
        }
    }

    @Nullable
    private FeedAdImpl read(String adUid) {
        File file = fileOf(adUid);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int offset = 0;
            int read;
            while (offset < bytes.length && (read = in.read(bytes, offset, bytes.length - offset)) != -1) {
                offset += read;
            }
            JSONObject json = new JSONObject(new String(bytes, 0, offset, StandardCharsets.UTF_8));
            List<FeedNativeAdImpl> groupNativeAds = fromJsonArray(json.optJSONArray("groupNativeAds"));
            List<FeedNativeAdImpl> subItems = fromJsonArray(json.optJSONArray("subItems"));
            JSONObject nativeAdJson = json.optJSONObject("nativeAd");
            FeedNativeAdImpl nativeAd = nativeAdJson != null
                    ? FeedNativeAdImpl.createFromJson(nativeAdJson.toString(), groupNativeAds, subItems) : null;
            if (nativeAd == null) {
                return null;
            }
            FeedAdImpl ad = new FeedAdImpl(nativeAd);
            ad.setAdUid(adUid);
            ad.setGroupAds(toFeedAds(groupNativeAds, adUid));
            ad.setSubItems(toFeedAds(subItems, adUid));
            return ad;
        } catch (Exception e) {
            LogTool.w(TAG, "read: adUid = " + adUid, e);
            return null;
        }
    }

    private static JSONArray toJsonArray(@Nullable List<FeedNativeAd> nativeAds) {
        JSONArray array = new JSONArray();
        if (nativeAds != null) {
            for (FeedNativeAd nativeAd : nativeAds) {
                if (nativeAd instanceof FeedNativeAdImpl) {
                    array.put(((FeedNativeAdImpl) nativeAd).toJSONObject());
                }
            }
        }
        return array;
    }

    @Nullable
    private static List<FeedNativeAdImpl> fromJsonArray(@Nullable JSONArray array) {
        if (array == null || array.length() == 0) {
            return null;
        }
        List<FeedNativeAdImpl> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            FeedNativeAdImpl nativeAd = FeedNativeAdImpl.createFromJson(array.optString(i), null, null);
            if (nativeAd != null) {
                list.add(nativeAd);
            }
        }
        return list;
    }

    /** Members of a read-back ad get the parent's uid with their index, so they stay tied to it. */
    @Nullable
    private static List<UniqueAd> toFeedAds(@Nullable List<FeedNativeAdImpl> nativeAds, String parentUid) {
        if (nativeAds == null) {
            return null;
        }
        List<UniqueAd> feedAds = new ArrayList<>();
        for (int i = 0; i < nativeAds.size(); i++) {
            FeedAdImpl feedAd = new FeedAdImpl(nativeAds.get(i));
            feedAd.setAdUid(parentUid + "_" + i);
            feedAds.add(feedAd);
        }
        return feedAds;
    }
}
