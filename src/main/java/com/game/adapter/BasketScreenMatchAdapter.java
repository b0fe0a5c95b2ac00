/*
 * Binds each league filter entry as a single text item showing the event name, shown as selected
 * when is_select equals 1.
 */
package com.game.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.BasketScreenMatchBean;
import com.game.R;

import java.util.List;

/**
 * 篮球赛事筛选
 */

public class BasketScreenMatchAdapter extends BaseRecyclerAdapter<BasketScreenMatchBean.DataBean, RecyclerViewHolder> {

    public BasketScreenMatchAdapter(@Nullable List<BasketScreenMatchBean.DataBean> data) {
        super(R.layout.game_item_basket_screen, data);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, BasketScreenMatchBean.DataBean item) {
        TextView tvContent = helper.getTextView(R.id.tv_item_content);

        tvContent.setText(item.getEvent_name());
        // Selection comes only from the bean, so toggling a filter means changing is_select and
        // rebinding that row.
        tvContent.setSelected(item.getIs_select() == 1);
    }
}
