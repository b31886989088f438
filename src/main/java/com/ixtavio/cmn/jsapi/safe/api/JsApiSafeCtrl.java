package com.ixtavio.cmn.jsapi.safe.api;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The JS API safety control of the ad SDK's web pages: the rule set (product id and config code)
 * it reads from the server of its environment, and where it reports refused calls. Built with
 * Builder.build(context).
 */
public final class JsApiSafeCtrl {
    private final Context context;
    private final JsApiSafeCtrlEnv env;
    private final String productId;
    private final String configCode;
    private final StatReporter statReporter;

    private JsApiSafeCtrl(Context context, Builder builder) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.env = builder.env;
        this.productId = builder.productId;
        this.configCode = builder.configCode;
        this.statReporter = builder.statReporter;
    }

    @NonNull
    @Override
    public String toString() {
        return "JsApiSafeCtrl{env=" + env + ", productId=" + productId + ", configCode=" + configCode + "}";
    }

    public static final class Builder {
        private JsApiSafeCtrlEnv env = JsApiSafeCtrlEnv.RELEASE;
        private String productId;
        private String configCode;
        private StatReporter statReporter;

        public Builder setJsApiSafeCtrlEnv(JsApiSafeCtrlEnv env) {
            this.env = env;
            return this;
        }

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder setConfigCode(String configCode) {
            this.configCode = configCode;
            return this;
        }

        public Builder setStatReporter(StatReporter statReporter) {
            this.statReporter = statReporter;
            return this;
        }

        /**
         * Refuses a null context, as the control reads its rules through it.
         */
        public JsApiSafeCtrl build(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("context is null");
            }
            return new JsApiSafeCtrl(context, this);
        }
    }
}
