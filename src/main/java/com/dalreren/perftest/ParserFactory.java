package com.dalreren.perftest;

/**
 * Makes a Parser for a template text.
 */
public interface ParserFactory {
    Parser createParser(String template);
}
