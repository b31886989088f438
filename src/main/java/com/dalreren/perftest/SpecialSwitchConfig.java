package com.dalreren.perftest;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The debug switches the settings page lists: each switch key has a value index (0 default, 1 on,
 * 2 off) and belongs to a group; the one-key switch turns the page's switches on or off together.
 * Values live in memory only.
 */
public final class SpecialSwitchConfig {
    private static final SpecialSwitchConfig INSTANCE = new SpecialSwitchConfig();

    /** Display name and value of each index, in index order (the value is the index). */
    private static final List<Pair<String, String>> VALUE_OPTIONS;

    static {
        List<Pair<String, String>> options = new ArrayList<>();
        options.add(new Pair<>("默认", "0"));
        options.add(new Pair<>("开", "1"));
        options.add(new Pair<>("关", "2"));
        VALUE_OPTIONS = Collections.unmodifiableList(options);
    }

    /** One switch: the group it is listed under and its title. */
    public static final class SwitchEntry {
        public final String group;
        public final String title;

        public SwitchEntry(String group, String title) {
            this.group = group;
            this.title = title;
        }
    }

    private final Map<String, SwitchEntry> switchItems = new LinkedHashMap<>();
    private final Map<String, Integer> valueIndexes = new HashMap<>();
    private volatile boolean switchEnabled;

    private SpecialSwitchConfig() {
    }

    public static SpecialSwitchConfig getInstance() {
        return INSTANCE;
    }

    public static List<Pair<String, String>> getValueOptions() {
        return VALUE_OPTIONS;
    }

    /** The display name of a value index; an index out of range names nothing (""). */
    public static String getValueName(int index) {
        return index >= 0 && index < VALUE_OPTIONS.size() ? VALUE_OPTIONS.get(index).first : "";
    }

    public synchronized Map<String, SwitchEntry> getSwitchItems() {
        return new LinkedHashMap<>(switchItems);
    }

    public boolean isSwitchEnabled() {
        return switchEnabled;
    }

    public void setSwitchEnabled(boolean enabled) {
        switchEnabled = enabled;
    }

    /** A key never set is at its default (0). */
    public synchronized int getValueIndex(String key) {
        Integer index = valueIndexes.get(key);
        return index == null ? 0 : index;
    }

    public synchronized void setValueIndex(String key, int index) {
        valueIndexes.put(key, index);
    }
}
