/*
 * Technology-group event "ca_ad_full_screen_helper" with no fields beyond the shared ones;
 * RET_CODE_SHOW_ERROR is its only defined retCode.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean;

import static com.ixtavio.ca.core.innerapi.utils.obus.OBusConstants.EVENT_GROUP_TECHNOLOGY;

public class FullScreenHelperOBusStatObject extends OBusStatObject {

	public static final int RET_CODE_SHOW_ERROR = 1001;

	private FullScreenHelperOBusStatObject(Builder builder) {
		super(builder);
	}

	public static final class Builder extends OBusStatObject.Builder {
		private static final String EVENT_ID = "ca_ad_full_screen_helper";

		/**
		 * Because this overrides build(), a call made through a base Builder reference still runs
		 * here and returns the subclass object.
		 */
		@Override
		public FullScreenHelperOBusStatObject build() {
			setEventGroup(EVENT_GROUP_TECHNOLOGY);
			setEventId(EVENT_ID);
			return new FullScreenHelperOBusStatObject(this);
		}
	}
}
