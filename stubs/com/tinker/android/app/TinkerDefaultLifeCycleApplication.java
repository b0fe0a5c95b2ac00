/*
 * Stand-in for the hot-patching library's default application (not served under this name): a
 * plain Application, so the app's own Application runs as it does without patches.
 */
package com.tinker.android.app;

import android.app.Application;

public class TinkerDefaultLifeCycleApplication extends Application {
}
