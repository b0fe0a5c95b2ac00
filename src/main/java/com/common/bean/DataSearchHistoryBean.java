/*
 * Wraps a list of search-history strings; the constructor stores the given list reference, and the
 * getter returns that same reference.
 */
package com.common.bean;

import java.util.List;

/**
 * 资料库 - 搜索
 */

public class DataSearchHistoryBean {
    private List<String> searchList;

    public DataSearchHistoryBean(List<String> searchList) {
        this.searchList = searchList;
    }

    public List<String> getSearchList() {
        return searchList;
    }
}
