// Stand-in for the cloud-config SDK's test environment (com.nearx.env.TestEnv), which no registry
// serves. Its values come from system properties, unset here: the signature key from
// cloudconfig.test.signature.key, the server from cloudconfig.test.url; resources are read from the
// directory cloudconfig.test.dir (missing resources throw FileNotFoundException).
package com.nearx.env

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream

object TestEnv {

    @JvmStatic
    fun cloudConfigSignatureKey(): String = System.getProperty("cloudconfig.test.signature.key", "")

    @JvmStatic
    fun cloudConfigUrl(): String = System.getProperty("cloudconfig.test.url", "")

    @JvmStatic
    fun cloudConfigResource(resourceName: String): InputStream {
        val dir = System.getProperty("cloudconfig.test.dir")
            ?: throw FileNotFoundException("no test config directory for $resourceName")
        return FileInputStream(File(dir, resourceName))
    }
}
