package com.dalreren.perftest;

/**
 * What a NameResolver is asked to name.
 */
public interface ResolverRequest {
}
