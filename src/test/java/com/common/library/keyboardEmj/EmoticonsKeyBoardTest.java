/*
 * Builds the chat emoticon keyboard in an activity, wired to the same emoticon click handling the
 * chat screens use, then drives it with clicks and a touch. It checks four things. The face button
 * opens the emoji grid and reports the panel's pixel height. An emoji click inserts text at the
 * cursor as one replacement span. The last grid cell deletes one whole emoji before the cursor.
 * Touching the input closes the panel exactly once. Panel callbacks and the send button write into
 * one shared list, so the order of those events is asserted as well.
 */
package com.common.library.keyboardEmj;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.common.R;
import com.common.library.keyboardEmj.data.EmoticonEntity;
import com.common.library.keyboardEmj.interfaces.EmoticonClickListener;
import com.common.library.keyboardEmj.widget.FuncLayout;
import com.common.weight.emj.SimpleCommonUtils;
import com.sj.emoji.EmojiBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmoticonsKeyBoardTest {

    /**
     * Assigned in the test before any click can reach the listener, which reads it to find the
     * input field.
     */
    private XhsEmoticonsKeyBoard ekBar;
    private final List<String> events = new ArrayList<>();

    /**
     * The chat screens' emoticon listener: the delete key goes to delClick, an emoji is inserted
     * at the cursor.
     */
    private final EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
            if (isDelBtn) {
                SimpleCommonUtils.delClick(ekBar.getEtChat());
            } else {
                // A null item is dropped. So is any item whose text turns out empty.
                if (o == null) {
                    return;
                }
                // content stays null for any item that is neither an EmojiBean nor an
                // EmoticonEntity, and the empty check below then drops it.
                String content = null;
                if (o instanceof EmojiBean) {
                    content = ((EmojiBean) o).emoji;
                } else if (o instanceof EmoticonEntity) {
                    content = ((EmoticonEntity) o).getContent();
                }
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                // Inserts at the selection start. With the text 你好 and the selection at 1, the
                // emoji lands between the two characters.
                int index = ekBar.getEtChat().getSelectionStart();
                Editable editable = ekBar.getEtChat().getText();
                editable.insert(index, content);
            }
        }
    };

    private GridView grid() {
        return ekBar.findViewById(R.id.gv_emoticons);
    }

    private View cell(int position) {
        GridView grid = grid();
        // getChildAt counts only laid-out children, so the adapter position is shifted by the
        // first visible position. A cell that is not laid out yields null.
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    @Test
    public void emojiClicksInsertAtTheCursorAndDeleteRemovesThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ekBar = new XhsEmoticonsKeyBoard(activity, null);
        activity.setContentView(ekBar, new FrameLayout.LayoutParams(1080, -2));
        SimpleCommonUtils.initEmoticonsEditText(ekBar.getEtChat());
        ekBar.setAdapter(SimpleCommonUtils.getCommonAdapter(activity.getApplicationContext(), emoticonClickListener));
        ekBar.addOnFuncKeyBoardListener(new FuncLayout.OnFuncKeyBoardListener() {
            @Override
            public void OnFuncPop(int height) {
                events.add("pop " + height);
            }

            @Override
            public void OnFuncClose() {
                events.add("close");
            }
        });
        // This replaces any listener the keyboard set on the send button, so pressing it here only
        // records the current text.
        ekBar.getBtnSend().setOnClickListener(v -> events.add("send " + ekBar.getEtChat().getText()));

        ekBar.getEtChat().setText("你好");
        ekBar.getEtChat().setSelection(1);

        // the face button opens the emoji panel
        ekBar.findViewById(R.id.iv_face).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, grid().getVisibility());
        // The expected height is read from the same dimension resource, so this check follows any
        // change to that value.
        int panelHeight = activity.getResources().getDimensionPixelSize(R.dimen.keyboard_emj_func_height);
        assertEquals(Arrays.asList("pop " + panelHeight), events);

        cell(0).performClick();
        String emoji = ((EmojiBean) grid().getAdapter().getItem(0)).emoji;
        assertEquals("你" + emoji + "好", ekBar.getEtChat().getText().toString());
        // Exactly one ReplacementSpan shows the inserted emoji is drawn as a single span. The
        // range 0 to 10 reaches past the end of this short text.
        assertEquals(1, ekBar.getEtChat().getText().getSpans(0, 10, android.text.style.ReplacementSpan.class).length);

        // the delete key is the last cell; it takes the whole emoji before the cursor
        grid().setSelection(grid().getAdapter().getCount() - 1);
        shadowOf(getMainLooper()).idle();
        cell(grid().getAdapter().getCount() - 1).performClick();
        assertEquals("你好", ekBar.getEtChat().getText().toString());
        // The cursor now sits after 你, so the second delete removes that one character.
        cell(grid().getAdapter().getCount() - 1).performClick();
        assertEquals("好", ekBar.getEtChat().getText().toString());

        ekBar.getBtnSend().performClick();
        // touching the input closes the panel; reset closes nothing more
        ekBar.getEtChat().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ekBar.reset();
        // close appears only once. The touch closed the panel, so reset() adds no further event.
        assertEquals(Arrays.asList("pop " + panelHeight, "send 好", "close"), events);
        assertEquals(View.GONE, ekBar.findViewById(R.id.fl_func).getVisibility());

        // only the live room shows the option button
        assertEquals(View.GONE, ekBar.getLiveOption().getVisibility());
    }
}
