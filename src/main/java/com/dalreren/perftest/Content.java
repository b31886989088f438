package com.dalreren.perftest;

import java.util.List;

/**
 * One piece of an animation layer's contents (a shape group, a path, a stroke...). Once a layer's
 * contents are built, each is told the contents before and after it, so a piece can take in the
 * ones it acts on (a trim path, a repeater).
 */
public interface Content {
    String getName();

    void setContents(List<Content> contentsBefore, List<Content> contentsAfter);
}
