// Stand-in for the cloud-config SDK's parameter marker (com.oplus.nearx.cloudconfig.anotation
// .QueryName), which no registry serves: the parameter's value must equal the entity field fieldName.
package com.oplus.nearx.cloudconfig.anotation

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class QueryName(val fieldName: String)
