/*
 * Technology-group event "ca_action_dispatch" whose builder adds an integer action type under the
 * key "actionType".
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean;

import static com.ixtavio.ca.core.innerapi.utils.obus.OBusConstants.EVENT_GROUP_TECHNOLOGY;

public class DispatchOBusStatObject extends OBusStatObject {

	public static final int RET_CODE_ACTION_DISPATCH = 1001;

	private DispatchOBusStatObject(Builder builder) {
		super(builder);
	}

	public static final class Builder extends OBusStatObject.Builder {
		private static final String EVENT_ID = "ca_action_dispatch";

		private static final String KEY_ACTION_TYPE = "actionType";

		@Override
		public DispatchOBusStatObject build() {
			setEventGroup(EVENT_GROUP_TECHNOLOGY);
			setEventId(EVENT_ID);
			return new DispatchOBusStatObject(this);
		}

		/**
		 * This returns the subclass builder, so call it before any inherited setter; those return
		 * the base Builder type, which hides this method.
		 */
		public Builder setActionType(int actionType) {
			put(KEY_ACTION_TYPE, actionType);
			return this;
		}
	}
}
