package com.common.library.skinLoader.listener;

/**
 * 皮肤更新的回调, 由 SkinManager 在换肤或恢复默认皮肤后通知
 */
public interface ISkinUpdate {

    /**
     * Takes no argument. Read the current skin from SkinManager. Also sent when defaults are
     * restored.
     */
    void onThemeUpdate();
}
