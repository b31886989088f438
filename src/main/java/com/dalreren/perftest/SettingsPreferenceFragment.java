/*
 * Builds a settings screen at runtime from SpecialSwitchConfig: every switch item becomes a
 * ListPreference whose choices come from getValueOptions, placed after a disabled header keyed
 * "group-" plus the group title. A pinned first group holds the one-key switch; choosing a value
 * there asks for confirmation and, on OK, applies that value to every item list. Other changes are
 * written to the config immediately. The preferences persist nothing themselves, so the config is
 * the only stored state.
 */
package com.dalreren.perftest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.text.TextUtils;
import android.util.Pair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingsPreferenceFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

    private static final String TOP_GROUP_TITLE = "置顶";

    /**
     * onPreferenceChange compares against this key to route the one-key switch through the
     * confirmation dialog.
     */
    private static final String SPECIAL_SWITCH_KEY = "special_one_key_switch";
    private static final String SPECIAL_SWITCH_TITLE = "一键切换";


    private String getTopGroupName() {
        return TOP_GROUP_TITLE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The XML screen must be loaded first, since populatePreferences appends to
        // getPreferenceScreen.
        addPreferencesFromResource(2132148226);
        populatePreferences(getPreferenceScreen());
    }

    private void populatePreferences(PreferenceScreen parent) {
        Activity ctx = getActivity();
        Map<String, Map<String, String>> groupTitleItems = new HashMap<>();

        SpecialSwitchConfig config = SpecialSwitchConfig.getInstance();
        // Without a config, the screen keeps only what the XML defines.
        if (config == null) {
            return;
        }

        // Labels come from pair.first and values from pair.second; values are later parsed as
        // integers and used as indexes, so they are expected to read 0, 1, 2 in order.
        List<Pair<String, String>> enumValues = SpecialSwitchConfig.getValueOptions();
        int enumSize = enumValues.size();

        String[] entries = new String[enumSize];
        String[] entryValues = new String[enumSize];
        for (int i = 0; i < enumSize; i++) {
            Pair<String, String> pair = enumValues.get(i);
            entries[i] = pair.first;
            entryValues[i] = pair.second;
        }

        Map<String, SpecialSwitchConfig.SwitchEntry> switchItems = config.getSwitchItems();
        // Buckets items by group title into title -> (key -> item title), skipping null entries.
        for (String key : switchItems.keySet()) {
            SpecialSwitchConfig.SwitchEntry switchItem = switchItems.get(key);
            if (switchItem != null) {
                Map<String, String> groupItems = groupTitleItems.get(switchItem.group);
                if (groupItems == null) {
                    groupItems = new HashMap<>();
                    groupTitleItems.put(switchItem.group, groupItems);
                }
                groupItems.put(key, switchItem.title);
            }
        }

        Map<String, String> topItems = buildSpecialSwitchMap();
        // The top group is added before the others, which follow HashMap order.
        addGroupPreferences(ctx, parent, getTopGroupName(), topItems, entries, entryValues, config);

        for (String title : groupTitleItems.keySet()) {
            Map<String, String> groupItems = groupTitleItems.get(title);
            if (groupItems != null && groupItems.isEmpty() == false) {
                addGroupPreferences(ctx, parent, title, groupItems, entries, entryValues, config);
            }
        }

        // Reapplies the stored enabled flag to every non-header preference and writes it back to
        // the config.
        int valueIndex = config.isSwitchEnabled() ? 1 : 0;
        setSwitchEnabled(valueIndex == 1);
    }

    public void setSwitchEnabled(boolean enabled) {
        PreferenceScreen parent = getPreferenceScreen();
        int preferences = parent.getPreferenceCount();
        for (int index = 0; index < preferences; index++) {
            Preference preference = parent.getPreference(index);
            String key = preference.getKey();
            // The group- prefix marks headers, which stay disabled; items, including ones with a
            // null key, follow the flag.
            if (key == null || false == key.startsWith("group-")) {
                preference.setEnabled(enabled);
            }
        }

        SpecialSwitchConfig config = SpecialSwitchConfig.getInstance();
        if (config != null) {
            config.setSwitchEnabled(enabled);
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {

        SpecialSwitchConfig config = SpecialSwitchConfig.getInstance();
        if (config == null) {
            return false;
        }
        if (preference instanceof ListPreference) {
            ListPreference list = (ListPreference) preference;

            // A value that is not an integer string makes Integer.valueOf throw
            // NumberFormatException.
            int switchValue = Integer.valueOf((String) newValue);
            String key = list.getKey();
            if (TextUtils.equals(key, SPECIAL_SWITCH_KEY)) {
                // Returning true lets the list show the new value at once; Cancel later restores
                // the stored one.
                showConfirmDialog(config, preference, newValue, switchValue);
            } else {
                list.setSummary(SpecialSwitchConfig.getValueName(switchValue));
                config.setValueIndex(key, switchValue);
            }
            return true;
        }
        // Preferences other than lists reject the change.
        return false;
    }


    private void addGroupPreferences(Context ctx, PreferenceScreen parent,
                                     String title, Map<String, String> groupItems,
                                     String[] entries, String[] entryValues,
                                     SpecialSwitchConfig config) {
        ListPreference group = new ListPreference(ctx);
        String groupKey = "group-" + title;
        group.setKey(groupKey);
        group.setTitle(title);
        group.setPersistent(false);
        group.setLayoutResource(2131558476);
        parent.addPreference(group);

        // Headers are never re-enabled, because setSwitchEnabled skips keys starting with group-.
        group.setEnabled(false);
        for (String key : groupItems.keySet()) {
            ListPreference pref = new ListPreference(ctx);
            pref.setKey(key);

            pref.setEntries(entries);
            pref.setEntryValues(entryValues);
            int valueIndex = config.getValueIndex(key);
            // The stored index selects entryValues[index], so it must lie between 0 and the number
            // of options minus one.
            pref.setValueIndex(valueIndex);
            pref.setPersistent(false);

            String t = groupItems.get(key);
            // Shows the item title followed by its key; for example, title Foo and key foo_key
            // give "Foo  (foo_key)".
            pref.setTitle(String.format("%s  (%s)", t, key));
            String summary = SpecialSwitchConfig.getValueName(valueIndex);
            pref.setSummary(summary);

            pref.setLayoutResource(2131558477);
            pref.setOnPreferenceChangeListener(this);
            parent.addPreference(pref);
        }
    }

    private Map<String, String> buildSpecialSwitchMap() {
        Map<String, String> topSwitchMap = new HashMap<>();

        topSwitchMap.put(SPECIAL_SWITCH_KEY, SPECIAL_SWITCH_TITLE);
        return topSwitchMap;
    }


    private static void restoreListValue(Preference preference, SpecialSwitchConfig config,
                                         DialogInterface dialog, int which) {
        if (preference instanceof ListPreference) {
            ListPreference list = (ListPreference) preference;

            // Rereads the stored index to undo the value the list already shows, since
            // onPreferenceChange returned true.
            int idx = config.getValueIndex(preference.getKey());
            list.setValueIndex(idx);
        }
        dialog.dismiss();
    }

    private void applyValueToAll(int value, SpecialSwitchConfig config, DialogInterface dialog, int which) {
        PreferenceScreen parent = getPreferenceScreen();
        int preferences = parent.getPreferenceCount();
        for (int index = 0; index < preferences; index++) {
            Preference preference = parent.getPreference(index);
            if (preference instanceof ListPreference) {
                ListPreference list = (ListPreference) preference;
                String key = list.getKey();
                if (key == null || false == key.startsWith("group-")) {
                    // This also covers the one-key switch itself, because its key has no group-
                    // prefix, and each value is stored in the config.
                    list.setValueIndex(value);

                    list.setSummary(SpecialSwitchConfig.getValueName(value));

                    config.setValueIndex(key, value);
                }
            }
        }
    }

    private void showConfirmDialog(SpecialSwitchConfig config, Preference preference,
                                   Object newValue, int switchValue) {
        // Cancel reverts the list through restoreListValue; OK applies switchValue to every item
        // through applyValueToAll.
        new AlertDialog.Builder(getActivity()).setTitle(2131951750).setNegativeButton("Cancel", (d, w) -> {
            restoreListValue(preference, config, d, w);
        }).setPositiveButton("OK", (d, w) -> {
            applyValueToAll(switchValue, config, d, w);
        }).show();
    }
}
