/*
 * Typed view over a shared key-value map, reading and writing one integer entry under "drt_tp"
 * through the ParamsBuilder base.
 */
package com.dalreren.perftest;

import com.cdo.oaps.exception.NotContainsKeyException;

import java.util.Map;

public class DrtParams extends ParamsBuilder {
    public DrtParams(Map<String, Object> map) {
        super(map);
    }

    public static DrtParams create(Map<String, Object> map) {
        return new DrtParams(map);
    }

    public int getDrtType() {
        try {
            // A missing key yields 0 instead of an exception, so an absent entry and a stored 0
            // read the same.
            return getInt("drt_tp");
        } catch (NotContainsKeyException e) {
            return 0;
        }
    }

    public DrtParams setDrtType(int type) {
        // Cast back to DrtParams so that calls can be chained in this type.
        return (DrtParams) put("drt_tp", type);
    }
}
