/*
 * Technology-group event "ca_app_download_process" with only the shared builder fields, plus a
 * lookup from statistics codes to its five retCodes.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean;

import static com.ixtavio.ca.core.innerapi.utils.obus.OBusConstants.EVENT_GROUP_TECHNOLOGY;
import static com.ixtavio.ca.core.innerapi.utils.obus.OBusConstants.RET_CODE_DEFAULT;

public class ProcessAppDownloadOBusStatObject extends OBusStatObject {

	/**
	 * These share numbers with AppDownloadOBusStatObject's codes, so the same number appears under
	 * both event ids.
	 */
	public static final int RET_CODE_DOWNLOAD_IMPL_UNINITIALIZED = 1001;
	public static final int RET_CODE_DOWNLOAD_IMPL_ACQUIRE_FAILED = 1002;
	public static final int RET_CODE_DOWNLOAD_CALL_ERROR = 1003;
	public static final int RET_CODE_DOWNLOAD_NOTIFY_ERROR = 1004;
	public static final int RET_CODE_DOWNLOAD_RECEIVE_REMOTE = 1005;

	/**
	 * Each listed code gives one retCode. For example, 22 gives RET_CODE_DOWNLOAD_NOTIFY_ERROR
	 * (1004) and 112 gives RET_CODE_DOWNLOAD_RECEIVE_REMOTE (1005). Any other code returns
	 * RET_CODE_DEFAULT, including 16, which AppDownloadOBusStatObject does map.
	 */
	public static int getRetCodeByStatisticCode(int statisticsCode) {
		int retCode = RET_CODE_DEFAULT;
		switch (statisticsCode) {
			case 20:
				retCode = RET_CODE_DOWNLOAD_IMPL_UNINITIALIZED;
				break;
			case 21:
				retCode = RET_CODE_DOWNLOAD_IMPL_ACQUIRE_FAILED;
				break;
			case 19:
				retCode = RET_CODE_DOWNLOAD_CALL_ERROR;
				break;
			case 22:
				retCode = RET_CODE_DOWNLOAD_NOTIFY_ERROR;
				break;
			case 112:
				retCode = RET_CODE_DOWNLOAD_RECEIVE_REMOTE;
				break;
			default:
				break;
		}
		return retCode;
	}

	private ProcessAppDownloadOBusStatObject(Builder builder) {
		super(builder);
	}

	public static final class Builder extends OBusStatObject.Builder {
		private static final String EVENT_ID = "ca_app_download_process";

		@Override
		public ProcessAppDownloadOBusStatObject build() {
			setEventGroup(EVENT_GROUP_TECHNOLOGY);
			setEventId(EVENT_ID);
			return new ProcessAppDownloadOBusStatObject(this);
		}
	}
}
