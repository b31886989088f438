package com.dalreren.perftest;

import android.graphics.Path;

/**
 * Content that provides a {@link Path}.
 */
public interface PathContent extends Content{
    /**
     * Path describing this content's drawn shape.
     */
    Path getPath();
}
