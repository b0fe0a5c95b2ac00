/*
 * Stand-in for the Android support library's @VisibleForTesting annotation (the support library
 * is not served under this name); a marker only.
 */
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Lacks the library's otherwise member and its visibility constants.
 */
@Retention(RetentionPolicy.CLASS)
public @interface VisibleForTesting {
}
