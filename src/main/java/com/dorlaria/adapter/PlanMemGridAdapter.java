/*
 * Shows one page of up to four users in a grid, each cell with an avatar, nickname and tag.
 * Tapping a cell opens the forecaster screen for that user. The constructor copies the page's
 * slice once, and getView inflates or reuses a cell and binds it from that slice.
 */
package com.dorlaria.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.rthttp.bean.PlanIndexUsersBean;
import com.common.util.GlideUtil;
import com.common.util.Utils;
import com.dorlaria.R;

import java.util.ArrayList;
import java.util.List;

public class PlanMemGridAdapter extends BaseAdapter {
    private List<PlanIndexUsersBean.UserBean> dataList = new ArrayList<>();
    public PlanMemGridAdapter(List<PlanIndexUsersBean.UserBean> datas,int page){
        if (dataList==null) dataList = new ArrayList<>();
        // Page p takes indices 4p through 4p+3. For example, page 1 of 10 users yields indices
        // 4–7, and page 2 yields only 8 and 9. A page past the end leaves the list empty.
        for (int i =page*4;i<datas.size();i++){
            if (i<(page+1)*4)
            dataList.add(datas.get(i));
        }
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder mHolder;
        // A cell is inflated only when no reusable view is passed in. Its holder is stored as the
        // view's tag, so later binds skip the findViewById lookups.
        if(view == null){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.plan_plan_12_item, viewGroup,false);
            mHolder = new ViewHolder();
            mHolder.ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
            mHolder.iv_img = (ImageView) view.findViewById(R.id.iv_icon);
            mHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            mHolder.tv_record = (TextView) view.findViewById(R.id.tv_record);
            view.setTag(mHolder);
        }else{
            mHolder = (ViewHolder) view.getTag();
        }
        PlanIndexUsersBean.UserBean bean = dataList.get(i);
        if (bean != null) {
            new GlideUtil().loadSmallCircleImage(Utils.getApp(),bean.getAvatar(),mHolder.iv_img);
            mHolder.tv_name.setText(bean.getNick_name());
            mHolder.tv_record.setText(bean.getTag_name());
            // Routes to /plan/activity/forecaster with the user id under plan_forecaster_id. The
            // listener is replaced on every bind, so a reused cell opens the user it currently
            // shows.
            mHolder.ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance().build("/plan/activity/forecaster")
                            .withInt("plan_forecaster_id",bean.getUser_id()).navigation();
                }
            });
        }
        return view;
    }

    /**
     * Holds the cell's child views; it is created once per inflated view and then read back from
     * the tag.
     */
    private class ViewHolder{
        private LinearLayout ll_content;
        private ImageView iv_img;
        private TextView tv_name;
        private TextView tv_record;
    }
}
