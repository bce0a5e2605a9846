/*
 * Runtime-retained annotation on a type that carries one int value, which is -1 when none is
 * given.
 */
package com.galnovio.steward.annotation_interface;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ContentViewResId {
    int value() default -1;
}
