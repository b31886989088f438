package com.heytap.nearx.net;

/**
 * Stand-in for the network SDK's response type (com.heytap.nearx.net, which no registry serves):
 * the answer an interceptor chain hands back. The app only hands it on.
 */
public interface IResponse {
}
