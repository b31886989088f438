package com.dalreren.perftest;

import java.io.IOException;

/**
 * The interface provide access to {@link RenderState}.
 */
public interface SourceProvider {

    /**
     * @return the source.
     * @throws IOException if the source cannot be opened.
     */
    RenderState openSource() throws IOException;
}
