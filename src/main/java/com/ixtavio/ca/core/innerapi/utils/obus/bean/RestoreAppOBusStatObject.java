/*
 * Technology-group event "ca_restore_app" with only the shared builder fields; its two retCodes,
 * 1001 and 1002, are set through the inherited setRetCode.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean;

import static com.ixtavio.ca.core.innerapi.utils.obus.OBusConstants.EVENT_GROUP_TECHNOLOGY;

public class RestoreAppOBusStatObject extends OBusStatObject {

	public static final int RET_CODE_RESTORE_APP_RESULT = 1001;
	public static final int RET_CODE_NO_USE_RESTORE_APP_RESULT = 1002;

	private RestoreAppOBusStatObject(Builder builder) {
		super(builder);
	}

	public static final class Builder extends OBusStatObject.Builder {
		private static final String EVENT_ID = "ca_restore_app";

		/**
		 * Each call returns a new object, and the constructor copies the builder's map, so later
		 * builder changes do not reach objects already built.
		 */
		@Override
		public RestoreAppOBusStatObject build() {
			setEventGroup(EVENT_GROUP_TECHNOLOGY);
			setEventId(EVENT_ID);
			return new RestoreAppOBusStatObject(this);
		}
	}
}
