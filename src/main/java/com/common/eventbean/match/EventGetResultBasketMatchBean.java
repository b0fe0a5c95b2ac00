/*
 * Has no fields, so an instance carries nothing beyond its type.
 */
package com.common.eventbean.match;

public class EventGetResultBasketMatchBean {
}
