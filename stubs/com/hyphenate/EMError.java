/*
 * Stands in for the IM SDK's error codes, which are not served here; part of the small in-process
 * IM replacement in com.hyphenate (see chat.EMClient). 200 and 201 are the numbers the app's
 * callers test for; the others are this replacement's own.
 */
package com.hyphenate;

public class EMError {
    /** The credentials are empty. */
    public static final int INVALID_USER_NAME_OR_PASSWORD = 101;
    /** Login while a user is logged in; the app treats it as a success. */
    public static final int USER_ALREADY_LOGIN = 200;
    /** A call that needs a logged-in user was made without one. */
    public static final int USER_NOT_LOGIN = 201;
    /** Disconnect reasons reported to connection listeners. */
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    public static final int USER_REMOVED = 207;
    /** The room id is empty. */
    public static final int CHATROOM_INVALID_ID = 600;
    /** A message was sent to a room the user has not joined. */
    public static final int USER_NOT_IN_CHATROOM = 602;
}
