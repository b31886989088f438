package com.heytap.market.external.download.client.core;

public final class R {
    private R() {}

    public static final class id {
        private id() {}
    }
}
