/*
 * Base for instant requests that takes its URL, parameter maps, headers and callback from an
 * InstantRequestBuilder; the maps are shared with the builder by reference, so later changes
 * through the builder show here.
 */
package com.dalreren.perftest;

import com.oplus.instant.router.Instant;
import com.oplus.instant.router.callback.Callback;

import java.util.Map;

public abstract class BaseInstantRequest extends Instant.Req {
  public Map<String, String> queryParams;
  public Map<String, String> headers;
  public Map<String, String> formParams;
  public Map<String, String> extraParams;
  public Callback callback;
  public String url;
  
  public BaseInstantRequest(InstantRequestBuilder builder) {
    this.queryParams = builder.queryParams;
    this.headers = builder.headers;
    this.formParams = builder.formParams;
    this.extraParams = builder.extraParams;
    this.callback = builder.callback;
    this.url = builder.url;
  }
}
