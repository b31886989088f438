package com.heytap.nearx.net;

/**
 * Stand-in for the network SDK's request type (com.heytap.nearx.net, which no registry serves):
 * the request an interceptor chain passes along. The app only hands it on.
 */
public interface IRequest {
}
