package com.dalreren.perftest;

import java.util.Map;

import org.json.JSONObject;

/**
 * Adapts a source node to ResultAdapter; only the name and source are supported.
 */
public class ResponseWrapper implements ResultAdapter {

    private final com.bytedance.adsdk.d.d.p.ox source;

    public ResponseWrapper(com.bytedance.adsdk.d.d.p.ox source) {
        this.source = source;
    }

    @Override
    public Object parse(Map<String, JSONObject> map) {
        // Parsing is not supported through this wrapper.
        throw new UnsupportedOperationException();
    }

    @Override
    public SourceNode getSource() {
        return source;
    }

    @Override
    public String getName() {
        return source.dq();
    }

    @Override
    public String toString() {
        return getName();
    }
}
