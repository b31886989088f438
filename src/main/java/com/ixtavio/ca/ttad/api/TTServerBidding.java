package com.ixtavio.ca.ttad.api;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.innerapi.provider.MixAdInjection;
import com.ixtavio.ca.core.innerapi.provider.ServerBidding;
import com.ixtavio.ca.ttad.TTAdInjection;
import com.ixtavio.feed.api.params.BaseRequest;

import java.lang.ref.WeakReference;

/**
 * The TT (CSJ) server bidding of one ad slot: the slot's code id and type (7 reward video, 9 draw
 * feed, else feed), how long an ad may take to load from its bid, and the activity the ads are
 * loaded for (held weakly; null when gone).
 */
public class TTServerBidding extends ServerBidding {
    private final String codeId;
    private final int adSlotType;
    private final long admTimeout;
    private final WeakReference<Activity> activity;

    public TTServerBidding(@NonNull String codeId, int adSlotType, long admTimeout, @Nullable Activity activity) {
        this.codeId = codeId;
        this.adSlotType = adSlotType;
        this.admTimeout = admTimeout;
        this.activity = new WeakReference<>(activity);
    }

    public String getCodeId() {
        return codeId;
    }

    public int getAdSlotType() {
        return adSlotType;
    }

    /** Milliseconds an ad may take to load from its bid. */
    public long getAdmTimeout() {
        return admTimeout;
    }

    @Nullable
    public Activity getActivity() {
        return activity.get();
    }

    /** The TT hooks into the request: its bid token goes with it and its bid ads load from the answer. */
    @Override
    public MixAdInjection getMixAdInjection(@NonNull BaseRequest request) {
        return new TTAdInjection(request, this);
    }

    @Override
    public String toString() {
        return "TTServerBidding{codeId=" + codeId + ", adSlotType=" + adSlotType + ", admTimeout=" + admTimeout + "}";
    }
}
