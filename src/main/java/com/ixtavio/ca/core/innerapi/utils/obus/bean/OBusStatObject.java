/*
 * Tracking event and its fluent Builder. Setters fill an event group, event id, call trace, report
 * interval, retCode and a key-value map, and build() copies these into public final fields. Bean
 * subclasses extend both classes, adding typed setters that go through put and overriding build()
 * to fix group and id. The two deepCopy methods start a new base Builder from an existing builder
 * or a built object.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixtavio.ca.core.innerapi.utils.obus.OBusConstants;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.nativead.ExtraInfo;
import com.ixtavio.feed.nativead.FeedNativeAd;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 结构化埋点对象
 */
public class OBusStatObject {
	private static final String TAG = "OBusStatObject";
	public final String eventGroup;
	public final String eventId;
	public final Throwable callTrace;
	public final long reportIntervalTime;
	public final int retCode;
	/**
	 * This holds every payload entry, retCode included, so the retCode value appears both here and
	 * in the retCode field.
	 */
	public final Map<String, Object> map;

	public OBusStatObject(Builder builder) {
		this.eventGroup = builder.eventGroup;
		this.eventId = builder.eventId;
		this.callTrace = builder.callTrace;
		this.reportIntervalTime = builder.reportIntervalTime;
		this.retCode = builder.retCode;
		// Copies the builder's map, so later builder calls do not change this object's fields.
		this.map = new HashMap<>(builder.map);
	}

	public static class Builder {
		private String eventGroup;
		private String eventId;
		private int retCode = OBusConstants.RET_CODE_DEFAULT;
		private long reportIntervalTime = 0;
		/**
		 * Keys come only from the OBusConstants names and from put, which rejects null and empty
		 * keys; values may be null.
		 */
		private Map<String, Object> map = new HashMap<>();
		private Throwable callTrace;

		public Builder() {
			setRetCode(OBusConstants.RET_CODE_DEFAULT);
		}

		/**
		 * Only the base Builder offers this constructor; the subclasses rely on their build() to
		 * set group and id.
		 */
		public Builder(String eventGroup, String eventId) {
			this.eventGroup = eventGroup;
			this.eventId = eventId;
			setRetCode(OBusConstants.RET_CODE_DEFAULT);
		}

		public Builder setEventGroup(String eventGroup) {
			this.eventGroup = eventGroup;
			return this;
		}

		public Builder setEventId(String eventId) {
			this.eventId = eventId;
			return this;
		}

		public Builder setCallTrace(Throwable callTrace) {
			this.callTrace = callTrace;
			return this;
		}

		public Builder setReportIntervalTime(long reportIntervalTime) {
			this.reportIntervalTime = reportIntervalTime;
			return this;
		}

		/**
		 * This keeps the field and the map entry in step; a later put("retCode", x) would change
		 * only the map.
		 */
		public Builder setRetCode(int retCode) {
			this.retCode = retCode;
			map.put(OBusConstants.KEY_RET_CODE, retCode);
			return this;
		}

		public Builder setAdId(String adId) {
			map.put(OBusConstants.KEY_AD_ID, adId);
			return this;
		}

		public Builder setUrl(String url) {
			map.put(OBusConstants.KEY_URL, url);
			return this;
		}

		public Builder setPosId(String posId) {
			map.put(OBusConstants.KEY_POS_ID, posId);
			return this;
		}

		public Builder setCostTime(long costTime) {
			map.put(OBusConstants.KEY_COST_TIME, costTime);
			return this;
		}

		public Builder setModuleId(String moduleId) {
			map.put(OBusConstants.KEY_MODULE_ID, moduleId);
			return this;
		}

		public Builder setReqId(String reqId) {
			map.put(OBusConstants.KEY_REQ_ID, reqId);
			return this;
		}

		public Builder setTraceId(String traceId) {
			map.put(OBusConstants.KEY_TRACE_ID, traceId);
			return this;
		}

		public Builder setPkgName(String pkgName) {
			map.put(OBusConstants.KEY_PKG_NAME, pkgName);
			return this;
		}

