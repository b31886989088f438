/*
 * Host-supplied age check that reports its result through an IMinorModeVerifyCallback.
 */
package com.ixtavio.ca.core.api.params;

import android.content.Context;

public abstract class MinorModeVerifyProvider {
    /**
     * 执行年龄验证，结果通过回调返回
     */
    public abstract void verify(Context context, IMinorModeVerifyCallback callback);

}
