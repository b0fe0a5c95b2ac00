/*
 * Stand-in for the Android support library's @FloatRange annotation (the support library is not
 * served under this name); a marker only.
 */
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Lacks the library's fromInclusive and toInclusive members, so setting them fails to compile.
 */
@Retention(RetentionPolicy.CLASS)
public @interface FloatRange {

    double from() default Double.NEGATIVE_INFINITY;

    double to() default Double.POSITIVE_INFINITY;
}
