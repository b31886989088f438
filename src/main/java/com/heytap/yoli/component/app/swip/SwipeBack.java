package com.heytap.yoli.component.app.swip;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On an activity: whether it may be swiped back. {@code @SwipeBack(false)} turns swiping off; an
 * activity without the annotation may be swiped back when it allows it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SwipeBack {
    boolean value() default true;
}
