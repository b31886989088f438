package com.ixtavio.cmn.an.logan.api;

import android.content.Context;

/**
 * How LogTool.init sets the logger up: the base tag and the file and console levels (android.util.Log
 * priorities).
 */
public class LogInitParams {
    public final Context context;
    public final String baseTag;
    public final int fileLogLevel;
    public final int consoleLogLevel;

    private LogInitParams(Builder builder, Context context) {
        this.context = context;
        baseTag = builder.baseTag;
        fileLogLevel = builder.fileLogLevel;
        consoleLogLevel = builder.consoleLogLevel;
    }

    public static class Builder {
        private String baseTag;
        private int fileLogLevel = android.util.Log.INFO;
        private int consoleLogLevel = android.util.Log.INFO;

        public Builder setBaseTag(String baseTag) {
            this.baseTag = baseTag;
            return this;
        }

        public Builder setFileLogLevel(int fileLogLevel) {
            this.fileLogLevel = fileLogLevel;
            return this;
        }

        public Builder setConsoleLogLevel(int consoleLogLevel) {
            this.consoleLogLevel = consoleLogLevel;
            return this;
        }

        public LogInitParams build(Context context) {
            return new LogInitParams(this, context);
        }
    }
}
