/*
 * Empty marker interface; implementing types are recognized by type alone.
 */
package com.dalreren.perftest;

public interface RenderTarget {
}
