// Stand-in for the OPlus compat SDK's marker (com.oplus.compatsdk.annotation), which no registry
// serves: marks a method that reaches a system API by reflection.
package com.oplus.compatsdk.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface OplusCompatibleMethod {
}
