/*
 * Technology-group event "ca_ad_monitor" whose builder adds an integer monitor type;
 * RET_CODE_REPORT_BACKUP is its only defined retCode.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean;

import static com.ixtavio.ca.core.innerapi.utils.obus.OBusConstants.EVENT_GROUP_TECHNOLOGY;

public class MonitorOBusStatObject extends OBusStatObject {

	public static final int RET_CODE_REPORT_BACKUP = 1001;

	private MonitorOBusStatObject(Builder builder) {
		super(builder);
	}

	public static final class Builder extends OBusStatObject.Builder {
		private static final String EVENT_ID = "ca_ad_monitor";

		private static final String KEY_MONITOR_TYPE = "monitorType";

		@Override
		public MonitorOBusStatObject build() {
			setEventGroup(EVENT_GROUP_TECHNOLOGY);
			setEventId(EVENT_ID);
			return new MonitorOBusStatObject(this);
		}

		/**
		 * The int is boxed to Integer in the map, and calling this twice keeps only the last
		 * value.
		 */
		public Builder setMonitorType(int monitorType) {
			put(KEY_MONITOR_TYPE, monitorType);
			return this;
		}
	}
}
