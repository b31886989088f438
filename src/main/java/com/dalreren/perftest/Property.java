package com.dalreren.perftest;

/**
 * The animated properties of a content that a value callback can take over.
 */
public enum Property {
    /** The stroke's opacity (0..100). */
    OPACITY,
    /** The stroke's colour (an ARGB int). */
    COLOR,
    /** A colour filter laid over the stroke's paint. */
    COLOR_FILTER
}
