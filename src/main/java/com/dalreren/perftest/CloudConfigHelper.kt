/*
 * Supplies cloud-config settings for this perf test build, taking the URL and named resources
 * straight from TestEnv.
 */
package com.dalreren.perftest

import com.nearx.env.TestEnv
import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import java.io.InputStream

object CloudConfigHelper {

    /**
     * Debuggable controllers use the TestEnv key, and any other controller gets the fixed hex key
     * below.
     */
    val CloudConfigCtrl.signatureKey
        get() = if (debuggable()) TestEnv.cloudConfigSignatureKey() else "3059301306072a8648ce3d020106082a8648ce3d0301070342000458cb8f2f16eb356643b9bc7b7251091dc62d40bebe6daedc0572f93faaeeaa30d0972756dae4e181a450e195e3c41aecdafdcb9bfef9739427edeb5eec8d39da"

    /**
     * The CloudConfigCallback receiver is not used, so every name is looked up in TestEnv.
     */
    fun CloudConfigCallback.cloudConfigResource(resourceName: String): InputStream {
        return TestEnv.cloudConfigResource(resourceName)
    }

    fun cloudConfigUrl(): String = TestEnv.cloudConfigUrl()
}
