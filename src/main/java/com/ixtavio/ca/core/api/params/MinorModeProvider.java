/*
 * Host-supplied minor-mode state. Only isMinorMode must be implemented; support defaults to true
 * and the age range to 0.
 */
package com.ixtavio.ca.core.api.params;

public abstract class MinorModeProvider {
    /**
     * 是否存在未成年模式
     */
    public boolean supportMinorMode() {
        return true;
    }

    /**
     * 是否是未成年模式
     */
    public abstract boolean isMinorMode();

    /**
     * 获取未成年年龄段
     */
    public int getMinorModeAgeRange() {
        return 0;
    }
}
