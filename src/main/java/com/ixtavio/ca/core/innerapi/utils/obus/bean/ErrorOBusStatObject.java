/*
 * Technology-group event "ca_sdk_runtime_error" recording the class and method names where an
 * error occurred. It defines no retCodes of its own, so retCode stays RET_CODE_DEFAULT unless set.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean;

import static com.ixtavio.ca.core.innerapi.utils.obus.OBusConstants.EVENT_GROUP_TECHNOLOGY;

/**
 * Runtime异常事件
 */
public class ErrorOBusStatObject extends OBusStatObject {

	private ErrorOBusStatObject(Builder builder) {
		super(builder);
	}

	public static final class Builder extends OBusStatObject.Builder {

		private static final String EVENT_ID = "ca_sdk_runtime_error";

		private static final String KEY_OCCUR_CLASS = "occurClass";
		private static final String KEY_OCCUR_METHOD = "occurMethod";

		@Override
		public ErrorOBusStatObject build() {
			setEventGroup(EVENT_GROUP_TECHNOLOGY);
			setEventId(EVENT_ID);
			return new ErrorOBusStatObject(this);
		}

		/**
		 * This goes through put, which checks only the key, so a null value is stored as a null
		 * map entry rather than skipped.
		 */
		public Builder setOccurClass(String occurClass) {
			put(KEY_OCCUR_CLASS, occurClass);
			return this;
		}

		public Builder setOccurMethod(String occurMethod) {
			put(KEY_OCCUR_METHOD, occurMethod);
			return this;
		}
	}
}
