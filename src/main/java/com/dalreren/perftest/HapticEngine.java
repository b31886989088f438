package com.dalreren.perftest;

/**
 * The device's vibration engine that a {@link HapticPlayer} plays its patterns on.
 */
public interface HapticEngine {
}
