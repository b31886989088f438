package com.heytap.yoli.component.app.service

/**
 * Marks a provider interface with the route path its implementation is registered under;
 * ProviderRegistry reads it at run time to find the provider.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class Service(val path: String)
