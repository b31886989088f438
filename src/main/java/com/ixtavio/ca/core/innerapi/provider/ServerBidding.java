package com.ixtavio.ca.core.innerapi.provider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.api.params.IServerBidding;
import com.ixtavio.feed.api.params.BaseRequest;

/**
 * A server-bidding partner that hooks into the mixed-ad request it takes part in.
 */
public abstract class ServerBidding implements IServerBidding {

    /** The partner's hooks into this request, or null when it adds none. */
    @Nullable
    public abstract MixAdInjection getMixAdInjection(@NonNull BaseRequest request);
}
