package com.ixtavio.ca.core.api;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * What the ad SDK asks of the outside world (Providers.getExternalFeature()): opening WeChat mini
 * programs and native pages, and the host UI's web injection and blocking dialog.
 */
public abstract class ExternalFeature {

    public abstract boolean startWxMiniProgram(String miniProgramId, String path);

    public abstract boolean startWxNativePage(String nativePageId);

    @Nullable
    public abstract WebInjection createWebInjection();

    @Nullable
    public abstract BlockingDialog createBlockingDialog(@NonNull Context activityContext);
}
