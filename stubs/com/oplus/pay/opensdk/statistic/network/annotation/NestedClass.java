// Stand-in for the pay SDK's statistics request annotations (com.oplus.pay.opensdk.statistic), which
// no registry serves: a field whose value is an object signed field by field, in brackets.
package com.oplus.pay.opensdk.statistic.network.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NestedClass {
}
