/*
 * Checks the nickname and sign editors. Each editor opens with the stored text and filters input:
 * emoji are removed, and length is capped at 10 for the nickname and 20 for the sign. Confirm is
 * enabled only for non-empty text. On confirm, the editor sends one edit call carrying only its
 * own field, then stores the value, shows the success toast and closes. A refused nickname is
 * neither stored nor announced, and the page stays open.
 */
package com.brivotra.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.brivotra.MineScreens;
import com.brivotra.R;
import com.common.eventbean.EventMineInfoChangedBean;
import com.common.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.brivotra.MineScreens.form;
import static com.brivotra.MineScreens.refuse;
import static com.brivotra.MineScreens.request;
import static com.brivotra.MineScreens.signIn;
import static com.brivotra.MineScreens.toastSays;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The nickname and sign editors. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTextModifyTest {

    private final MineScreens screens = new MineScreens();

    @Before
    public void setUp() throws Exception {
        screens.setUp();
        signIn();
    }

    @After
    public void tearDown() throws Exception {
        screens.tearDown();
    }

    private static boolean canConfirm(Activity activity) {
        View sure = activity.findViewById(R.id.tv_modify_sure);
        // Both flags are checked, so a button that looks ready but ignores taps, or the reverse,
        // counts as not ready.
        return sure.isSelected() && sure.isClickable();
    }

    @Test
    public void nicknameIsShortPlainTextAndSavedOnceTheServerTakesIt() throws Exception {
        Activity activity = screens.open("/mine/activity/nickname_modify");
        EditText input = activity.findViewById(R.id.et_nickname);
        assertEquals("球迷小李", input.getText().toString());
        // The cursor is placed after the four characters of the stored nickname.
        assertEquals(4, input.getSelectionEnd());
        assertTrue(canConfirm(activity));

        input.setText("");
        assertFalse(canConfirm(activity));
        // emoji are dropped and at most 10 characters are kept
        input.setText("看球\uD83D\uDE00达人");
        // The surrogate pair is one emoji; it is removed and the text around it is joined.
        assertEquals("看球达人", input.getText().toString());
        input.setText("一二三四五六七八九十十一");
        // Twelve characters are cut to the first ten.
        assertEquals("一二三四五六七八九十", input.getText().toString());
        assertTrue(canConfirm(activity));

        input.setText("看球达人");
        activity.findViewById(R.id.tv_modify_sure).performClick();
        Map<String, String> fields = form(request("/user-account/edit", 1));
        assertEquals("看球达人", fields.get("nick_name"));
        // The nickname edit also resends the stored sex 1 and the user id, but no signature.
        assertEquals("1", fields.get("sex"));
        assertEquals(String.valueOf(MineScreens.USER), fields.get("user_id"));
        assertFalse(fields.containsKey("signature"));
        toastSays("修改成功");
        assertEquals("看球达人", SpUtil.sp.getString("sp_user_nickname", ""));
        assertEquals(1, screens.posted(EventMineInfoChangedBean.class).size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedNicknameIsNotStored() throws Exception {
        // The refusal is scripted before opening, so the first edit call fails with this message.
        refuse("/user-account/edit", 1001001, "昵称已被占用");
        Activity activity = screens.open("/mine/activity/nickname_modify");
        ((EditText) activity.findViewById(R.id.et_nickname)).setText("重名");
        activity.findViewById(R.id.tv_modify_sure).performClick();
        request("/user-account/edit", 1);
        toastSays("昵称已被占用");
        // The stored nickname keeps its signed-in value, and no change event is posted.
        assertEquals("球迷小李", SpUtil.sp.getString("sp_user_nickname", ""));
        assertTrue(screens.posted(EventMineInfoChangedBean.class).isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void signIsAtMostTwentyCharactersAndSentAsSignature() throws Exception {
        // The stored sign is emptied so the editor opens blank, with confirm not selected.
        SpUtil.put("sp_user_sign", "");
        Activity activity = screens.open("/mine/activity/sign_modify");
        EditText input = activity.findViewById(R.id.et_sign);
        assertEquals("", input.getText().toString());
        assertFalse(activity.findViewById(R.id.tv_modify_sure).isSelected());

        input.setText("一二三四五六七八九十一二三四五六七八九十多出来");
        // The input is 23 characters and is cut to 20.
        assertEquals(20, input.length());
        input.setText("逢赌必输\uD83D\uDE02，理性看球");
        // The emoji is removed and the full-width comma is kept.
        assertEquals("逢赌必输，理性看球", input.getText().toString());
        assertTrue(canConfirm(activity));
        input.setText("");
        assertFalse(canConfirm(activity));

        input.setText("理性看球");
        activity.findViewById(R.id.tv_modify_sure).performClick();
        Map<String, String> fields = form(request("/user-account/edit", 1));
        assertEquals("理性看球", fields.get("signature"));
        // The sign edit sends signature only, with no nick_name.
        assertFalse(fields.containsKey("nick_name"));
        toastSays("修改成功");
        assertEquals("理性看球", SpUtil.sp.getString("sp_user_sign", ""));
        assertTrue(activity.isFinishing());
    }
}
