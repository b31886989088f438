// Stand-in for the quick-app router SDK (com.oplus.instant.router), which no registry serves. No
// quick-app platform is installed here: every request answers NOT_INSTALLED through its callback.
package com.oplus.instant.router;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.oplus.instant.router.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public final class Instant {
    public static final int NOT_INSTALLED = -4;
    /** The version of this router; the platform itself is absent. */
    public static final String VERSION = "0";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Instant() {
    }

    public static String getVersion(Context context) {
        return VERSION;
    }

    public static Builder createBuilder(String origin, String secret) {
        return new Builder(origin, secret);
    }

    public static FromBuilder createFromBuilder() {
        return new FromBuilder();
    }

    /** One request to the quick-app platform. */
    public abstract static class Req {
        public abstract void request(Context context);
    }

    public static final class From {
        public final String scene;

        From(String scene) {
            this.scene = scene;
        }
    }

    public static final class FromBuilder {
        private String scene;

        public FromBuilder setScene(String s) {
            scene = s;
            return this;
        }

        public From build() {
            return new From(scene);
        }
    }

    public static final class Builder {
        private final String origin;
        private final String secret;
        private final Map<String, String> extras = new HashMap<>();
        private String url;
        private From from;
        private Callback callback;

        Builder(String origin, String secret) {
            this.origin = origin;
            this.secret = secret;
        }

        public Builder putExtra(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public Builder setRequestUrl(String requestUrl) {
            url = requestUrl;
            return this;
        }

        public Builder setFrom(From f) {
            from = f;
            return this;
        }

        public Builder setCallback(Callback cb) {
            callback = cb;
            return this;
        }

        public Req build() {
            final Callback cb = callback;
            final String target = url;
            return new Req() {
                @Override
                public void request(Context context) {
                    if (cb != null) {
                        MAIN.post(() -> cb.onResponse(new Callback.Response(NOT_INSTALLED,
                                "quick app platform is not installed: " + target)));
                    }
                }
            };
        }
    }
}
