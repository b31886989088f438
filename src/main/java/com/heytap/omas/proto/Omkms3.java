package com.heytap.omas.proto;

import com.heytap.omas.omkms.utils.JsonUtil2;

/**
 * Messages of the key service protocol, version 3.
 */
public final class Omkms3 {
    private Omkms3() {
    }

    /**
     * A service session ticket: its validity window (ms since the epoch) and the session's data
     * key (dek) and MAC key (mk), both Base64.
     */
    public static final class ServiceSessionInfo {
        private final long beginTime;
        private final long endTime;
        private final String ticket;
        private final String dek;
        private final String mk;

        private ServiceSessionInfo(Builder b) {
            this.beginTime = b.beginTime;
            this.endTime = b.endTime;
            this.ticket = b.ticket;
            this.dek = b.dek;
            this.mk = b.mk;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public long getBeginTime() {
            return beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getTicket() {
            return ticket;
        }

        public String getDek() {
            return dek;
        }

        public String getMk() {
            return mk;
        }

        public static final class Builder {
            private long beginTime;
            private long endTime;
            private String ticket;
            private String dek;
            private String mk;

            public Builder setBeginTime(long beginTime) {
                this.beginTime = beginTime;
                return this;
            }

            public Builder setEndTime(long endTime) {
                this.endTime = endTime;
                return this;
            }

            public Builder setTicket(String ticket) {
                this.ticket = ticket;
                return this;
            }

            public Builder setDek(String dek) {
                this.dek = dek;
                return this;
            }

            public Builder setMk(String mk) {
                this.mk = mk;
                return this;
            }

            public ServiceSessionInfo build() {
                return new ServiceSessionInfo(this);
            }
        }
    }

    /** A message as it travels: the header, payload (CMSEncryptedData) and signature (CMSSignedData), each as its JSON text; the typed getters parse them, null when absent or not JSON. */
    public static final class Pack {
        private String header;
        private String payload;
        private String signature;

        public static Builder newBuilder() {
            return new Builder();
        }

        public Header getHeader() {
            return parse(header, Header.class);
        }

        public String getHeaderString() {
            return header;
        }

        public CMSEncryptedData getPayload() {
            return parse(payload, CMSEncryptedData.class);
        }

        public String getPayloadString() {
            return payload;
        }

        public CMSSignedData getSignature() {
            return parse(signature, CMSSignedData.class);
        }

        public String getSignatureString() {
            return signature;
        }

        public static final class Builder {
            private final Pack built = new Pack();

            public Builder setHeader(String header) {
                built.header = header;
                return this;
            }

            public Builder setPayload(String payload) {
                built.payload = payload;
                return this;
            }

            public Builder setSignature(String signature) {
                built.signature = signature;
                return this;
            }

            public Pack build() {
                return built;
            }
        }
    }

    /** A message header: request id, protocol version, encryption/signature types, the key type ("WB", "SessionKey", "OTK"), timestamp (ms), nonce, the key index or ticket it names. */
    public static final class Header {
        private String requestId;
        private String version;
        private String encType;
        private String sigType;
        private String keyType;
        private long timestamp;
        private String nonce;
        private UAKIndex uakIndex;
        private WBKeyIndex wbKeyIndex;
        private String ticket;
        private String username;

        public static Builder newBuilder() {
            return new Builder();
        }

        public String getRequestId() {
            return requestId;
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

        public String getTicket() {
            return ticket;
        }

        public static final class Builder {
            private final Header built = new Header();

            public Builder setRequestId(String requestId) {
                built.requestId = requestId;
                return this;
            }

            public Builder setVersion(String version) {
                built.version = version;
                return this;
            }

            public Builder setEncType(String encType) {
                built.encType = encType;
                return this;
            }

            public Builder setSigType(String sigType) {
                built.sigType = sigType;
                return this;
            }

            public Builder setKeyType(String keyType) {
                built.keyType = keyType;
                return this;
            }

            public Builder setTimestamp(long timestamp) {
                built.timestamp = timestamp;
                return this;
            }

            public Builder setNonce(String nonce) {
                built.nonce = nonce;
                return this;
            }

            public Builder setUakIndex(UAKIndex uakIndex) {
                built.uakIndex = uakIndex;
                return this;
            }

            public Builder setWbKeyIndex(WBKeyIndex wbKeyIndex) {
                built.wbKeyIndex = wbKeyIndex;
                return this;
            }

            public Builder setTicket(String ticket) {
                built.ticket = ticket;
                return this;
            }

            public Builder setUsername(String username) {
                built.username = username;
                return this;
            }

            public Header build() {
                return built;
            }
        }
    }

    /** Encrypted data: algorithm ("AES-256-GCM", ...), padding, and Base64 of the cipher text, IV, GCM tag and associated data. */
    public static final class CMSEncryptedData {
        private String encryptedData;
        private String alg;
        private String padding;
        private String iv;
        private String tag;
        private String aad;

        public static Builder newBuilder() {
            return new Builder();
        }

        public String getEncryptedData() {
            return encryptedData;
        }

        public String getAlg() {
            return alg;
        }

        public String getPadding() {
            return padding;
        }

        public String getIv() {
            return iv;
        }

        public String getTag() {
            return tag;
        }

        public String getAad() {
            return aad;
        }

        public static final class Builder {
            private final CMSEncryptedData built = new CMSEncryptedData();

            public Builder setEncryptedData(String encryptedData) {
                built.encryptedData = encryptedData;
                return this;
            }

            public Builder setAlg(String alg) {
                built.alg = alg;
                return this;
            }

            public Builder setPadding(String padding) {
                built.padding = padding;
                return this;
            }

            public Builder setIv(String iv) {
                built.iv = iv;
                return this;
            }

            public Builder setTag(String tag) {
                built.tag = tag;
                return this;
            }

            public Builder setAad(String aad) {
                built.aad = aad;
                return this;
            }

            public CMSEncryptedData build() {
                return built;
            }
        }
    }

    /** A signature: its algorithm and the Base64 MAC. */
    public static final class CMSSignedData {
        private String alg;
        private String signature;

        public static Builder newBuilder() {
            return new Builder();
        }

        public String getAlg() {
            return alg;
        }

        public String getSignature() {
            return signature;
        }

        public static final class Builder {
            private final CMSSignedData built = new CMSSignedData();

            public Builder setAlg(String alg) {
                built.alg = alg;
                return this;
            }

            public Builder setSignature(String signature) {
                built.signature = signature;
                return this;
            }

            public CMSSignedData build() {
                return built;
            }
        }
    }

    /** The nonce of a session-key pack: the session data key and MAC key, each wrapped under the local key as CMSEncryptedData JSON. */
    public static final class NonceClass {
        private String encryptedDek;
        private String encryptedMk;

        public static Builder newBuilder() {
            return new Builder();
        }

        public CMSEncryptedData getEncryptedDek() {
            return parse(encryptedDek, CMSEncryptedData.class);
        }

        public CMSEncryptedData getEncryptedMk() {
            return parse(encryptedMk, CMSEncryptedData.class);
        }

        public static final class Builder {
            private final NonceClass built = new NonceClass();

            public Builder setEncryptedDekString(String encryptedDek) {
                built.encryptedDek = encryptedDek;
                return this;
            }

            public Builder setEncryptedMkString(String encryptedMk) {
                built.encryptedMk = encryptedMk;
                return this;
            }

            public NonceClass build() {
                return built;
            }
        }
    }

    /** Names the app whose session key a header uses. */
    public static final class UAKIndex {
        private String appName;

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final UAKIndex built = new UAKIndex();

            public Builder setAppName(String appName) {
                built.appName = appName;
                return this;
            }

            public UAKIndex build() {
                return built;
            }
        }
    }

    /** Names the white-box key a header uses. */
    public static final class WBKeyIndex {
        private String appName;
        private String wbId;
        private int wbVersion;
        private String keyId;

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final WBKeyIndex built = new WBKeyIndex();

            public Builder setAppName(String appName) {
                built.appName = appName;
                return this;
            }

            public Builder setWbId(String wbId) {
                built.wbId = wbId;
                return this;
            }

            public Builder setWbVersion(int wbVersion) {
                built.wbVersion = wbVersion;
                return this;
            }

            public Builder setKeyId(String keyId) {
                built.keyId = keyId;
                return this;
            }

            public WBKeyIndex build() {
                return built;
            }
        }
    }

