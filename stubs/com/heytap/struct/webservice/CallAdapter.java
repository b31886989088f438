// Stand-in for the HeyTap webservice library (com.heytap.struct.webservice), which no registry serves.
package com.heytap.struct.webservice;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The Retrofit call adapter an API's calls go through besides suspend functions and Call. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CallAdapter {
    CallAdapterType value();

    enum CallAdapterType {
        RxJava2
    }
}
