package com.ixtavio.ca.ttad;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ixtavio.ca.ttad.api.TTAdUtilities;
import com.ixtavio.ca.ttad.api.TTServerBidding;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One per process: the TT SDK's bid tokens of the registered server biddings, by slot code id.
 * Registering fetches the tokens in the background; asking for one not fetched yet fetches it on
 * the caller's thread. Without the TT SDK initialised there are no tokens.
 */
public final class BiddingTokenManager {
    private static final String TAG = "BiddingTokenManager";
    private static final BiddingTokenManager INSTANCE = new BiddingTokenManager();

    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    private BiddingTokenManager() {
    }

    public static BiddingTokenManager getInstance() {
        return INSTANCE;
    }

    public void putServerBiddings(@NonNull final TTServerBidding[] biddings) {
        ThreadPoolTool.executeIOTask(new Runnable() {
            @Override
            public void run() {
                for (TTServerBidding bidding : biddings) {
                    if (bidding != null) {
                        getBiddingToken(bidding);
                    }
                }
            }
        });
    }

    /** The slot's bid token, or null when the TT SDK gives none. */
    public String getBiddingToken(@NonNull TTServerBidding bidding) {
        String codeId = bidding.getCodeId();
        if (TextUtils.isEmpty(codeId)) {
            return null;
        }
        String token = tokens.get(codeId);
        if (token == null && TTAdUtilities.isTTAdInitSuccess()) {
            try {
                token = TTAdSdk.getAdManager().getBiddingToken(new AdSlot.Builder().setCodeId(codeId).build());
                if (!TextUtils.isEmpty(token)) {
                    tokens.put(codeId, token);
                }
            } catch (Throwable t) {
                LogTool.w(TAG, "getBiddingToken: " + bidding, t);
            }
        }
        return token;
    }
}
