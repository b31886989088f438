/*
 * Technology-group event "ca_sdk_image" that uses only the shared builder fields, with
 * RET_CODE_LOAD_ERROR as its only defined retCode.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean;

import static com.ixtavio.ca.core.innerapi.utils.obus.OBusConstants.EVENT_GROUP_TECHNOLOGY;

public class ImageOBusStatObject extends OBusStatObject {

	/**
	 * Other beans use the same number; the event id tells them apart.
	 */
	public static final int RET_CODE_LOAD_ERROR = 1001;

	private ImageOBusStatObject(Builder builder) {
		super(builder);
	}

	public static final class Builder extends OBusStatObject.Builder {
		private static final String EVENT_ID = "ca_sdk_image";

		@Override
		public ImageOBusStatObject build() {
			setEventGroup(EVENT_GROUP_TECHNOLOGY);
			setEventId(EVENT_ID);
			return new ImageOBusStatObject(this);
		}
	}
}
