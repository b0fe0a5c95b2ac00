/*
 * Stand-in for the Android support library's @DrawableRes annotation (the support library is not served
 * under this name); a marker only.
 */
package android.support.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface DrawableRes {
}
