/*
 * Declares no fields or methods, so its instances carry no data at all.
 */
package com.common.rthttp.bean;

public class CheckExpireBean {
}
