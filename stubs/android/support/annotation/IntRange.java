/*
 * Stand-in for the Android support library's @IntRange annotation (the support library is not
 * served under this name); a marker only.
 */
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface IntRange {

    long from() default Long.MIN_VALUE;

    long to() default Long.MAX_VALUE;
}
