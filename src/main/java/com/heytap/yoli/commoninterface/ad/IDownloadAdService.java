/*
 * Declares an ARouter provider interface registered at the path "/download/ad", whose
 * suspend-style fetchDownloadUrl takes an app id and yields a nullable URL string through a
 * Continuation. Companion repeats PATH as a singleton holder, and DefaultImpls gives init an empty
 * default body.
 */
package com.heytap.yoli.commoninterface.ad;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.heytap.yoli.component.app.service.Service;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Service(path = IDownloadAdService.PATH)
public interface IDownloadAdService extends IProvider {
    @NotNull
    String PATH = "/download/ad";
    @NotNull
    Companion COMPANION = Companion.INSTANCE;

    /**
     * 获取下载地址
     */
    @Nullable
    Object fetchDownloadUrl(@NotNull String appId, @NotNull Continuation<? super String> continuation);

    @Override
    void init(@Nullable Context context);

    final class Companion {
        @NotNull
        public static final String PATH = "/download/ad";
        public static final Companion INSTANCE = new Companion();

        private Companion() {}
    }

    final class DefaultImpls {
        /**
         * Empty body, so init reached through this helper ignores both the service and the
         * context.
         */
        public static void init(@NotNull IDownloadAdService service, @Nullable Context context) {}
    }
}
