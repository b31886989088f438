package com.heytap.market.external.download.client.sdk;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }
    }
}
