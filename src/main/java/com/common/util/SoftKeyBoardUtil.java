/*
 * Hides the on-screen keyboard for a list of views by asking the input method service once per
 * view, using each view's window token.
 */
package com.common.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public class SoftKeyBoardUtil {

    /**
     * 撤销软键盘
     *
     * @param context
     */
    public static void hideSoftKeyboard(Context context, List<View> editViewList) {
        // A null list returns at once; an empty list fetches the service but loops zero times.
        if (editViewList == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (View f : editViewList) {
            imm.hideSoftInputFromWindow(f.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
