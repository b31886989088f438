// Stand-in for the cloud-config SDK's parameter marker (com.oplus.nearx.cloudconfig.anotation
// .QueryMap), which no registry serves: a map of entity fields and the values they must equal.
package com.oplus.nearx.cloudconfig.anotation

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class QueryMap
