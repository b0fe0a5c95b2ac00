/*
 * Holds one public static test message string and no logic.
 */
package com.obbevel.sports.tinker.app;

public class BaseBuildInfo {
    public static String TEST_MESSAGE = "I won't change with tinker patch!";
}
