// Stand-in for the HeyTap webservice library (com.heytap.struct.webservice), which no registry serves.
package com.heytap.struct.webservice;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The base URLs of one API, one list per environment; each list holds the https URL first and the
 * http URL second. WebServiceFactory picks the list by the environment code and the entry by the
 * https flag.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BaseUrl {
    /** Release (env 0). */
    String[] value();

    /** Pre-release / autotest (env 1). */
    String[] pre_rls() default {};

    /** Test (env 2 and 4). */
    String[] test() default {};

    /** Development (env 3). */
    String[] dev() default {};
}
