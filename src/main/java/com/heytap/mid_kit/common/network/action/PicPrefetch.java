/*
 * Two RxJava helpers around Glide for image URLs: one asks whether an image is already cached, and
 * the other loads it into the cache ahead of use. Both take the app context from
 * ContextListenerHub and do their work only when subscribed, with each subscription starting a new
 * lookup or load.
 */
package com.heytap.mid_kit.common.network.action;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.heytap.common.image.ImageManager;
import com.heytap.struct.webservice.executor.AppExecutors;
import com.dalreren.perftest.BuildConfigReader;
import com.dalreren.perftest.ContextListenerHub;
import com.dalreren.perftest.IoThreadScheduler;
import com.dalreren.perftest.Logger3;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

public class PicPrefetch {

    /**
     * 图片是否命中缓存
     */
    public static Single<Boolean> isPicInCache(final String url) {
        // Never signals an error: the result is true only when the cache-only load yields a
        // drawable, and the blocking wait runs on the io scheduler set below.
        return new Single<Boolean>() {
            @Override
            public void subscribeActual(@NotNull SingleObserver<? super Boolean> observer) {
                FutureTarget<Drawable> future = Glide.with(ContextListenerHub.getInstance().getContext())
                        .load(url)
                        .onlyRetrieveFromCache(true)
                        .submit();
                // submit() returns a future without waiting for the load, so the cache lookup
                // result is awaited here; a failed cache-only load means the image is not cached.
                boolean isInCache;
                try {
                    isInCache = future.get() != null;
                } catch (Exception e) {
                    isInCache = false;
                }
                observer.onSuccess(isInCache);
            }
        }.subscribeOn(IoThreadScheduler.io());
    }


    /**
     * Emits a placeholder Object when the image is ready and an error when the load fails, so
     * callers use it only as a completion signal.
     */
    public static Single picPrefetch(final String url) {
        return Single.create(emitter -> {
            Context context =  ContextListenerHub.getInstance().getContext();
            ImageManager.getInstance().preloadImage(context, url, new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    if (BuildConfigReader.DEBUG) {
                        Logger3.d("PicPrefetch", "prefetch failed:" + url);
                    }
                    emitter.onError(new Exception("prefetch failed"));
                    // Returning false here and in onResourceReady lets Glide go on with its own
                    // handling of the target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    emitter.onSuccess(new Object());
                    return false;
                }
            });
            AppExecutors.networkIO();
        });
    }

}
