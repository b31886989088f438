package com.ixtavio.mobad.template.interactive.data;

/**
 * The material an interactive template shows: its guide text.
 */
public class MaterialData {
    public String text;
}
