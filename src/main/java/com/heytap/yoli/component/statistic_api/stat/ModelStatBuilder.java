/*
 * Builds one analytics event from a group, an id and string params using chained setters, then
 * hands it off through commit or send. Values added through the put methods are sanitized. commit
 * skips events that lack a group or id, records params locally in debug tracking mode, drops "-1"
 * values and then dispatches. dispatch stops when disabled, and queues a copy in StageModelState
 * until StatProxy is initialized. After that it can mirror the event to a sink with public params
 * merged in, then passes the params to TrackApi. The fields disabled, trackingEnabled and statSink
 * are static and shared by every builder.
 */
package com.heytap.yoli.component.statistic_api.stat;

import android.text.TextUtils;

import com.dalreren.perftest.LocalStatStore;
import com.dalreren.perftest.Logger3;
import com.dalreren.perftest.StatParams;
import com.oplus.nearx.track.TrackApi;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

@SuppressWarnings("unused")
public final class ModelStatBuilder {

  private static final String LOG_TAG = "ModelStat";
  /**
   * 是否开启本地统计记录，为true时才需要继续判断disabled的值
   */
  private static boolean trackingEnabled = false;
  /**
   * 是否关闭统计，默认不关闭，为true时不再上报和记录
   */
  private static boolean disabled = false;
  /*
    统计起始Tag
   */
  private static final String STATISTICS_TAG = "Statistics";
  /**
   * When this sink is set and enabled, it receives a copy of every dispatched event, in addition
   * to the TrackApi call.
   */
  private static ModelStatSink statSink = null;

  public static void setDisabled(final boolean disabled) {
    ModelStatBuilder.disabled = disabled;
  }

  /**
   * Commas are escaped rather than dropped. For example, "a,b\nc" becomes "a%2Cb c". Running it
   * again leaves the result unchanged, so values that are re-sanitized when queued stay the same.
   */
  public static String sanitizeValue(final String value) {
    if (value == null) {
      return "";
    }
    return value.replace('\n', ' ').replace('\t', ' ').replace(",", "%2C");
  }

  public static ModelStatBuilder create(final String eventGroup, final String eventId) {
    return new ModelStatBuilder(eventGroup, eventId);
  }

  /**
   * 开启本地统计记录
   */
  public static void enableTracking() {
    ModelStatBuilder.trackingEnabled = true;
  }

  /**
   * appId is used only by send. commit takes its id from the BusinessID argument instead.
   */
  private long appId;
  private String eventGroup;
  private String eventId;

  /**
   * The setModule, setModuleId and setPageId setters write here without sanitizing, so a null
   * value is stored as null rather than "".
   */
  private final HashMap<String, String> params = new HashMap<>();


  private ModelStatBuilder() {
  }

  private ModelStatBuilder(final String eventGroup, final String eventId) {
    this.eventGroup = eventGroup;
    this.eventId = eventId;
  }

  public static void setSink(final ModelStatSink sink) {
    statSink = sink;
  }

  /**
   * Only values equal to exactly "-1" are removed. For example,
   * setPosition(StatKeys.ParamKeys.INVALID_POSITION) stores "-1", and commit never reports it.
   */
  private static Map<String, String> filterDisabledParams(final Map<String, String> map) {
    final Map<String, String> result = new HashMap<>();
    final Set<String> keys = map.keySet();

    for (final String key : keys) {
      final String v = map.get(key);
      if ("-1".equals(v)) {
        continue;
      }
      result.put(key, v);
    }
    return result;
  }

  public ModelStatBuilder setAppId(final long appId) {
    this.appId = appId;
    return this;
  }

  public ModelStatBuilder setEventGroup(final String eventGroup) {
    this.eventGroup = eventGroup;
    return this;
  }

  public void commit(final Track.BusinessID businessId) {
    if (TextUtils.isEmpty(eventId) || TextUtils.isEmpty(eventGroup)) {
      return;
    }
    // The local record keeps the unfiltered params, including the "-1" entries that dispatch will
    // not see.
    recordLocal(businessId.getId(), params);
    dispatch(businessId.getId(), eventGroup, eventId, filterDisabledParams(params));
  }

  public void commitShortDrama() {
    commit(Track.BusinessID.SHORT_DRAMA);
  }

  public Map<String, String> getParams() {
    return new HashMap<>(params);
  }

  public String getEventId() {
    return eventId;
  }

  public ModelStatBuilder setModule(final String module) {
    params.put(StatKeys.ParamKeys.MODULE, module);
    return this;
  }

  public ModelStatBuilder setModuleId(final String moduleId) {
    params.put(StatKeys.ParamKeys.MODULE_ID, moduleId);
    return this;
  }

