// Stand-in for the cloud-config SDK's parameter marker (com.oplus.nearx.cloudconfig.anotation
// .QueryLike), which no registry serves: a map of entity fields and the texts they must contain.
package com.oplus.nearx.cloudconfig.anotation

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class QueryLike
