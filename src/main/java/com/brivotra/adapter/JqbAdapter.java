/*
 * Binds one balance-change record per row: the comment text, the creation time formatted to date,
 * hour and minutes, and a signed amount whose sign and color follow l_type.
 */
package com.brivotra.adapter;

import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.widget.TextView;

import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.JqbBean;
import com.common.util.DateFormatUtil;
import com.brivotra.R;

import java.util.List;

public class JqbAdapter extends BaseRecyclerAdapter<JqbBean.jqb, RecyclerViewHolder> {


    public JqbAdapter(@Nullable  List<JqbBean.jqb> data){
        super(R.layout.mine_jqb_detail_item, data);
    }

    /**
     * The annotation tells lint that convert requires API level 23.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void convert(RecyclerViewHolder holder, JqbBean.jqb item) {
        TextView tvComment = (TextView) holder.findViewById(R.id.tv_comment);
        TextView tvDate = (TextView) holder.findViewById(R.id.tv_date);
        TextView tvNum = (TextView) holder.findViewById(R.id.tv_num);
        TextView tvJqb = (TextView) holder.findViewById(R.id.tv_jq);

        tvComment.setText(item.getComment() + "");
        // create_time is in seconds and is cast to long before multiplying by 1000 to avoid int
        // overflow: 3,000,000 s becomes 3,000,000,000 ms, which is past the int maximum of
        // 2,147,483,647.
        tvDate.setText(DateFormatUtil.timestampToDateHourMinutes((long) item.getCreate_time() * 1000));
        // l_type 1 is shown as a deduction with "-" in color_4c8c, and every other value, 0
        // included, as "+" in color_00aa. The number and the tv_jq label always share the same
        // color.
        if (item.getL_type() == 1){
            tvNum.setText("-" + item.getNum());
            tvNum.setTextColor(mContext.getResources().getColor(com.common.R.color.color_4c8c));
            tvJqb.setTextColor(mContext.getResources().getColor(com.common.R.color.color_4c8c));
        }else {
            tvNum.setText("+" + item.getNum());
            tvNum.setTextColor(mContext.getResources().getColor(com.common.R.color.color_00aa));
            tvJqb.setTextColor(mContext.getResources().getColor(com.common.R.color.color_00aa));
        }





    }
}