    /** Asks the key service for its clock; account is "deviceId/appName". */
    public static final class ReqGetKMSSystemTime {
        private String account;

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final ReqGetKMSSystemTime built = new ReqGetKMSSystemTime();

            public Builder setAccount(String account) {
                built.account = account;
                return this;
            }

            public ReqGetKMSSystemTime build() {
                return built;
            }
        }
    }

    /** Asks the key service for a ticket; account is "deviceId/appName". */
    public static final class ReqGetKMSTicket {
        private String account;

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final ReqGetKMSTicket built = new ReqGetKMSTicket();

            public Builder setAccount(String account) {
                built.account = account;
                return this;
            }

            public ReqGetKMSTicket build() {
                return built;
            }
        }
    }

    /** Asks the key service for a service ticket, reporting the white-box keys' use. */
    public static final class ReqGetServiceTicket {
        private String appName;
        private String deviceId;
        private java.util.List<KeyStats> keyStats;

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final ReqGetServiceTicket built = new ReqGetServiceTicket();

            public Builder setAppName(String appName) {
                built.appName = appName;
                return this;
            }

            public Builder setDeviceId(String deviceId) {
                built.deviceId = deviceId;
                return this;
            }

            public Builder setKeyStats(KeyStats keyStats) {
                built.keyStats = new java.util.ArrayList<>();
                built.keyStats.add(keyStats);
                return this;
            }

            public Builder addAllKeyStats(Iterable<KeyStats> keyStats) {
                if (built.keyStats == null) {
                    built.keyStats = new java.util.ArrayList<>();
                }
                for (KeyStats stats : keyStats) {
                    built.keyStats.add(stats);
                }
                return this;
            }

            public ReqGetServiceTicket build() {
                return built;
            }
        }
    }

    /** Asks the key service for its certificates. */
    public static final class ReqGetKmsCerts {
        private String appName;
        private String deviceId;

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final ReqGetKmsCerts built = new ReqGetKmsCerts();

            public Builder setAppName(String appName) {
                built.appName = appName;
                return this;
            }

            public Builder setDeviceId(String deviceId) {
                built.deviceId = deviceId;
                return this;
            }

            public ReqGetKmsCerts build() {
                return built;
            }
        }
    }

    /** How often one white-box key encrypted and decrypted. */
    public static final class KeyStats {
        private String keyId;
        private String appName;
        private String wbId;
        private long decryptCount;
        private long encryptCount;

        public static Builder newBuilder() {
            return new Builder();
        }

        public String getKeyId() {
            return keyId;
        }

        public String getAppName() {
            return appName;
        }

        public String getWbId() {
            return wbId;
        }

        public long getDecryptCount() {
            return decryptCount;
        }

        public long getEncryptCount() {
            return encryptCount;
        }

        public static final class Builder {
            private final KeyStats built = new KeyStats();

            public Builder setKeyId(String keyId) {
                built.keyId = keyId;
                return this;
            }

            public Builder setAppName(String appName) {
                built.appName = appName;
                return this;
            }

            public Builder setWbId(String wbId) {
                built.wbId = wbId;
                return this;
            }

            public Builder setDecryptCount(long decryptCount) {
                built.decryptCount = decryptCount;
                return this;
            }

            public Builder setEncryptCount(long encryptCount) {
                built.encryptCount = encryptCount;
                return this;
            }

            public KeyStats build() {
                return built;
            }
        }
    }

    /** The key service's error answer: code, message and the request id it answers. */
    public static final class KMSError {
        private int code;
        private String message;
        private String requestId;

        public static Builder newBuilder() {
            return new Builder();
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public String getRequestId() {
            return requestId;
        }

        public static final class Builder {
            private final KMSError built = new KMSError();

            public Builder setCode(int code) {
                built.code = code;
                return this;
            }

            public Builder setMessage(String message) {
                built.message = message;
                return this;
            }

            public Builder setRequestId(String requestId) {
                built.requestId = requestId;
                return this;
            }

            public KMSError build() {
                return built;
            }
        }
    }

    /** The message the JSON [json] holds, or null when it is empty or not such JSON. */
    static <T> T parse(String json, Class<T> type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return JsonUtil2.fromJson(json, type);
        } catch (com.google.gson.JsonParseException e) {
            return null;
        }
    }
}
