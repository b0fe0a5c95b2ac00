package com.common.library.skinLoader.entity;

/**
 * 动态添加换肤时的属性: 属性名(如 background, textColor, src) 和引用的资源id
 */
public class DynamicAttr {

    public String attrName;
    public int refResId;

    /**
     * Not checked here. SkinAttr.create later drops unsupported names or ids.
     */
    public DynamicAttr(String attrName, int refResId) {
        this.attrName = attrName;
        this.refResId = refResId;
    }
}
