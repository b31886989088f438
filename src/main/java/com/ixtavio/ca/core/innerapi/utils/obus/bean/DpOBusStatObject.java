/*
 * Technology-group event "ca_open_dp" carrying an isMarketDp boolean, with RET_CODE_OPEN_DP_FAILED
 * as its only defined retCode.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean;

import static com.ixtavio.ca.core.innerapi.utils.obus.OBusConstants.EVENT_GROUP_TECHNOLOGY;

/**
 * 打开DP
 */
public class DpOBusStatObject extends OBusStatObject {

	public static final int RET_CODE_OPEN_DP_FAILED = 1001;

	private DpOBusStatObject(Builder builder) {
		super(builder);
	}

	public static final class Builder extends OBusStatObject.Builder {
		private static final String EVENT_ID = "ca_open_dp";

		private static final String KEY_IS_MARKET_DP = "isMarketDp";

		/**
		 * Group and id are fixed at build time, after all setters have run, so values set through
		 * setEventGroup or setEventId are replaced.
		 */
		@Override
		public DpOBusStatObject build() {
			setEventGroup(EVENT_GROUP_TECHNOLOGY);
			setEventId(EVENT_ID);
			return new DpOBusStatObject(this);
		}

		public Builder setIsMarketDp(boolean isMarketDp) {
			put(KEY_IS_MARKET_DP, isMarketDp);
			return this;
		}
	}
}
