/*
 * Technology-group event "ca_ad_live" using only the shared builder fields;
 * RET_CODE_LIVE_PLAY_ERROR is its one defined retCode.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean;

import static com.ixtavio.ca.core.innerapi.utils.obus.OBusConstants.EVENT_GROUP_TECHNOLOGY;

public class LiveAdOBusStatObject extends OBusStatObject {

	public static final int RET_CODE_LIVE_PLAY_ERROR = 1001;

	private LiveAdOBusStatObject(Builder builder) {
		super(builder);
	}

	public static final class Builder extends OBusStatObject.Builder {
		private static final String EVENT_ID = "ca_ad_live";

		/**
		 * Group and id are written into the builder itself, so the builder keeps them after this
		 * returns.
		 */
		@Override
		public LiveAdOBusStatObject build() {
			setEventGroup(EVENT_GROUP_TECHNOLOGY);
			setEventId(EVENT_ID);
			return new LiveAdOBusStatObject(this);
		}
	}
}
