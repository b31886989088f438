package com.ixtavio.ca.core.innerapi.provider;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.feed.nativead.Action;
import com.ixtavio.feed.nativead.FeedNativeAd;

/**
 * One step of handling a click's action: it may handle the action (and finish the chain), change
 * it, or hand it on to the next step with actionChain.proceed.
 */
public abstract class ActionInterceptor {

    public abstract void intercept(@NonNull ActionChain actionChain);

    /**
     * The rest of the steps for one action, with the action's facts: its type, the clicked view,
     * the ad, the scene and when the step was made.
     */
    public abstract static class ActionChain {

        /** Ends the whole run with its result; only the first end counts. */
        public abstract void onActionFinish(String resultType);

        /** Hands the (maybe changed) action to the next step. */
        public abstract void proceed(Action action);

        @NonNull
        public abstract Action getAction();

        public abstract long getActionTimeNs();

        public abstract int getActionType();

        @Nullable
        public abstract FeedNativeAd getFeedNativeAd();

        public abstract String getScenes();

        public abstract View getView();

        /** The same place in the chain, for another action type. */
        public abstract ActionChain withActionType(int actionType);
    }
}
