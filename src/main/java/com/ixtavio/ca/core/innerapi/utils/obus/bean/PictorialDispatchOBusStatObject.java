/*
 * Technology-group event "ca_action_pictorial_dispatch" with the same two integer payload keys as
 * the deal-open bean, so the two differ by event id and retCode constant.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean;

import static com.ixtavio.ca.core.innerapi.utils.obus.OBusConstants.EVENT_GROUP_TECHNOLOGY;

public class PictorialDispatchOBusStatObject extends OBusStatObject {

	public static final int RET_CODE_ACTION_DISPATCH = 1001;

	private PictorialDispatchOBusStatObject(Builder builder) {
		super(builder);
	}

	public static final class Builder extends OBusStatObject.Builder {
		private static final String EVENT_ID = "ca_action_pictorial_dispatch";

		private static final String KEY_ACTION_TYPE = "actionType";
		private static final String KEY_REAL_ACTION_TYPE = "realActionType";

		/**
		 * Group and id are set last, so they win over anything set earlier through setEventGroup
		 * or setEventId.
		 */
		@Override
		public PictorialDispatchOBusStatObject build() {
			setEventGroup(EVENT_GROUP_TECHNOLOGY);
			setEventId(EVENT_ID);
			return new PictorialDispatchOBusStatObject(this);
		}

		public Builder setActionType(int actionType) {
			put(KEY_ACTION_TYPE, actionType);
			return this;
		}

		/**
		 * A second call replaces the first value under the same key.
		 */
		public Builder setRealActionType(int realActionType) {
			put(KEY_REAL_ACTION_TYPE, realActionType);
			return this;
		}
	}
}
