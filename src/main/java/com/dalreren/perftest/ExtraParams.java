/*
 * Typed accessors over a shared key-value map for four entries: a flag stored as an int, two ints
 * and a string. Each getter catches the base class's missing-key exception and returns a fixed
 * default, so reading an absent key never throws. Each setter writes through the base class's set
 * and casts the result to ExtraParams so calls can be chained.
 */
package com.dalreren.perftest;

import com.cdo.oaps.exception.NotContainsKeyException;

import java.util.Map;

public class ExtraParams extends ParamsBuilder {
    private static final String DTP_KEY = "dtp";
    private static final String DSP_KEY = "dsp";
    private static final String DADA_KEY = "dada";
    private static final String DMC_KEY = "dmc";
    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;
    public static final int VALUE_THREE = 3;
    public static final int VALUE_FOUR = 4;
    public static final int VALUE_FIVE = 5;
    public static final int VALUE_SIX = 6;
    public static final int VALUE_SEVEN = 7;

    public ExtraParams(Map<String, Object> map) {
        super(map);
    }

    public static ExtraParams create(Map<String, Object> map) {
        return new ExtraParams(map);
    }

    // Defaults to true when the key is absent
    public boolean isDada() {
        try {
            // Only a stored 1 counts as true. A stored 0, 2 or any other number gives false, which
            // matches setDada writing 1 or 0.
            return VALUE_ONE == getInt(DADA_KEY);
        } catch (NotContainsKeyException e) {
        }
        return true;
    }

    public int getDmc() {
        try {
            return getInt(DMC_KEY);
        } catch (NotContainsKeyException e) {
        }
        // An absent key yields VALUE_TWO, so an unset entry and a stored 2 read alike.
        return VALUE_TWO;
    }

    public int getDtp() {
        try {
            return getInt(DTP_KEY);
        } catch (NotContainsKeyException e) {
            // -1 signals absence; a stored -1 reads the same.
            return -1;
        }
    }

    public String getDsp() {
        try {
            // Only the missing-key case is caught. A non-String value under this key makes the
            // cast throw ClassCastException.
            return (String) get(DSP_KEY);
        } catch (NotContainsKeyException e) {
            return "";
        }
    }

    public ExtraParams setDada(boolean dada) {
        // The flag is stored as 1 or 0 so that isDada's comparison with VALUE_ONE round-trips.
        return (ExtraParams) set("dada", dada ? 1 : 0);
    }

    public ExtraParams setDmc(int dmc) {
        return (ExtraParams) set("dmc", dmc);
    }

    public ExtraParams setDtp(int dtp) {
        return (ExtraParams) set("dtp", dtp);
    }

    public ExtraParams setDsp(String dsp) {
        return (ExtraParams) set("dsp", dsp);
    }
}
