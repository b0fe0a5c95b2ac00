package com.obbevel.sports.tinker.app;

/**
 * you can add some extra attribute here
 */
public class BuildInfo {

    /**
     * Platform tag for the build, set to "all" here.
     */
    public static String PLATFORM = "all";
}
