/*
 * Data item for the section adapter. One flag chooses between a header title and an ordinary
 * payload, and each constructor fills one of the two fields and clears the other.
 */
package com.common.library.recyclerview.entity;

/**
 * 分组列表的数据项：要么是分组头（isHeader 为 true，标题在 header），
 * 要么是普通条目（数据在 t）
 */
public abstract class SectionEntity<T> {

    public boolean isHeader;
    public T t;
    public String header;

    /**
     * 分组头
     */
    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    /**
     * 普通条目
     */
    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
