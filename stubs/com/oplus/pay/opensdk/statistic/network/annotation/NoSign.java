// Stand-in for the pay SDK's statistics request annotations (com.oplus.pay.opensdk.statistic), which
// no registry serves: a field left out of the request's signature.
package com.oplus.pay.opensdk.statistic.network.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NoSign {
}
