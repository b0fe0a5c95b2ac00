/*
 * Lists VIP rights that can be exchanged and carries out the exchange without a delivery address.
 * The adapter reports a tap through onChangeClick with the item's id, title, image and price. That
 * call opens a confirmation dialog whose confirm button sends the exchange with address id 0.
 * After a successful exchange the fragment posts an info-changed event and reloads the rights
 * list; a login event also reloads it.
 */
package com.brivotra.fragment;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.base.BaseFragment;
import com.common.base.BaseObserver;
import com.common.base.BaseResponse;
import com.common.eventbean.EventLoginSuccessBean;
import com.common.eventbean.EventMineInfoChangedBean;
import com.common.helper.request.RequestRecordButtonHelper;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.GoldShopVipRightsBean;
import com.common.util.GlideUtil;
import com.common.util.ToastUtil;
import com.common.weight.CommonRecyclerView;
import com.brivotra.R;
import com.brivotra.adapter.GoldShopVipRightsAdapter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoldShopVipRightsFragment extends BaseFragment
        implements GoldShopVipRightsAdapter.OnChangeLisnterClick {

    private CommonRecyclerView rvVipRights;

    private GoldShopVipRightsAdapter vipRightsAdapter;

    private AlertDialog goodConvertDialog;

    /**
     * Shared with the adapter and refreshed in place by getGoldVipRights, so the adapter sees the
     * new items after notifyDataSetChanged.
     */
    private List<GoldShopVipRightsBean.ListBean> vipRightsList = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.mine_fragment_vip_rights;
    }

    @Override
    public void initViewIds(View view) {
        rvVipRights = view.findViewById(R.id.rv_vip_rights);
    }

    @Override
    public void initView(View view) {
        initVipRightsRecycler();
    }

    private void initVipRightsRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        rvVipRights.setLayoutManager(layoutManager);
        vipRightsAdapter = new GoldShopVipRightsAdapter(vipRightsList);
        rvVipRights.setAdapter(vipRightsAdapter);
        // Registering this fragment as the listener routes the adapter's exchange taps to
        // onChangeClick.
        vipRightsAdapter.setOnChangeLisnterClick(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getGoldVipRights();
    }

    /**
     * vip权益
     */
    private void getGoldVipRights() {
        RetrofitFactory.getApi().getGoldVipRights()
                .compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<GoldShopVipRightsBean>() {
                    @Override
                    public void onSuccess(GoldShopVipRightsBean response) {

                        // Items are replaced only when the list is non-null; otherwise the current
                        // items stay.
                        if(response.getList() != null){
                            vipRightsList.clear();
                            vipRightsList.addAll(response.getList());
                            vipRightsAdapter.notifyDataSetChanged();
                        }

                    }
                });
    }

    /**
     * 立即兑换
     */
    @Override
    public void onChangeClick(int id,String title,String img,int price) {
        // Id -1 records button code 6008 and id -3 records 6011; -2 and any other id record
        // nothing.
        if(id==-1){
            RequestRecordButtonHelper.recordButton(6008);
        }
        if(id==-3){
            RequestRecordButtonHelper.recordButton(6011);
        }
        // The description depends on the id: -1 gives the seven-day free trial text, -2 the
        // thirty-day membership text, and any other id an empty string.
        showGoodConvertEnterDialog(id,img,title,id==-1?"7天免费体验":id==-2?"30天会员":"",price);
    }


    //兑换商品确认弹窗
    private void showGoodConvertEnterDialog(int goodId,String imgUrl, String name, String desc, int price){
        // Each call creates a new dialog and stores it in goodConvertDialog. Touches outside do
        // not close it, and its content view is set only after show.
        goodConvertDialog = new AlertDialog.Builder(requireContext()).create();
        goodConvertDialog.setCanceledOnTouchOutside(false);
        goodConvertDialog.show();
        View inflate = LayoutInflater.from(requireContext()).inflate(R.layout.mine_dialog_good_convert_enter, null);
        ImageView ivClose = inflate.findViewById(R.id.iv_close);
        ImageView ivGoodLogo = inflate.findViewById(R.id.iv_good_logo);
        TextView tvName = inflate.findViewById(R.id.tv_name);
        TextView tvDesc = inflate.findViewById(R.id.tv_desc);
        TextView tvPrice = inflate.findViewById(R.id.tv_price);
        TextView tvConvertEnter = inflate.findViewById(R.id.tv_convert_enter);

        tvConvertEnter.setSelected(true);

        ivClose.setOnClickListener(v -> {
            goodConvertDialog.dismiss();
        });

        GlideUtil glideUtil = new GlideUtil();
        glideUtil.loadImageCorner5(requireContext(), imgUrl, ivGoodLogo);

        tvName.setText(name);
        tvDesc.setText(desc);
        // The int price is shown as plain decimal text, so 300 shows "300".
        tvPrice.setText("" + price);

        tvConvertEnter.setOnClickListener(v -> {
            // Always passes address id 0, unlike the goods exchange, which sends a loaded address
            // id; the dialog closes before the reply arrives.
            convertGood(goodId, 0);
            goodConvertDialog.dismiss();
        });

        Window dialogWindow = goodConvertDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.color.mask_0); //设置window背景
        }

//      自适应屏幕
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Display.getWidth gives the full screen width in pixels, so the dialog spans the screen
        // horizontally.
        p.width = d.getWidth();
        dialogWindow.setAttributes(p);
        goodConvertDialog.setContentView(inflate);

    }

    /**
     * 兑换商品接口
     */
    private void convertGood(int goodId, int addressId) {
        Observable<BaseResponse> observable = RetrofitFactory.getApi().convertGood(Mobile.convertGood(goodId, addressId));
        new RxJavaHelper();
        observable.compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver(requireContext()) {
                    @Override
                    public void onSuccess(Object response) {
                        EventBus.getDefault().post(new EventMineInfoChangedBean(true));
                        ToastUtil.showCenterToast("兑换成功");

                        //成功后刷新数据
                        getGoldVipRights();

                    }
                });

    }

    /**
     * 刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLoginSuccessBean loginSuccessBean) {
        // A login event reloads the rights list on the main thread, as the annotation requests.
        getGoldVipRights(); //刷新Vip权益列表
    }


    @Override
    public boolean useEventBus() {
        // Returns true so the base fragment treats this fragment as an event bus user, which the
        // login subscriber above relies on.
        return true;
    }
}
