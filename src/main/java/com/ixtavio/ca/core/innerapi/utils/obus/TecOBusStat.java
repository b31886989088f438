/*
 * Holds the single IOBusStat for SDK technology events, created from this class's own app id, key
 * and secret.
 */
package com.ixtavio.ca.core.innerapi.utils.obus;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ixtavio.ca.core.utils.obus.AbstractOBusStat;

/**
 * 埋点：SDK技术相关内容
 */
public class TecOBusStat extends AbstractOBusStat {

	public static final String APP_KEY = "YOUR_APP_KEY";
	public static final String APP_SECRET = "YOUR_APP_SECRET";
	public static final long APP_ID = 0L;

	private static volatile IOBusStat sOBusStat;

	/**
	 * 获取单例
	 */
	public static IOBusStat getInstance(@Nullable Context context) {
		// This is the same double-checked pattern and the same AbstractOBusStat.class lock as
		// BizOBusStat, so the two constructors never run at once. The volatile field makes the
		// built instance visible to threads that skip the lock.
		if (sOBusStat == null) {
			synchronized (AbstractOBusStat.class) {
				if (sOBusStat == null) {
					sOBusStat = new TecOBusStat(context);
				}
			}
		}
		return sOBusStat;
	}

	private TecOBusStat(Context context) {
		super(context, APP_ID, APP_KEY, APP_SECRET);
	}
}
