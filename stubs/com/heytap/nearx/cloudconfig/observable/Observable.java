// Stand-in for the NearX cloud-config SDK's observable (com.heytap.nearx.cloudconfig.observable),
// which no registry serves. The app only declares it as the type its config sources return.
package com.heytap.nearx.cloudconfig.observable;

public abstract class Observable<T> {
}
