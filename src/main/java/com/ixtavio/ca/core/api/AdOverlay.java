/*
 * Base class that developers extend to customize ad overlays. Every hook has a default body, so
 * subclasses override only what they need.
 */
package com.ixtavio.ca.core.api;

import androidx.annotation.Nullable;

import com.ixtavio.feed.nativead.Action;
import com.ixtavio.feed.nativead.ExtraInfo;

/**
 * 用于获取开发者自定义的叠层化定义对象
 */
public abstract class AdOverlay {
    //是否跳转落地页
    public boolean shouldShowToViewDetail(int style){
        // Default false: no landing page is opened for any style.
        return false;
    }

    /**
     * 自定义的按钮文描
     */
    public String getCustomInteractionText(int style, Action desc) {
        // 返回null 走默认逻辑
        return null;
    }

    /**
     * 定制 式样+按钮 的展示的时机
     */
    public boolean shouldForbidButtonHidden(int showTimingCompat, Action desc, int showTiming, boolean canShowBtn) {
        return false;
    }

    //曝光触发条件
    @Nullable
    public ExtraInfo.TriggerCondition getExposeTriggerCondition() {
        return null;
    }
}
