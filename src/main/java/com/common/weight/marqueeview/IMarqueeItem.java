/*
 * Implementers supply, through marqueeMessage, the CharSequence that a marquee shows for them.
 */
package com.common.weight.marqueeview;

/**
 * 跑马灯子项接口
 */

public interface IMarqueeItem {
    CharSequence marqueeMessage();

}
