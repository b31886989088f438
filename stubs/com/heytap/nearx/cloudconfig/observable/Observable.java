// Stand-in for the NearX cloud-config SDK's observable (com.heytap.nearx.cloudconfig.observable),
// which no registry serves: the stream of a config's values its config sources return. A subscriber
// gets each value the controller delivers for the config.
package com.heytap.nearx.cloudconfig.observable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class Observable<T> {
    public abstract void subscribe(Function1<? super T, Unit> onNext);
}
