/*
 * A Flow subtype that adds no members, so it only marks a flow's type.
 */
package com.dalreren.perftest

public interface TypedFlow<T> : Flow<T> {
}
