/*
 * Drives BaseActivity's touch dispatch through a small subclass that adds one 400x100 EditText to
 * the content view and counts the ACTION_DOWN presses that reach it. Synthetic presses go in
 * through dispatchTouchEvent. The tests read and set lastClickTime, which the base class uses to
 * drop a press that comes too soon after the last one. A second test checks that the soft keyboard
 * hides on a press outside the focused field and stays for a press inside it.
 */
package com.common.base;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class FormActivity extends BaseActivity {
        EditText editText;
        int touches;

        @Override
        public int initLayout() {
            return R.layout.dialog_loading;
        }

        @Override
        public void initViewIds() {
        }

        @Override
        public void initView() {
            editText = new EditText(this);
            ((ViewGroup) findViewById(android.R.id.content)).addView(editText, 400, 100);
            // Returning false lets the press go on to the EditText's own handling; only downs are
            // counted, not moves or ups.
            editText.setOnTouchListener((v, event) -> {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) touches++;
                return false;
            });
        }

        @Override
        public void initData(Bundle savedInstanceState) {
        }
    }

    /**
     * Down time and event time are both "now" and meta state is 0, so each call makes a fresh
     * single press.
     */
    private static MotionEvent down(float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
    }

    /** A press on the form's field, in window coordinates. */
    private static MotionEvent onField(FormActivity activity) {
        int[] location = new int[2];
        activity.editText.getLocationInWindow(location);
        // The 20-pixel offset puts the press inside the 400x100 field's bounds.
        return down(location[0] + 20, location[1] + 20);
    }

    @Test
    public void secondQuickTouchIsSwallowed() {
        FormActivity activity = Robolectric.buildActivity(FormActivity.class).setup().get();
        activity.dispatchTouchEvent(onField(activity));
        assertEquals(1, activity.touches);
        // a second press straight after the first is taken as a double click and goes nowhere
        assertTrue(activity.dispatchTouchEvent(onField(activity)));
        assertEquals(1, activity.touches);
        // once the interval has passed, presses get through again
        activity.lastClickTime -= 1000;
        activity.dispatchTouchEvent(onField(activity));
        assertEquals(2, activity.touches);
    }

    @Test
    public void touchOutsideTheFocusedFieldHidesTheKeyboard() {
        FormActivity activity = Robolectric.buildActivity(FormActivity.class).setup().get();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        activity.editText.requestFocus();
        // Robolectric's activity reports focus only through its shadow
        shadowOf(activity).setCurrentFocus(activity.editText);
        imm.showSoftInput(activity.editText, 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());

        // inside the field the keyboard stays
        activity.lastClickTime = 0;
        activity.dispatchTouchEvent(onField(activity));
        assertTrue(shadowOf(imm).isSoftInputVisible());

        activity.lastClickTime = 0;
        // y = 400 lies below the 100-pixel-tall field, so this press is outside it.
        activity.dispatchTouchEvent(down(300, 400));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
