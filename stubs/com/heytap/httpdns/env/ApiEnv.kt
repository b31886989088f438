// Stand-in for the HeyTap network SDK's server environment (com.heytap.httpdns.env.ApiEnv), which
// no registry serves: the environments the app names.
package com.heytap.httpdns.env

enum class ApiEnv {
    RELEASE,
    TEST,
    DEV
}
