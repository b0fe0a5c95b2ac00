/*
 * Inflates a vertical input bar from a layout and switches between the system keyboard and the
 * emoji panel below it. The panel's visibility is the only switch state. When the panel is
 * showing, the face button closes it and raises the keyboard; otherwise it hides the keyboard and
 * opens the panel. Touching the input field closes the panel. Callers reach the field, the send
 * button and the option view through getters, and fill the panel grid through setAdapter.
 */
package com.common.library.keyboardEmj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.common.R;
import com.common.library.keyboardEmj.widget.FuncLayout;

/**
 * 聊天输入栏：[直播间选项] 输入框 [表情] [发送]，下面是表情面板。点表情按钮在软键盘和表情面板间切换，
 * 点输入框收起表情面板。放在界面底部，高度 wrap_content
 */
public class XhsEmoticonsKeyBoard extends LinearLayout {

    private final View liveOption;
    private final EditText etChat;
    private final Button btnSend;
    private final FuncLayout funcLayout;
    private final GridView gvEmoticons;

    public XhsEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.library_emoticons_keyboard, this);
        liveOption = findViewById(R.id.iv_live_option);
        etChat = findViewById(R.id.et_chat);
        btnSend = findViewById(R.id.btn_send);
        funcLayout = findViewById(R.id.fl_func);
        gvEmoticons = findViewById(R.id.gv_emoticons);

        findViewById(R.id.iv_face).setOnClickListener(v -> {
            if (funcLayout.isPopped()) {
                funcLayout.close();
                // Focus is requested first because the keyboard is shown for the focused field.
                etChat.requestFocus();
                inputMethodManager().showSoftInput(etChat, 0);
            } else {
                inputMethodManager().hideSoftInputFromWindow(etChat.getWindowToken(), 0);
                funcLayout.pop();
            }
        });
        etChat.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN && funcLayout.isPopped()) {
                funcLayout.close();
            }
            // Returning false lets the EditText still handle the touch, so it gains focus and the
            // keyboard opens as usual.
            return false;
        });
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public EditText getEtChat() {
        return etChat;
    }

    public Button getBtnSend() {
        return btnSend;
    }

    /**
     * 直播间用的选项按钮，默认隐藏
     */
    public View getLiveOption() {
        return liveOption;
    }

    /**
     * 表情面板的网格内容
     */
    public void setAdapter(ListAdapter adapter) {
        gvEmoticons.setAdapter(adapter);
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener listener) {
        funcLayout.addOnKeyBoardListener(listener);
    }

    /**
     * 收起软键盘和表情面板
     */
    public void reset() {
        inputMethodManager().hideSoftInputFromWindow(etChat.getWindowToken(), 0);
        etChat.clearFocus();
        // Checked first because close() notifies listeners even when the panel is already hidden.
        if (funcLayout.isPopped()) {
            funcLayout.close();
        }
    }
}