		public Builder setScenes(String scenes) {
			map.put(OBusConstants.KEY_SCENES, scenes);
			return this;
		}

		public Builder setScenesId(String scenesId) {
			map.put(OBusConstants.KEY_SCENES_ID, scenesId);
			return this;
		}

		public Builder setRetMsg(String retMsg) {
			map.put(OBusConstants.KEY_RET_MSG, retMsg);
			return this;
		}

		public Builder setErrorCode(int errorCode) {
			map.put(OBusConstants.KEY_ERROR_CODE, errorCode);
			return this;
		}

		public Builder setErrorMsg(String errorMsg) {
			map.put(OBusConstants.KEY_ERROR_MSG, errorMsg);
			return this;
		}

		public Builder setStatMsg(JSONObject statMsg) {
			map.put(OBusConstants.KEY_STAT_MSG, statMsg);
			return this;
		}

		/**
		 * 自定义字段
		 */
		public Builder put(String key, Object value) {
			// TextUtils.isEmpty treats null and "" alike, so both are dropped silently. A key
			// equal to a built-in name such as "adId" overwrites that entry.
			if (!TextUtils.isEmpty(key)) {
				map.put(key, value);
			}
			return this;
		}

		public OBusStatObject build() {
			return new OBusStatObject(this);
		}

		/**
		 * A null ad leaves the builder untouched, and with no ExtraInfo only the ad id and pos id
		 * are set. Values are taken straight from the ad, so null ids become null entries.
		 */
		public Builder setFeedNativeAd(FeedNativeAd feedNativeAd) {
			if (feedNativeAd != null) {
				setAdId(feedNativeAd.getId()).setPosId(feedNativeAd.getPosId());
				ExtraInfo extraInfo = feedNativeAd.getExtraInfo();
				if (extraInfo != null) {
					setModuleId(extraInfo.getModuleId())
							.setReqId(extraInfo.getRequestId())
							.setTraceId(extraInfo.getTraceId());
				}
			}
			return this;
		}

		/**
		 * 深拷贝当前Builder
		 *
		 * @return 新的Builder
		 */
		public Builder deepCopy() {
			// The copy is a base Builder even when this runs on a subclass builder, so subclass
			// setters are unavailable on it, and its build() keeps whatever group and id were
			// copied.
			Builder builder = new Builder();
			try {
				builder
						.setEventId(this.eventId)
						.setEventGroup(this.eventGroup)
						.setCallTrace(this.callTrace)
						.setReportIntervalTime(this.reportIntervalTime)
						.setRetCode(this.retCode);

				// Entries are copied into the new map, but the values themselves, such as a
				// JSONObject from setStatMsg, are the same objects and stay shared. The "retCode"
				// entry from the map overwrites the one setRetCode just wrote.
				for (Map.Entry<String, Object> entry : this.map.entrySet()) {
					builder.put(entry.getKey(), entry.getValue());
				}
			} catch (Throwable t) {
				// A failure is only logged, so the returned builder may hold only part of the
				// values.
				LogTool.w(TAG, "deepCopy", t);
			}
			return builder;
		}

		/**
		 * 根据对象深拷贝出Builder
		 *
		 * @param object 被复制对象
		 * @return 新的Builder
		 */
		public Builder deepCopy(@NonNull OBusStatObject object) {
			// This reads only the object passed in, not this builder's state; that object's own
			// map already carries its retCode entry.
			Builder builder = new Builder();
			try {
				builder
						.setEventId(object.eventId)
						.setEventGroup(object.eventGroup)
						.setCallTrace(object.callTrace)
						.setReportIntervalTime(object.reportIntervalTime)
						.setRetCode(object.retCode);

				for (Map.Entry<String, Object> entry : object.map.entrySet()) {
					builder.put(entry.getKey(), entry.getValue());
				}
			} catch (Throwable t) {
				LogTool.w(TAG, "deepCopy", t);
			}
			return builder;
		}
	}
}
