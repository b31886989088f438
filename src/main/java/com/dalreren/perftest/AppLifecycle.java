package com.dalreren.perftest;

import androidx.annotation.Nullable;

/**
 * The app's start-up stages, from attaching the base context to the end of the launch, and the
 * queues that run work at each stage.
 */
public interface AppLifecycle {

    void onAttachStart();

    void onAttachEnd();

    void onCreate();

    void onAppCreateBegin();

    void onAppCreateEnd();

    void onSplashCreate();

    void onSplashNetworkAllowed();

    void onPrivacyAllowedAsync();

    void onDataReady();

    void onMainTabInit();

    void onMainTabCreate();

    void onMainTabLoaded(boolean isFromCache);

    void onViewCreateBegin();

    void onViewCreated(@Nullable Object cookie);

    void onLoad();

    void onResume();

    void onReady();

    void onFirstDraw();

    void onFinish();

    void onLaunchEnd();

    void onIdle();

    void scheduleModule(Class<? extends AppModule> clazz);

    void postAppCreate(Runnable runnable, int priority);

    void postAppCreateEnd(Runnable runnable, int priority);

    void postCreateView(Runnable runnable, int priority);

    void postSplashCreate(Runnable runnable, int priority, boolean isRepeat);

    void postSplashNetwork(Runnable runnable, int priority);

    void postPrivacyAllowed(Runnable runnable, int priority);

    void postModule(Runnable runnable, int priority, boolean isRepeat);

    void postDelayed(Runnable runnable, int priority, boolean isRepeat);

    void postIdle(Runnable runnable, int priority, boolean isRepeat);
}
