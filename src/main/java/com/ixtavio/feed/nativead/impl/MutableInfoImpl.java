/*
 * Holds the mutable per-ad state of a native feed ad: visited and closed flags, game-ad
 * reservation, filter-reason and request-shared JSON, copies of content URLs and app-transparent
 * pairs, exposure statistics, statistic codes and a weak link back to the ad. Free-form extras go
 * into an internal JSONObject through put and get, separately from the typed fields. The setters
 * for collections copy their input, while the getters hand out the internal objects themselves, so
 * callers that add to the returned lists or stats change this instance.
 */
package com.ixtavio.feed.nativead.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.innerapi.monitor.ExposeStat;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.ad.UniqueAd;
import com.ixtavio.feed.nativead.MutableInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class MutableInfoImpl extends MutableInfo {

  private static final String TAG = "MutableInfoImpl";

  public static final String DISPLAY_WITH_CONTENT_AD = "ca_display_with_content_ad";

  public static final String SHOW_WHEN_LOCKED = "ca_show_when_locked";

  public static final String SUPPORT_DISPLAY_WITH_CONTENT_AD = "ca_support_display_with_content_ad";

  public static final String VIDEO_PROGRESS = "videoProgress";

  public static final String NEED_STAT_PAUSE = "needStatPause";

  /**
   * Backs the generic put/get pair only; the typed fields below are never stored here.
   */
  private final JSONObject mJSONObject = new JSONObject();
  private boolean visited;
  private boolean closed;
  private List<String> contentUrls;
  private Map<String, String> appTransparent;

  /**
   * Created once and returned as the same instance by its getter, so exposure data recorded by
   * callers accumulates here.
   */
  private final ExposeStat mExposeStat = new ExposeStat();
  private final List<Integer> mStatisticCodes = new ArrayList<>();

  private boolean isGameAdReserved;

  private JSONObject mAdFilterReasonExt;

  private JSONObject mRequestSharedData;

  /**
   * Weak so this info does not keep the ad alive; once the ad is collected, getUniqueAd returns
   * null.
   */
  private WeakReference<UniqueAd> mUniqueAdReference;

  /**
   * Lets toString report only the list size, and 0 when the list was never set or was set to null.
   */
  private int contentUrlsSize() {
    return contentUrls != null ? contentUrls.size() : 0;
  }

  @NonNull
  @Override
  public JSONObject getRequestSharedData() {
    JSONObject ret = mRequestSharedData;
    // When nothing was set, a new empty object is returned on each call, so anything written into
    // that result is not kept.
    if (ret == null) {
      LogTool.d(TAG, "getRequestSharedData: not set");
      ret = new JSONObject();
    }
    return ret;
  }

  @Nullable
  @Override
  public UniqueAd getUniqueAd() {
    // Reads the field once so a concurrent setUniqueAd cannot swap it between the null check and
    // get().
    final WeakReference<UniqueAd> ref = mUniqueAdReference;
    return ref != null ? ref.get(): null;
  }

  public void setAppTransparent(Map<String, String> value) {
    try {
      if (null == value) {
        this.appTransparent = null;
      } else {
        // A new ConcurrentHashMap rejects null keys or values, so such an entry makes putAll
        // throw; the throwable is only logged and the field keeps the new map with the entries
        // copied before the failure.
        this.appTransparent = new ConcurrentHashMap<>();
        this.appTransparent.putAll(value);
      }
    } catch (Throwable t) {
      LogTool.wArray(TAG, "setAppTransparent: ",FeedUtilities.getExceptionMessage(t));
    }
  }

  public void setContentUrls(List<String> value) {
    if (null == value) {
      this.contentUrls = null;
    } else {
      // Copies the caller's list, so later changes to that list are not seen here; a null argument
      // clears the field.
      this.contentUrls = new ArrayList<>();
      this.contentUrls.addAll(value);
    }
  }

  @Override
  public String toString() {
    return "MutableInfoImpl{" + "visited=" + visited + ", closed=" + closed + ", appTransparent="
        + appTransparent + ", contentUrls.size=" + contentUrlsSize() + ", "
        + "isGameAdReserved=" + isGameAdReserved + '}';
  }

  @Nullable
  @Override
  public Object get(String key) {
    // opt returns null for a missing key instead of throwing.
    return mJSONObject.opt(key);
  }

  @Override
  public JSONObject getAdFilterReasonExt() {
    return this.mAdFilterReasonExt;
  }

  @Nullable
  @Override
  public Map<String, String> getAppTransparent() {
    return this.appTransparent;
  }

  @Nullable
  @Override
  public List<String> getContentUrls() {
    return this.contentUrls;
  }

  @NonNull
  @Override
  public ExposeStat getExposeStat() {
    return mExposeStat;
  }

  @NonNull
  @Override
  public List<Integer> getStatisticCodes() {
    // Live list: callers append codes to it directly.
    return mStatisticCodes;
  }

  @Override
  public boolean isClosed() {
    return closed;
  }

  @Override
  public boolean isGameAdReserved() {
    return isGameAdReserved;
  }

  @Override
  public boolean isVisited() {
    return visited;
  }

  @Override
  public void put(String key, Object value) {
    // A JSONException, such as from a null key or a non-finite number, is swallowed and the value
    // is simply not stored; on Android a null value removes the key.
    try {
      mJSONObject.put(key, value);
    } catch (Exception ignore) {
    }
  }

  @Override
  public void setAdFilterReasonExt(JSONObject ext) {
    this.mAdFilterReasonExt = ext;
  }

  public void setClosed(boolean closed) {
    this.closed = closed;
  }

  public void setGameAdReserved(boolean gameAdReserved) {
    this.isGameAdReserved = gameAdReserved;
  }

  public void setRequestSharedData(JSONObject requestSharedData) {
    this.mRequestSharedData = requestSharedData;
  }

  @Override
  public void setUniqueAd(UniqueAd ad) {
    // A null ad clears the reference rather than wrapping null.
    final WeakReference<UniqueAd> ref = ad == null ? null : new WeakReference<>(ad);
    this.mUniqueAdReference = ref;
  }

  public void setVisited(boolean visited) {
    this.visited = visited;
  }
}
