/*
 * Declares no fields or methods, so an instance carries nothing but its type.
 */
package com.common.rthttp.bean;

public class LiveListBean {
}
