/*
 * Mutable holder that pairs a JSON object with an integer version; the no-argument constructor
 * leaves json null and version 0.
 */
package com.dalreren.perftest;

import org.json.JSONObject;

public class JsonPayload {

  private int version;

  private JSONObject json;

  public JsonPayload() {
  }

  public JsonPayload(JSONObject json, int version) {
    this.json = json;
    this.version = version;
  }

  public int getVersion() {
    return version;
  }

  public JSONObject getJson() {
    return json;
  }

  public void setVersion(int version) {
    this.version = version;
  }

  public void setJson(JSONObject json) {
    this.json = json;
  }
}
