package com.dalreren.perftest

/**
 * The common type of converters ([Converter]) and of the entities that carry their own
 * conversion settings ([ExtendedConfigSource]); it declares no members.
 */
interface ConverterBase
