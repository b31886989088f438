package com.dalreren.perftest;

import org.apache.commons.codec.Encoder;

/**
 * An encoder of strings: encodeString gives a string's code; encode takes any object.
 */
public interface Encoder2 extends Encoder {
    String encodeString(String source);
}
