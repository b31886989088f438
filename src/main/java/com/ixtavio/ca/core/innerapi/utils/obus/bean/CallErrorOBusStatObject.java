/*
 * Technology-group event "ca_sdk_call_error". It differs from the plain bean pattern only by a
 * preset report interval.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean;

import static com.ixtavio.ca.core.innerapi.utils.obus.OBusConstants.EVENT_GROUP_TECHNOLOGY;

/**
 * SDK调用异常
 */
public class CallErrorOBusStatObject extends OBusStatObject {

	public static final int RET_CODE_NOT_INIT_SDK = 1001;
	public static final int RET_CODE_BUILD_REQUEST_ERROR = 1002;
	public static final int RET_CODE_CREATE_MIX_SORT_REQUEST_ERROR = 1003;

	private static final String TAG = "CallErrorOBusStatObject";

	private CallErrorOBusStatObject(Builder builder) {
		super(builder);
	}

	public static final class Builder extends OBusStatObject.Builder {
		private static final String EVENT_ID = "ca_sdk_call_error";

		public Builder() {
			// 5 * 60 * 1000 gives 300000. The implicit super() has already set retCode to the
			// default, and callers can still overwrite this interval before build().
			setReportIntervalTime(5 * 60 * 1000);
		}

		@Override
		public CallErrorOBusStatObject build() {
			setEventGroup(EVENT_GROUP_TECHNOLOGY);
			setEventId(EVENT_ID);
			return new CallErrorOBusStatObject(this);
		}
	}
}
