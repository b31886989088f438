/*
 * Holds the single IOBusStat for business events, created from this class's own app id, key and
 * secret through the AbstractOBusStat constructor.
 */
package com.ixtavio.ca.core.innerapi.utils.obus;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ixtavio.ca.core.utils.obus.AbstractOBusStat;

/**
 * 埋点：业务相关内容
 */
public class BizOBusStat extends AbstractOBusStat {

	public static final String APP_KEY = "";
	public static final String APP_SECRET = "";
	public static final long APP_ID = 0L;

	private static volatile IOBusStat sOBusStat;

	/**
	 * 获取单例
	 */
	public static IOBusStat getInstance(@Nullable Context context) {
		// This uses double-checked locking on AbstractOBusStat.class, the same lock TecOBusStat
		// takes. Only the first call's Context reaches the constructor; later calls ignore their
		// Context.
		if (sOBusStat == null) {
			synchronized (AbstractOBusStat.class) {
				if (sOBusStat == null) {
					sOBusStat = new BizOBusStat(context);
				}
			}
		}
		return sOBusStat;
	}

	private BizOBusStat(Context context) {
		super(context, APP_ID, APP_KEY, APP_SECRET);
	}
}
