/*
 * Binds gold account ledger entries to rows: balance_type picks the row icon, and the comment,
 * creation time and gold amount are shown as the bean holds them.
 */
package com.brivotra.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.GoldeAccountDetailListBean;
import com.brivotra.R;

import java.util.List;

public class MineGoldAccountDetailAdapter extends BaseRecyclerAdapter<GoldeAccountDetailListBean.ReturnDataBean, RecyclerViewHolder> {

    public MineGoldAccountDetailAdapter(@Nullable List<GoldeAccountDetailListBean.ReturnDataBean> data) {
        super(R.layout.mine_item_gold_account_detail, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, GoldeAccountDetailListBean.ReturnDataBean item) {
        ImageView ivType = holder.getImageView(R.id.iv_account_detail_type);
        TextView tvTitle = holder.getTextView(R.id.tv_account_detail_title);
        TextView tvTime = holder.getTextView(R.id.tv_account_detail_time);
        TextView tvMoney = holder.getTextView(R.id.tv_account_detail_money);

        // Types 1, 2 and 3 map to ic_income, ic_extend and ic_freeeze. Any other type sets no
        // image, so a recycled row keeps the icon from its previous item.
        switch (item.getBalance_type()){
            case 1:
                ivType.setImageResource(R.drawable.ic_income);
                break;

            case 2:
                ivType.setImageResource(R.drawable.ic_extend);
                break;

            case 3:
                ivType.setImageResource(R.drawable.ic_freeeze);
                break;

            default:
                break;


        }

        tvTitle.setText(item.getComment());
        // The time and gold values get no local formatting before display.
        tvTime.setText(item.getCreate_time());
        tvMoney.setText(item.getGold());
    }
}
