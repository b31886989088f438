package com.dalreren.perftest;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * A named content that a ViewNode path can reach, and whose animated properties then take value
 * callbacks.
 */
public interface KeyPathElement extends NamedNode {
    /**
     * Adds to accumulator the paths (from currentPartialKeyPath on) that keyPath resolves to in
     * this content or below it.
     */
    void resolveKeyPath(ViewNode keyPath, int depth, List<ViewNode> accumulator, ViewNode currentPartialKeyPath);

    <T> void setValueCallback(T property, @Nullable ValueCallback<T> callback);
}
