/*
 * Marker interface that adds no members to ConverterBase.
 */
package com.dalreren.perftest

interface ExtendedConfigSource : ConverterBase {
}
