package com.dalreren.perftest;

import java.util.ListIterator;

/**
 * A content that takes in the contents before it in its group (a repeater draws them itself): it
 * walks back from the iterator's end and removes what it takes.
 */
public interface GreedyContent {
    void absorbContent(ListIterator<Content> contents);
}
