package com.common.library.keyboardEmj.interfaces;

/**
 * 表情面板的点击回调
 */
public interface EmoticonClickListener {

    /**
     * @param o          被点的表情；点删除键时为 null
     * @param actionType 点击方式（com.common.weight.emj.Constants 里的取值）
     * @param isDelBtn   是否点的删除键
     */
    void onEmoticonClick(Object o, int actionType, boolean isDelBtn);
}
