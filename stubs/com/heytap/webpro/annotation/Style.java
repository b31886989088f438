// Stand-in for the web container SDK's Style annotation, which no registry serves: put on a page
// fragment, it names the activity that hosts that fragment.
package com.heytap.webpro.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Style {
    Class<?> activity();
}
