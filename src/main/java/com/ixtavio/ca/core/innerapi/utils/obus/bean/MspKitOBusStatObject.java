/*
 * Technology-group event "ca_load_msp_kit" with no retCodes or fields of its own; everything it
 * reports comes from the shared builder setters.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean;

import static com.ixtavio.ca.core.innerapi.utils.obus.OBusConstants.EVENT_GROUP_TECHNOLOGY;

public class MspKitOBusStatObject extends OBusStatObject {

	private MspKitOBusStatObject(Builder builder) {
		super(builder);
	}

	public static final class Builder extends OBusStatObject.Builder {
		private static final String EVENT_ID = "ca_load_msp_kit";

		@Override
		public MspKitOBusStatObject build() {
			setEventGroup(EVENT_GROUP_TECHNOLOGY);
			setEventId(EVENT_ID);
			return new MspKitOBusStatObject(this);
		}
	}
}
