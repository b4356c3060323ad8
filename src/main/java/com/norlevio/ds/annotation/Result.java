/*
 * Runtime-retained annotation holding a message text, read reflectively from result-code
 * constants.
 */
package com.norlevio.ds.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Result {
    public String text() default "";
}
