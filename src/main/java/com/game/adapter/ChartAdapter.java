/*
 * Binds chat messages into a list. Type 1 messages appear as bare coloured text with no avatar or
 * name background. Other types load the avatar, size a background strip to the sender's name, and
 * colour the "name:" prefix with one colour for type 3 and another for the rest.
 */
package com.game.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.bean.ChatMsgBean;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.util.CommonUtil;
import com.common.util.GlideUtil;
import com.game.R;

import java.util.List;

/**
 * 在线聊天
 */

public class ChartAdapter extends BaseRecyclerAdapter<ChatMsgBean, RecyclerViewHolder> {

    public ChartAdapter(@Nullable List<ChatMsgBean> data) {
        super(R.layout.game_chart_item, data);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, ChatMsgBean item) {
        View llBg = helper.findViewById(R.id.ll_view);
        ImageView icon = helper.findViewById(R.id.iv_icon);
        TextView msg = helper.findViewById(R.id.tv_chart_msg);

        if (item.getType() == 1) {
            llBg.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
            // Padding is reset to zero because a recycled row may still carry the padding set for
            // user messages.
            msg.setPadding(0, 0, 0, 0);
            msg.setTextColor(mContext.getResources().getColor(com.common.R.color.color_00aa));
            msg.setText(item.getContent());
        } else {
            llBg.setVisibility(View.VISIBLE);
            icon.setVisibility(View.VISIBLE);
            msg.setPadding(CommonUtil.dip2px(mContext, 15), 0, CommonUtil.dip2px(mContext, 8), 0);
            new GlideUtil().loadUserAvatarImage(mContext, item.getIcon(), icon);

            // The strip width is 13dp plus the width of the name followed by ":  ", measured at
            // 14sp, so a longer name gets a wider strip.
            Paint paint = new Paint();
            paint.setTextSize(CommonUtil.sp2px(mContext, 14));
            int strWidth = (int) paint.measureText(item.getName() + ":  ");
            // The cast requires the strip's parent to be a FrameLayout.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) llBg.getLayoutParams();
            params.width = CommonUtil.dip2px(mContext, 13) + strWidth;

            llBg.setBackground(item.getType() == 3 ? mContext.getResources().getDrawable(com.common.R.drawable.bg_ebf3_corner_rb_20) : mContext.getResources().getDrawable(com.common.R.drawable.bg_feeb_corner_rb_20));
            llBg.setLayoutParams(params);

            SpannableString spannableString = new SpannableString(item.getName() + ":  " + item.getContent());
            if (item.getType() == 3) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#5692F5"));
                // The span covers the name and its colon: for name "Tom" the text is "Tom:  hi"
                // and indices 0 to 4 are coloured, leaving the spaces and the message in the
                // default colour.
                spannableString.setSpan(colorSpan, 0, item.getName().length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#E4424F"));
                spannableString.setSpan(colorSpan, 0, item.getName().length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // Sets the default colour for the rest of the text, replacing the type 1 colour a
            // recycled row may still have.
            msg.setTextColor(mContext.getResources().getColor(com.common.R.color.color_2323));
            msg.setText(spannableString);
        }
    }
}
