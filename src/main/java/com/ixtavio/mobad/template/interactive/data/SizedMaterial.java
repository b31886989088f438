package com.ixtavio.mobad.template.interactive.data;

/**
 * Material of a gesture template: how far (dp) the finger must travel to count as a swipe.
 */
public class SizedMaterial extends MaterialData {
    public float swipeDistance;
}
