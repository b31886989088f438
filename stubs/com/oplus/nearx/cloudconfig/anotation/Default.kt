// Stand-in for the cloud-config SDK's parameter marker (com.oplus.nearx.cloudconfig.anotation.Default),
// which no registry serves: the parameter holding the value returned when nothing is found.
package com.oplus.nearx.cloudconfig.anotation

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Default
