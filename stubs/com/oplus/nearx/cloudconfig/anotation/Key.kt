// Stand-in for the cloud-config SDK's method marker (com.oplus.nearx.cloudconfig.anotation.Key),
// which no registry serves: the config code a method reads, and whether it needs a @Default value.
package com.oplus.nearx.cloudconfig.anotation

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Key(val configId: String = "", val nonull: Boolean = false)
