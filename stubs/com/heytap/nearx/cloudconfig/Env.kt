// Stand-in for the NearX cloud-config SDK's server environment (com.heytap.nearx.cloudconfig.Env),
// which no registry serves.
package com.heytap.nearx.cloudconfig

enum class Env {
    RELEASE,
    TEST
}
