/*
 * Pairs one first-level option name with its list of second-level option strings. Both are set in
 * the constructor and can be replaced through the setters; the class has no other logic.
 */
package com.data.bean;

import java.util.List;

public class DataDetailMatchBean {
    private String options1Name;
    private List<String> options2List;

    public DataDetailMatchBean(String options1Name, List<String> options2List) {
        this.options1Name = options1Name;
        this.options2List = options2List;
    }

    public String getOptions1Name() {
        return options1Name;
    }

    public void setOptions1Name(String options1Name) {
        this.options1Name = options1Name;
    }

    public List<String> getOptions2List() {
        return options2List;
    }

    public void setOptions2List(List<String> options2List) {
        this.options2List = options2List;
    }
}
