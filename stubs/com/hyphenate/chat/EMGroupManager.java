/*
 * Stands in for the IM SDK's group manager, which is not served here; part of the small in-process
 * IM replacement (see EMClient). The app uses chat rooms only and this replacement keeps no groups.
 */
package com.hyphenate.chat;

public class EMGroupManager {

    EMGroupManager() {
    }

    /** There are no stored groups to load. */
    public void loadAllGroups() {
    }
}
