/*
 * One generic adapter binds lineup rows that show shirt number, name and position for four kinds
 * of list. The type given to the constructor picks the bean class each item is cast to: 1 is home
 * starters, 2 is away starters, 3 is home substitutes and 4 is away substitutes. The caller must
 * pair each type with a list of exactly that class, or the cast in convert throws
 * ClassCastException.
 */
package com.game.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.GameDtailOutsInfoBean;
import com.game.R;

import java.util.List;

public class GameOutsBattleArrayFirstMainAdapter<T> extends BaseRecyclerAdapter<T, RecyclerViewHolder> {

    /**
     * This is fixed at construction. A value outside 1 to 4 matches no branch and leaves all three
     * text views unfilled.
     */
    private int type;

    public GameOutsBattleArrayFirstMainAdapter(int layoutResId, @Nullable List<T> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }


    @Override
    protected void convert(RecyclerViewHolder holder, T items) {
        TextView tvClothes = holder.getTextView(R.id.tv_clothes);
        TextView tvName = holder.getTextView(R.id.tv_name);
        TextView tvPosition = holder.getTextView(R.id.tv_position);

        if (type == 1) {
            GameDtailOutsInfoBean.LineupBean.HomeBean.FirstBean item = (GameDtailOutsInfoBean.LineupBean.HomeBean.FirstBean) items;
            // String.valueOf makes sure setText receives text. If the shirt number is an int,
            // passing it directly would make setText look it up as a string resource id.
            tvClothes.setText(String.valueOf(item.getShirt_number()));
            tvName.setText(item.getName());
            tvPosition.setText(item.getPosition());
        } else if (type == 2) {
            GameDtailOutsInfoBean.LineupBean.AwayBean.FirstBean item = (GameDtailOutsInfoBean.LineupBean.AwayBean.FirstBean) items;
            tvClothes.setText(String.valueOf(item.getShirt_number()));
            tvName.setText(item.getName());
            tvPosition.setText(item.getPosition());
        } else if (type == 3) {
            GameDtailOutsInfoBean.LineupBean.HomeBean.SubstituteBean item = (GameDtailOutsInfoBean.LineupBean.HomeBean.SubstituteBean) items;
            tvClothes.setText(String.valueOf(item.getShirt_number()));
            tvName.setText(item.getName());
            tvPosition.setText(item.getPosition());
        } else if (type == 4) {
            GameDtailOutsInfoBean.LineupBean.AwayBean.SubstituteBean item = (GameDtailOutsInfoBean.LineupBean.AwayBean.SubstituteBean) items;
            tvClothes.setText(String.valueOf(item.getShirt_number()));
            tvName.setText(item.getName());
            tvPosition.setText(item.getPosition());
        }


    }


}
