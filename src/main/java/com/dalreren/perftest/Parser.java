package com.dalreren.perftest;

import org.json.JSONObject;

/**
 * A parsed template, evaluated against a JSON object.
 */
public interface Parser {
    Object evaluate(JSONObject json);
}
