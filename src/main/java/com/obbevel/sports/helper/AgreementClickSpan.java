/*
 * A clickable text span for the two agreement links: it draws its text in a fixed color without
 * underline and, on click, opens an agreement page through the router.
 */
package com.obbevel.sports.helper;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.common.util.ARouterUtil;

public class AgreementClickSpan extends ClickableSpan {

    private Context context;
    //0 注册协议，1隐私协议
    private int jumpType;

    public AgreementClickSpan(Context context,int jump_type) {
        this.context = context;
        this.jumpType = jump_type;
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        //此处可设置下划线，字体颜色等
        ds.setColor(Color.parseColor("#00AB65"));
        // This is applied after super, so it overrides the default link color and underline.
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {

        //点击事件处理
        if(jumpType == 0){
            // Type 0 opens the registration agreement, and any other value opens the privacy page.
            ARouterUtil.start("/login/activity/register_agreement");
        }else{
            ARouterUtil.start("/login/activity/register_private");
        }

    }
}
