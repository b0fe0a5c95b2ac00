/*
 * Binds one live commentary event per row. Each row gets an icon chosen by the event type, the
 * event text, a side marker bar coloured by the event's position field, and zebra striping by
 * layout position.
 */
package com.game.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.GameDetailLiveBean;
import com.game.R;

import java.util.List;

public class GameDetailLiveAdapter extends BaseRecyclerAdapter<GameDetailLiveBean.TliveBean, RecyclerViewHolder> {

    public GameDetailLiveAdapter(@Nullable List<GameDetailLiveBean.TliveBean> data) {
        super(R.layout.game_item_detaiil_live_info, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, GameDetailLiveBean.TliveBean item) {

        final RelativeLayout rlRoot = holder.getRelativeLayout(R.id.rl_item_live_root);
        final ImageView ivLive = holder.getImageView(R.id.iv_item_live);
        final TextView tvLive = holder.getTextView(R.id.tv_item_live);
        final View viewLive = holder.getView(R.id.view_item_live);


        // Position 0 hides the marker. Position 1 colours it color_fab3 and every other value
        // colours it color_4c8c. The colour is set even when the marker is hidden, so it is
        // correct if the row is later reused as visible.
        if (item.getPosition() == 0) {
            viewLive.setVisibility(View.GONE);
        } else {
            viewLive.setVisibility(View.VISIBLE);
        }

        if(item.getPosition() == 1){
            viewLive.setBackgroundColor(mContext.getResources().getColor(R.color.color_fab3));
        }else{
            viewLive.setBackgroundColor(mContext.getResources().getColor(R.color.color_4c8c));
        }

        // Even layout positions get color_f9f9 and odd ones white. Because the stripe depends on
        // position, rows must be rebound after an insertion for the striping to stay alternating.
        rlRoot.setBackgroundColor(holder.getLayoutPosition() % 2 == 0 ?
                mContext.getResources().getColor(R.color.color_f9f9) : mContext.getResources().getColor(R.color.white));

        // The event text is shown as given; only the icon is derived from the type code.
        ivLive.setImageResource(getTypeIcon(item.getType()));
        tvLive.setText(item.getData());

    }

    /**
     * Maps an event type code to its drawable. Codes without a case, such as 5 to 7, 10 to 15 or
     * anything above 17, fall back to the whistle icon, the same as type 0. That is why the
     * default branch needs no assignment.
     */
    private int getTypeIcon(int type) {
        int icon = R.drawable.ic_game_live_whistle;
        switch (type) {
            case 0:
                icon = R.drawable.ic_game_live_whistle;
                break;
            case 1:
                icon = R.drawable.ic_game_live_goal;
                break;
            case 2:
                icon = R.drawable.ic_game_live_corner;
                break;
            case 3:
                icon = R.drawable.ic_game_live_yellow;
                break;
            case 4:
                icon = R.drawable.ic_game_live_red;
                break;
            case 8:
                icon = R.drawable.ic_game_live_penalty_kick;
                break;
            case 9:
                icon = R.drawable.ic_game_live_change;
                break;
            case 16:
                icon = R.drawable.ic_game_live_not_penalty_kick;
                break;
            case 17:
                icon = R.drawable.ic_game_live_yellow_to_red;
                break;
            default:
                break;
        }
        return icon;

    }
}
