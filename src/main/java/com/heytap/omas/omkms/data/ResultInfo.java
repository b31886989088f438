package com.heytap.omas.omkms.data;

/**
 * Outcome of a key service request: 0 for success, else the service's or the client's error code.
 */
public final class ResultInfo {
    /** The key service could not be reached. */
    public static final int CODE_NETWORK_UNAVAILABLE = 1001;

    private final int code;
    private final String message;

    private ResultInfo(Builder b) {
        this.code = b.code;
        this.message = b.message;
    }

    public static Builder builder() {
        return new Builder();
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ResultInfo{code=" + code + ", message=" + message + '}';
    }

    public static final class Builder {
        private int code;
        private String message;

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public ResultInfo build() {
            return new ResultInfo(this);
        }
    }
}
