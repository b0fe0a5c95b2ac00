/*
 * Lists cash-out options as gold and cash pairs and highlights one selected row. The selected
 * position is held in index and compared with each row's layout position on every bind.
 */
package com.brivotra.adapter;

import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.CashInfoBean;
import com.brivotra.R;

import java.util.List;

public class MineCashMoneyAdapter extends BaseRecyclerAdapter<CashInfoBean.ConfigGoldBean, RecyclerViewHolder> {

    /**
     * Defaults to 0, so the first row is selected before any call to setIndex.
     */
    private int index = 0;

    public MineCashMoneyAdapter(@Nullable List<CashInfoBean.ConfigGoldBean> data) {
        super(R.layout.mine_item_cash_money, data);
    }

    public void setIndex(int index) {
        this.index = index;
        notifyItemChanged(index);
        // notifyDataSetChanged rebinds every row, which is what clears the highlight on the
        // previously selected row; notifyItemChanged alone would refresh only the new one.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(RecyclerViewHolder holder, CashInfoBean.ConfigGoldBean item) {
        LinearLayout ll_cash_money = holder.getLinearLayout(R.id.ll_cash_money);
        TextView tvGold = holder.getTextView(R.id.tv_gold);
        TextView tvCash = holder.getTextView(R.id.tv_cash);

        // At most one row matches index, and an index outside 0 to count-1 leaves every row
        // unselected.
        if (index == holder.getLayoutPosition()){
            ll_cash_money.setSelected(true);
        }else {
            ll_cash_money.setSelected(false);
        }

        tvGold.setText(item.getGold_value() + "");
        // The cash value is shown after "¥ ", so 10 gives "¥ 10".
        tvCash.setText("¥ " + item.getCash_value());
    }
}
