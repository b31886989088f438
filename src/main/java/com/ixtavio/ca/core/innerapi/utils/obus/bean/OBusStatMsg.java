/*
 * Collects key-value pairs into one JSONObject for a stat message. Both put methods catch every
 * Throwable, so they never throw to the caller.
 */
package com.ixtavio.ca.core.innerapi.utils.obus.bean;

import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;

import java.util.Map;

import org.json.JSONObject;

public class OBusStatMsg {
	private static final String TAG = "OBusStatMsg";
	private JSONObject mapObject = new JSONObject();

	public OBusStatMsg() {

	}

	public OBusStatMsg put(String key, Object object) {
		try {
			if (!TextUtils.isEmpty(key)) {
				mapObject.put(key, object);
			}
		} catch (Throwable t) {
			LogTool.w(TAG, "put", t);
		}
		return this;
	}

	public OBusStatMsg put(Map<String, String> mapStatParams) {
		try {
			if (mapStatParams != null) {
				// Only null keys are skipped here, unlike the empty-key check above. A failure
				// ends the loop silently and keeps the entries already added.
				for (Map.Entry<String, String> entry : mapStatParams.entrySet()) {
					String key = entry.getKey();
					if (key != null) {
						mapObject.put(key, entry.getValue());
					}
				}
			}
		} catch (Throwable t) {
		}
		return this;
	}

	public JSONObject build() {
		// This returns the live object, so later put calls still change what was returned.
		return mapObject;
	}
}
