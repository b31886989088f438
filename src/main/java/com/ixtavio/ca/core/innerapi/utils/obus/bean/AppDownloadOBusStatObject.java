/*
 * Technology-group event "ca_app_download". Its builder adds market module, market support and
 * restore-app values to the shared payload, and a static lookup turns an incoming statistics code
 * into one of this class's retCodes.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean;

import static com.ixtavio.ca.core.innerapi.utils.obus.OBusConstants.EVENT_GROUP_TECHNOLOGY;
import static com.ixtavio.ca.core.innerapi.utils.obus.OBusConstants.RET_CODE_DEFAULT;

public class AppDownloadOBusStatObject extends OBusStatObject {

	/**
	 * These numbers also appear in other beans (1001 is in several), so a retCode is read together
	 * with the event id.
	 */
	public static final int RET_CODE_CALL_START_DOWNLOAD = 1001;
	public static final int RET_CODE_DOWNLOAD_WITHOUT_TOKEN = 1002;
	public static final int RET_CODE_DOWNLOAD_RECEIVE = 1003;
	public static final int RET_CODE_DOWNLOAD_FAIL = 1004;
	public static final int RET_CODE_DETAIL_DOWNLOAD = 1005;

	/**
	 * Maps a statistics code to a retCode for this event. For example, 16 returns
	 * RET_CODE_DOWNLOAD_FAIL (1004), and any unlisted code, such as 0, returns RET_CODE_DEFAULT.
	 * The result is a plain int that the caller still passes to setRetCode.
	 */
	public static int getRetCodeByStatisticCode(int statisticsCode) {
		int retCode = RET_CODE_DEFAULT;
		switch (statisticsCode) {
			case 201:
				retCode = RET_CODE_CALL_START_DOWNLOAD;
				break;
			case 109:
				retCode = RET_CODE_DOWNLOAD_WITHOUT_TOKEN;
				break;
			case 113:
				retCode = RET_CODE_DOWNLOAD_RECEIVE;
				break;
			case 16:
				retCode = RET_CODE_DOWNLOAD_FAIL;
				break;
			case 204:
				retCode = RET_CODE_DETAIL_DOWNLOAD;
				break;
			default:
				break;
		}
		return retCode;
	}

	private AppDownloadOBusStatObject(Builder builder) {
		super(builder);
	}

	public static final class Builder extends OBusStatObject.Builder {

		private static final String EVENT_ID = "ca_app_download";

		private static final String KEY_MARKET_MODULE = "marketModule";
		private static final String KEY_MARKET_SUPPORT = "marketSupport";
		private static final String KET_USE_RESTORE_APP = "useRestoreApp";

		/**
		 * This overwrites any group or id set earlier on this builder, so callers cannot change
		 * them for this event.
		 */
		@Override
		public AppDownloadOBusStatObject build() {
			setEventGroup(EVENT_GROUP_TECHNOLOGY);
			setEventId(EVENT_ID);
			return new AppDownloadOBusStatObject(this);
		}

		public Builder setMarketModule(String marketModule) {
			put(KEY_MARKET_MODULE, marketModule);
			return this;
		}

		public Builder setMarketSupport(boolean marketSupport) {
			put(KEY_MARKET_SUPPORT, marketSupport);
			return this;
		}

		public Builder setUseRestoreApp(boolean useRestoreApp) {
			put(KET_USE_RESTORE_APP, useRestoreApp);
			return this;
		}
	}
}
