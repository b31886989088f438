package com.heytap.omas.omkms.data;

/**
 * Which key service environment the client talks to.
 */
public enum EnvConfig {
    RELEASE
}
