/*
 * Stand-in for the desugaring runtime's ThrowableExtension (added by the Android build, not served
 * under this name): a small working replacement that prints the stack trace as Throwable does.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