  public ModelStatBuilder setModulePos(final int modulePos) {
    params.put(StatKeys.ParamKeys.MODULE_POS, String.valueOf(modulePos));
    return this;
  }

  public ModelStatBuilder setPageId(final String pageId) {
    params.put(StatKeys.ParamKeys.PAGE_ID, pageId);
    return this;
  }

  public ModelStatBuilder setPosition(final int pos) {
    params.put(StatKeys.ParamKeys.POSITION, String.valueOf(pos));
    return this;
  }

  /**
   * Unlike commit, send does not check for an empty group or id, does not record locally and does
   * not filter "-1" values.
   */
  public void send() {
    dispatch(appId, eventGroup, eventId, params);
  }

  public ModelStatBuilder setEventId(final String eventId) {
    this.eventId = eventId;
    return this;
  }

  /**
   * A null map is ignored. Keys are added as given, and an existing key is overwritten.
   */
  public ModelStatBuilder putParams(final Map<String, String> param) {
    if (param != null) {
      final Set<Map.Entry<String, String>> entries = param.entrySet();
      for (final Map.Entry<String, String> en : entries) {
        params.put(en.getKey(), sanitizeValue(en.getValue()));
      }
    }
    return this;
  }

  public ModelStatBuilder putParamsFrom(final StatParams param) {
    if (param != null) {
      putParams(param.toMap());
    }
    return this;
  }

  public ModelStatBuilder putInt(final String key, final int value) {
    return putString(key, String.valueOf(value));
  }

  public ModelStatBuilder putLong(final String key, final long value) {
    return putString(key, String.valueOf(value));
  }

  public ModelStatBuilder putString(final String key, final String value) {
    params.put(key, sanitizeValue(value));
    return this;
  }

  public ModelStatBuilder putBoolean(final String key, final boolean value) {
    return putString(key, String.valueOf(value));
  }

  @SuppressWarnings("checkstyle:InnerTypeLast")
  public interface ModelStatSink {

    /*
     * 是否将数据交给实现方处理
     */
    boolean isEnabled();

    /*
     * 是否填充公共参数
     */
    boolean includePublicParams();

    /**
     * 报数入口，通过该方法给出每条数据的appId, eventGroup, eventId, params，根据需要由实现方进行处理上报
     *
     * @param appId 业务id
     * @param eventGroup eventGroup
     * @param event eventId
     * @param params params
     */
    void report(long appId, String eventGroup, String event, Map<String, String> params);

  }

  /*
   * 批数统计入口
   */
  private void dispatch(final long appId, final String eventGroup,
      final String eventId, final Map<String, String> param) {
    // disabled is checked first, so a disabled builder neither queues nor reports anything.
    if (disabled) {
      return;
    }

    // Before StatProxy.init finishes, the event is copied into a fresh builder and stored through
    // StageModelState.addItem. StatProxy.init later calls StageModelState.INSTANCE.upload().
    if (!StatProxy.initialized) {
      ModelStatBuilder later = new ModelStatBuilder();
      later.setAppId(appId)
          .setEventGroup(eventGroup)
          .setEventId(eventId)
          .putParams(param);
      StageModelState.addItem(later);
      Logger3.i(LOG_TAG, "Cache stat: AppId = %1$d; EventGroup = %2$s; EventId = %3$s",
          appId, eventGroup, eventId);
      return;
    }

    if (statSink != null && statSink.isEnabled()) {
      // The sink gets its own copy, so merging public params never changes the map passed to
      // TrackApi below.
      Map<String, String> newParams = new HashMap<>(param);
      if (statSink.includePublicParams()) {
        try {
          // Public params overwrite event params that share a key. If reading them throws, the
          // keys merged so far are kept and the sink is still called.
          JSONObject publicParams = TrackApi.z(appId).x();
          for (Iterator<String> it = publicParams.keys(); it.hasNext(); ) {
            String key = it.next();
            newParams.put(key, publicParams.getString(key));
          }
        } catch (Exception e) {
          Logger3.e(LOG_TAG, "Get statistics public param convert map error!");
        }
      }
      statSink.report(appId, eventGroup, eventId, newParams);
    }

    // This call runs whether or not a sink is present.
    TrackApi.z(appId).c0(eventGroup, eventId, param);
  }

  private void recordLocal(final long appId, final Map<String, String> params) {
    // Local records need all three conditions: enableTracking has been called, StatProxy.debug is
    // true, and the builder is not disabled.
    if (trackingEnabled && StatProxy.debug && !disabled) {
      // The storage key joins the id, group and event, for example "1001-play-click".
      final String key = appId + "-" + eventGroup + "-" + eventId;
      final LocalStatStore sp = LocalStatStore.get(key);
      sp.save(params);
    }
  }
}
