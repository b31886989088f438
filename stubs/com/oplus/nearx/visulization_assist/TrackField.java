// Stand-in for the track SDK's field marker (com.oplus.nearx.visulization_assist.TrackField), which no
// registry serves: marks a field a report carries, under the given key (the field's name when empty).
package com.oplus.nearx.visulization_assist;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TrackField {
    String value() default "";
}
