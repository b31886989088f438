/*
 * Holds a name fixed at construction; createConfig returns null in this class, so callers must
 * handle a null ItemConfig.
 */
package com.dalreren.perftest;

import android.content.Context;

public class ConfigItem {

    private String name;

    public ConfigItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ItemConfig createConfig(Context context){
        return null;
    }
}
