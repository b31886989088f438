// Stand-in for the cross-process bridge library's (com.ixtavio.process.bridge) service client base,
// which no registry serves: the client side of a bridge service living in another process.
package com.ixtavio.process.bridge.client;

public abstract class BaseServiceClient {
}
