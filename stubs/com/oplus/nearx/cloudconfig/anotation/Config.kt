// Stand-in for the cloud-config SDK's service marker (com.oplus.nearx.cloudconfig.anotation.Config),
// which no registry serves: the config code and type an interface's methods read by default.
package com.oplus.nearx.cloudconfig.anotation

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Config(val configId: String = "", val type: Int = 0)
