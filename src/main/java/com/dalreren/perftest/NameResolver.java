/*
 * Single-method contract that turns a ResolverRequest into a name string.
 */
package com.dalreren.perftest;

public interface NameResolver {
    String resolve(ResolverRequest request);
}
