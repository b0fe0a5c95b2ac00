/*
 * Binds VIP-rights items in the gold shop, where the item id selects one of three fixed cards: -1,
 * -2 and -3 each get their own background and exchanged badge. An active item shows the exchange
 * button with its gold price, and a tap passes the id, name, image and price to the
 * OnChangeLisnterClick callback. An inactive item hides the button and shows the badge instead.
 * The callback must be registered through setOnChangeLisnterClick before a user can tap, because
 * every click handler calls it directly.
 */
package com.brivotra.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.helper.request.RequestRecordButtonHelper;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.library.recyclerview.RecyclerViewHolder;
import com.common.rthttp.bean.GoldShopVipRightsBean;
import com.brivotra.R;

import java.util.List;

public class GoldShopVipRightsAdapter extends BaseRecyclerAdapter<GoldShopVipRightsBean.ListBean, RecyclerViewHolder> {
    /**
     * The single receiver of exchange taps; it stays null until the setter is called.
     */
    private OnChangeLisnterClick onChangeLisnterClick;

    public void setOnChangeLisnterClick(OnChangeLisnterClick listnter) {
        this.onChangeLisnterClick = listnter;
    }

    public GoldShopVipRightsAdapter(@Nullable List<GoldShopVipRightsBean.ListBean> data) {
        super(R.layout.mine_item_gold_shop_vip_rights, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, GoldShopVipRightsBean.ListBean item) {
        RelativeLayout contentBg = (RelativeLayout) holder.findViewById(R.id.layout_bg);
        TextView tvNews = (TextView) holder.findViewById(R.id.tv_news);
        LinearLayout qyCyBtn = (LinearLayout) holder.findViewById(R.id.layout_cy);
        TextView qyCyPrice = (TextView) holder.findViewById(R.id.tv_cy_price);
        ImageView qyImageCy = (ImageView) holder.findViewById(R.id.iv_cy);
        ImageView changedView = (ImageView) holder.findViewById(R.id.iv_changed);
        // Ids other than -1, -2 and -3 match no branch, so their rows keep whatever the recycled
        // views already held.
        if (item.getId() == -1) {
            contentBg.setBackground(mContext.getResources().getDrawable(com.common.R.drawable.ic_msg_vip_7));
            tvNews.setVisibility(View.VISIBLE);
            // Only the -1 card shows tv_news, and its iv_cy image stays hidden.
            qyCyBtn.setVisibility(item.isActive() ? View.VISIBLE : View.GONE);
            qyImageCy.setVisibility(View.GONE);
            // The handler is attached only when the button is visible, which is read back from the
            // visibility just set from isActive. For example, an active item with price 300 shows
            // "300金币".
            if (qyCyBtn.getVisibility() == View.VISIBLE) {
                qyCyPrice.setText(item.getPrice() + "金币");
                qyCyBtn.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View view) {
                                                   onChangeLisnterClick.onChangeClick(item.getId(),item.getName(),item.getImg(),item.getPrice());
                                               }
                                           }
                );
            }
            // The badge is the inverse of the button: inactive items show the exchanged badge,
            // active ones hide it.
            changedView.setVisibility(item.isActive() ? View.GONE : View.VISIBLE);
            changedView.setBackground(mContext.getResources().getDrawable(com.common.R.drawable.c_changed_qy));
        } else if (item.getId() == -2) {
            contentBg.setBackground(mContext.getResources().getDrawable(com.common.R.drawable.ic_msg_vip_30));
            tvNews.setVisibility(View.GONE);
            qyCyBtn.setVisibility(item.isActive() ? View.VISIBLE : View.GONE);
            // For the -2 card, iv_cy follows isActive the same way the button does.
            qyImageCy.setVisibility(item.isActive() ? View.VISIBLE : View.GONE);
            if (qyCyBtn.getVisibility() == View.VISIBLE) {
                qyCyPrice.setText(item.getPrice() + "金币");
                qyCyBtn.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View view) {
                                                   // Only the -2 card records button code 6009 through
                                                   // RequestRecordButtonHelper before forwarding the
                                                   // tap.
                                                   RequestRecordButtonHelper.recordButton(6009);
                                                   onChangeLisnterClick.onChangeClick(item.getId(),item.getName(),item.getImg(),item.getPrice());
                                               }
                                           }
                );
            }

            changedView.setVisibility(item.isActive() ? View.GONE : View.VISIBLE);
            changedView.setBackground(mContext.getResources().getDrawable(com.common.R.drawable.c_changed_qy));
        } else if (item.getId() == -3) {
            contentBg.setBackground(mContext.getResources().getDrawable(com.common.R.drawable.ic_app_vip));
            tvNews.setVisibility(View.GONE);
            qyCyBtn.setVisibility(item.isActive() ? View.VISIBLE : View.GONE);
            // Only the -3 card sets the black convert background and the color_1e1e price text
            // color.
            qyCyBtn.setBackground(mContext.getResources().getDrawable(com.common.R.drawable.ic_gold_shop_convert_black));
            qyCyPrice.setTextColor(mContext.getResources().getColor(com.common.R.color.color_1e1e));
            qyImageCy.setVisibility(View.GONE);
            if (qyCyBtn.getVisibility() == View.VISIBLE) {
                qyCyPrice.setText(item.getPrice() + "金币");
                qyCyBtn.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View view) {
                                                   onChangeLisnterClick.onChangeClick(item.getId(),item.getName(),item.getImg(),item.getPrice());
                                               }
                                           }
                );
            }
            changedView.setVisibility(item.isActive() ? View.GONE : View.VISIBLE);
            // The -3 card uses the ic_changed_vip badge, while -1 and -2 use c_changed_qy.
            changedView.setBackground(mContext.getResources().getDrawable(com.common.R.drawable.ic_changed_vip));

        }
    }

    /**
     * Receives the tapped item's id, name, image and price, with money taking getPrice; id is
     * always -1, -2 or -3, since only those branches attach handlers.
     */
    public interface OnChangeLisnterClick{
        public void onChangeClick(int id,String name,String img,int money);
    }
}
