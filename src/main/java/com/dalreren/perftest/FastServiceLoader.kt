package com.dalreren.perftest

import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Loads the [PrioritizedService] providers straight from the META-INF/services entries of its
 * class loader (one class name a line, '#' starts a comment), each made with its no-argument
 * constructor, without ServiceLoader's lazy lookup.
 */
@OptIn(InternalCoroutinesApi::class)
internal object FastServiceLoader {

    fun load(): List<PrioritizedService> {
        val service = PrioritizedService::class.java
        val loader = service.classLoader ?: return emptyList()
        val names = LinkedHashSet<String>()
        loader.getResources("META-INF/services/${service.name}").toList().forEach { url ->
            url.openStream().bufferedReader().useLines { lines ->
                lines.map { it.substringBefore('#').trim() }.filter { it.isNotEmpty() }.forEach { names.add(it) }
            }
        }
        return names.map { name -> service.cast(Class.forName(name, false, loader).getDeclaredConstructor().newInstance()) }
    }
}
