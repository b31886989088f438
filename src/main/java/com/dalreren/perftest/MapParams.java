/*
 * Typed accessors over a ParamsBuilder map: the message is stored under key "m" and the package id
 * under "pk". The getters return "" or 0 when the key is absent. The setters return put's result
 * cast to MapParams, so calls can be chained.
 */
package com.dalreren.perftest;

import com.cdo.oaps.exception.NotContainsKeyException;

import java.util.Map;

public class MapParams extends ParamsBuilder {
    public MapParams(Map<String, Object> param) {
        super(param);
    }

    public static MapParams of(Map<String, Object> param) {
        return new MapParams(param);
    }


    public String getMessage() {
        try {
            return (String) getValue("m");
        } catch (NotContainsKeyException e) {
            return "";
        }
    }

    public int getPackageId() {
        try {
            return getInt("pk");
        } catch (NotContainsKeyException e) {
            return 0;
        }
    }

    public MapParams setMessage(String message) {
        return (MapParams) put("m", message);
    }

    public MapParams setPackageId(int packageId) {
        return (MapParams) put("pk", packageId);
    }
}
