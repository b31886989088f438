/*
 * Plain holder whose public fields default to version 2 and a label.
 */
package com.dalreren.perftest;

public class VersionInfo2 {

    public int version = 2;
    public String releaseDate = "2021-01-01";
    public String label = "game haptic";
}
