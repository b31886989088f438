/*
 * Key names and defaults shared by the tracking beans. Most KEY_ strings are the map keys written
 * by OBusStatObject.Builder setters, and each bean's build() applies the one event group.
 */
package com.ixtavio.ca.core.innerapi.utils.obus;

public class OBusConstants {

	public static final String KEY_AD_ID = "adId";
	public static final String KEY_URL = "url";
	public static final String KEY_POS_ID = "posId";
	public static final String KEY_COST_TIME = "costTime";
	public static final String KEY_MODULE_ID = "moduleId";
	public static final String KEY_REQ_ID = "reqId";
	public static final String KEY_TRACE_ID = "traceId";
	public static final String KEY_PKG_NAME = "pkgName";
	public static final String KEY_SCENES = "scenes";
	public static final String KEY_SCENES_ID = "scenesId";
	/**
	 * setRetCode writes this key as well as the builder's retCode field, so the code travels both
	 * as a field and inside the map.
	 */
	public static final String KEY_RET_CODE = "retCode";
	public static final String KEY_RET_MSG = "retMsg";
	public static final String KEY_CALL_TRACE = "callTrace";
	public static final String KEY_ERROR_CODE = "errorCode";
	public static final String KEY_ERROR_MSG = "errorMsg";
	public static final String KEY_STAT_MSG = "statMsg";
	public static final String KEY_SDK_VERSION_CODE = "sdkVerCode";
	public static final String KEY_SDK_VERSION_NAME = "sdkVerName";

	/**
	 * 事件组
	 */
	public static final String EVENT_GROUP_TECHNOLOGY = "ca_sdk_technology";

	/**
	 * This is the starting retCode of every builder and the fallback of both
	 * getRetCodeByStatisticCode lookups.
	 */
	public static final int RET_CODE_DEFAULT = 0;
}
