// Stand-in for the web container SDK's JsApi annotation, which no registry serves: names the JS API
// method a handler class (or a method of the page fragment) answers, and whether it runs on the UI
// thread.
package com.heytap.webpro.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface JsApi {
    String method();

    boolean uiThread() default true;
}
