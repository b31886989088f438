package com.dalreren.perftest

/**
 * Turns a stored config entity (In) into the entity a query returns (Out); null when it can't.
 */
interface EntityConverter<In, Out> {
    fun convert(entity: In): Out?
}
