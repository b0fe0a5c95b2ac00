/*
 * Callbacks for the start and the end of an animation, one method for each.
 */
package com.common.weight.discussionavatarview;

public interface DiscussionAvatarListener {
    //动画开始回调
    void onAnimationStart();
    //动画结束回调
    void onAnimationEnd();
}
