package com.heytap.omas.omkms.data;

/**
 * The parameters of one message header: request id, key type, timestamp (ms) and nonce as given,
 * with this client's protocol version, encryption type and signature type.
 */
public final class HeaderParamsBuilder {
    public static final String VERSION = "3";
    public static final String ENC_TYPE = "AES-256-GCM";
    public static final String SIG_TYPE = "HMAC-SHA256";

    private String requestId;
    private String keyType;
    private long timestamp;
    private String nonce;

    private HeaderParamsBuilder() {
    }

    public static HeaderParamsBuilder builder() {
        return new HeaderParamsBuilder();
    }

    public HeaderParamsBuilder requestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public HeaderParamsBuilder keyType(String keyType) {
        this.keyType = keyType;
        return this;
    }

    public HeaderParamsBuilder timestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public HeaderParamsBuilder nonce(String nonce) {
        this.nonce = nonce;
        return this;
    }

    public HeaderParamsBuilder build() {
        return this;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getVersion() {
        return VERSION;
    }

    public String getEncType() {
        return ENC_TYPE;
    }

    public String getSigType() {
        return SIG_TYPE;
    }

    public String getKeyType() {
        return keyType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getNonce() {
        return nonce;
    }
}
