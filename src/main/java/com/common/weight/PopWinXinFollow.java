/*
 * A full-screen popup that asks the user to follow an account in a messaging app. initView
 * inflates the content and wires the close and open-app buttons to onClick. It also wires a long
 * press on the name label to copy a fixed account name to the clipboard. setPopupWindow then
 * configures size and touch behaviour, and callers show the popup with showPopupWindow anchored to
 * the bottom of a parent view.
 */
package com.common.weight;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.common.R;
import com.common.util.LogUtil;

/**
 * 微信关注的pop
 */
public class PopWinXinFollow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private View popView;
    private ImageView closeBtn, wxCode;
    private TextView gotoWx, tvFzName;

    public PopWinXinFollow(Context context) {
        super(context);
        // Keeps the application context so the popup holds no activity reference; the
        // startActivity and Toast calls below use it.
        this.context = context.getApplicationContext();
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        popView = inflater.inflate(R.layout.pop_weixin_follow, null);
        closeBtn = (ImageView) popView.findViewById(R.id.close);
        wxCode = (ImageView) popView.findViewById(R.id.ew_code);
        tvFzName = (TextView) popView.findViewById(R.id.tv_fz_name);
        gotoWx = (TextView) popView.findViewById(R.id.goto_wx);

        closeBtn.setOnClickListener(this::onClick);
        gotoWx.setOnClickListener(this::onClick);

        tvFzName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //获取剪贴板管理器：
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText("示例公众号");
                LogUtil.d("复制内容===>" + cmb.getText());
                Toast.makeText(context, "复制成功，请前往微信搜索并关注", Toast.LENGTH_SHORT).show();
                // Returning false leaves the long press unconsumed, so the view's normal touch
                // handling continues after the copy.
                return false;
            }
        });

        setPopupWindow();
    }


    @SuppressLint("ResourceAsColor")
    private void setPopupWindow() {
        setContentView(popView);// 设置View
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);// 设置弹出窗口可获取焦点
        setBackgroundDrawable(null);
        setOutsideTouchable(true); // 设置外面点击消失
        setTouchable(true);
    }

    public void showPopupWindow(View parent) {
        // The popup is shown only when it is not already on screen; a second call while it is
        // visible does nothing.
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this handler, so the branch is chosen by view id, and clicks from any
        // other view are ignored.
        int viewId = v.getId();
        if (viewId == R.id.close) {
            dismiss();
        } else if (viewId == R.id.goto_wx) {
            getWechatApi(context);
        }
    }


    /**
     * 微信跳转
     *
     */
    private void getWechatApi(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // This flag is required because the context is the application context, which has no
            // task of its own to start an activity in.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT).show();
        }
    }


}
