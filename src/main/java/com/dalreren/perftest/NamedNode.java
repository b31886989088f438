package com.dalreren.perftest;

/**
 * A named part of an animation (a layer, a group, a shape) that a ViewNode path can reach.
 */
public interface NamedNode {
    String getName();
}
