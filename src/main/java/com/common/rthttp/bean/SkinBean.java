/*
 * Holds a skin code as an int and its skin_name as text, with plain accessors and no check that
 * the two values belong together.
 */
package com.common.rthttp.bean;

/**
 * @packgename: com.common.rthttp.bean
 * @describe: 皮肤样式
 */
public class SkinBean {
    private int skin;
    private String skin_name;

    public int getSkin() {
        return skin;
    }

    public void setSkin(int skin) {
        this.skin = skin;
    }

    public String getSkin_name() {
        return skin_name;
    }

    public void setSkin_name(String skin_name) {
        this.skin_name = skin_name;
    }
}
