/*
 * Technology-group event "ca_action_pictorial_deal_open" whose builder records two integers, an
 * action type and a real action type, under "actionType" and "realActionType".
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean;

import static com.ixtavio.ca.core.innerapi.utils.obus.OBusConstants.EVENT_GROUP_TECHNOLOGY;

public class PictorialDealOpenOBusStatObject extends OBusStatObject {

	/**
	 * This is the event's only defined retCode, applied through the inherited setRetCode.
	 */
	public static final int RET_CODE_DEAL_OPEN_RESULT = 1001;

	private PictorialDealOpenOBusStatObject(Builder builder) {
		super(builder);
	}

	public static final class Builder extends OBusStatObject.Builder {
		private static final String EVENT_ID = "ca_action_pictorial_deal_open";

		private static final String KEY_ACTION_TYPE = "actionType";
		private static final String KEY_REAL_ACTION_TYPE = "realActionType";

		@Override
		public PictorialDealOpenOBusStatObject build() {
			setEventGroup(EVENT_GROUP_TECHNOLOGY);
			setEventId(EVENT_ID);
			return new PictorialDealOpenOBusStatObject(this);
		}

		/**
		 * Both setters return this subclass builder, so chain them before inherited setters such
		 * as setAdId, which return the base Builder type.
		 */
		public Builder setActionType(int actionType) {
			put(KEY_ACTION_TYPE, actionType);
			return this;
		}

		public Builder setRealActionType(int realActionType) {
			put(KEY_REAL_ACTION_TYPE, realActionType);
			return this;
		}
	}
}
