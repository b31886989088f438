/*
 * Holds storage settings: app credentials, a key pair, a prefix, and limits on file size, total
 * size, age and count. ConfigBuilder collects values and converts file size from megabytes and age
 * from days. Its build() then copies the values onto a fresh instance through the static setters.
 * Apart from build, setMaxAge is the builder's only public method, so callers set the other
 * builder values through its public fields.
 */
package com.dalreren.perftest;

import android.text.TextUtils;

public final class StorageConfig {

    /**
     * 1024 * 1024 is computed as an int and fits, giving 1,048,576 bytes.
     */
    private static final long ONE_MEGABYTE = 1024 * 1024;
    private static final long TWO_MEGABYTES = ONE_MEGABYTE * 2;
    /**
     * 1000*60*60*24 is evaluated as an int, giving 86,400,000, which is within range before
     * widening to long. A week is 604,800,000 ms.
     */
    private static final long ONE_DAY_MILLIS = 1000 * 60 * 60 * 24;
    private static final long ONE_WEEK_MILLIS = ONE_DAY_MILLIS * 7;
    private static final long FIFTY_MEGABYTES = ONE_MEGABYTE * 50;

    /**
     * The builder has no count field, so build() always leaves maxCount at this value.
     */
    private static final int DEFAULT_MAX_COUNT = 500;
    public String appKey;
    public String appSecret;
    public byte[] privateKey;
    public byte[] publicKey;
    public String prefix;
    public long maxFileSize;
    public long maxTotalSize;
    public long maxAge;
    public long maxCount;

    // Constructor used by the builder
    public StorageConfig(byte unused) {
        // Runs the private defaults constructor. The byte argument only tells the two constructors
        // apart.
        this();
    }

    /**
     * Defaults are 2 MB per file, one week of age, 500 entries, 50 MB in total and an empty
     * prefix. The credentials and keys stay null.
     */
    private StorageConfig() {
        prefix = "";
        maxFileSize = TWO_MEGABYTES;
        maxAge = ONE_WEEK_MILLIS;
        maxCount = DEFAULT_MAX_COUNT;
        maxTotalSize = FIFTY_MEGABYTES;
    }

    private void setMaxFileSize(long maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    /**
     * Static twin of the instance setter; build() uses the static forms. Values are stored as
     * given, with no unit conversion.
     */
    private static void setMaxFileSize(StorageConfig config, long maxFileSize) {
        config.maxFileSize = maxFileSize;
    }

    private static void setAppKey(StorageConfig storageConfig, String appKey) {
        storageConfig.appKey = appKey;
    }

    private static void setPublicKey(StorageConfig storageConfig, byte[] publicKey) {
        storageConfig.publicKey = publicKey;
    }

    private void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    private void setPublicKey(byte[] publicKey) {
        this.publicKey = publicKey;
    }

    /**
     * Checks only the credentials: an empty or null appKey or appSecret, or a null key array,
     * gives false. Limits and prefix are not checked.
     */
    private boolean isValid() {
        if (TextUtils.isEmpty(appKey) ||
                TextUtils.isEmpty(appSecret) || publicKey == null || privateKey == null) {
            return false;
        }
        return true;
    }

    private void setMaxAge(long maxAge) {
        this.maxAge = maxAge;
    }

    private static void setMaxTotalSize(StorageConfig storageConfig, long maxTotalSize) {
        storageConfig.maxTotalSize = maxTotalSize;
    }

    private static void setAppSecret(StorageConfig storageConfig, String appSecret) {
        storageConfig.appSecret = appSecret;
    }

    private static void setPrivateKey(StorageConfig storageConfig, byte[] privateKey) {
        storageConfig.privateKey = privateKey;
    }

    private void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    private void setPrivateKey(byte[] privateKey) {
        this.privateKey = privateKey;
    }

    private void setMaxTotalSize(long maxTotalSize) {
        this.maxTotalSize = maxTotalSize;
    }

    private static void setMaxAge(StorageConfig storageConfig, long maxAge) {
        storageConfig.maxAge = maxAge;
    }

    private static void setPrefix(StorageConfig config, String prefix) {
        config.prefix = prefix;
    }

    private void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public static final class ConfigBuilder {
        public String appKey;
        public String appSecret;
        public long maxFileSize;
        public long maxTotalSize;
        public long maxAge;
        public byte[] publicKey;
        public byte[] privateKey;
        public String prefix;

        /**
         * Starts with the same size, age and prefix defaults as StorageConfig. The credentials and
         * keys start null.
         */
        public ConfigBuilder() {
            maxFileSize = TWO_MEGABYTES;
            maxAge = ONE_WEEK_MILLIS;
            maxTotalSize = FIFTY_MEGABYTES;
            prefix = "";
        }


        private ConfigBuilder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        private ConfigBuilder setPublicKey(byte[] publicKey) {
            this.publicKey = publicKey;
            return this;
        }

        /**
         * Takes megabytes: 3 becomes 3 * 1,048,576 = 3,145,728 bytes. Assigning the public field
         * directly skips this conversion.
         */
        private ConfigBuilder setMaxFileSize(long maxFileSize) {
            this.maxFileSize = maxFileSize * ONE_MEGABYTE;
            return this;
        }

        private ConfigBuilder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        private ConfigBuilder setPrivateKey(byte[] privateKey) {
            this.privateKey = privateKey;
            return this;
        }

        /**
         * Unlike setMaxFileSize, this stores the value unscaled, so it must already be in bytes.
         */
        private ConfigBuilder setMaxTotalSize(long maxTotalSize) {
            this.maxTotalSize = maxTotalSize;
            return this;
        }

        /**
         * Takes days: 2 becomes 2 * 86,400,000 = 172,800,000 ms.
         */
        public final ConfigBuilder setMaxAge(long maxAge) {
            this.maxAge = maxAge * ONE_DAY_MILLIS;
            return this;
        }

        private ConfigBuilder setPrefix(String prefix) {
            this.prefix = prefix;
            return this;
        }

        /**
         * Each call returns a new StorageConfig, so later builder changes do not alter earlier
         * results. The key arrays are assigned by reference, so the config and the builder share
         * them.
         */
        public final StorageConfig build() {
            StorageConfig storageConfig = new StorageConfig((byte) 0);
            StorageConfig.setAppKey(storageConfig, this.appKey);
            StorageConfig.setAppSecret(storageConfig, this.appSecret);
            StorageConfig.setMaxFileSize(storageConfig, this.maxFileSize);
            StorageConfig.setMaxTotalSize(storageConfig, this.maxTotalSize);
            StorageConfig.setMaxAge(storageConfig, this.maxAge);
            StorageConfig.setPublicKey(storageConfig, this.publicKey);
            StorageConfig.setPrivateKey(storageConfig, this.privateKey);
            StorageConfig.setPrefix(storageConfig, this.prefix);
            return storageConfig;
        }
    }
}
