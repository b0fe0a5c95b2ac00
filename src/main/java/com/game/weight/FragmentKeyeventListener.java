/*
 * Callback an Activity can use to pass its key events to a fragment.
 */
package com.game.weight;

import android.view.KeyEvent;

/*
* Fragment 监听Activity的键盘事件
* */
public interface FragmentKeyeventListener {
    public boolean onFragmentKeyEvent(KeyEvent event);
}
