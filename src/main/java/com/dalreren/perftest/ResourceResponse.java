package com.dalreren.perftest;

/**
 * What a ResourceLoader hands back for one requested resource.
 */
public interface ResourceResponse {
}
