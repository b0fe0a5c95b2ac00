package com.common.rthttp.bean;

/**
 * One entry of the mine menu, built locally: type identifies the entry, srcResId is a drawable
 * resource id.
 */
public class MineItemBean {
    private String name;
    private int type;
    private int srcResId;

    /**
     * All three values are set here. srcResId has no setter, so it stays fixed after construction.
     */
    public MineItemBean(String name, int type, int srcResId) {
        this.name = name;
        this.type = type;
        this.srcResId = srcResId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSrcResId() {
        return srcResId;
    }

}
