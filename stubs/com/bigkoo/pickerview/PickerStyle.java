/*
 * Stand-in for a picker UI library (not served under this name): a small replacement doing what
 * the callers need.
 */
package com.bigkoo.pickerview;

/**
 * 两种选择器共用的外观设置，由各自的 Builder 填写。
 */
final class PickerStyle {
    String submitText = "确定";
    String cancelText = "取消";
    String titleText = "";
    int submitColor = 0xFF057DFF;
    int cancelColor = 0xFF057DFF;
    int titleColor = 0xFF000000;
    int titleBgColor = 0xFFF5F5F5;
    int bgColor = 0xFFFFFFFF;
    int buttonSize = 17;  // 确定、取消文字大小（sp）
    int titleSize = 18;   // 标题文字大小（sp）
    int contentSize = 18; // 滚轮文字大小（sp）
    boolean outSideCancelable = true;
}
