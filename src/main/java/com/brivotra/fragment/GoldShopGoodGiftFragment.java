/*
 * Shows a two-column grid of goods that can be exchanged and carries out the exchange. On start it
 * sends two independent requests, one for the user's delivery addresses and one for the goods, and
 * fills two lists the fragment owns. Tapping a row's exchange button needs at least one loaded
 * address; it then opens a confirmation dialog whose confirm button sends the exchange with the
 * first address. A successful exchange posts an info-changed event, and an address-updated event
 * reloads the address list.
 */
package com.brivotra.fragment;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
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
import com.common.eventbean.EventMineInfoChangedBean;
import com.common.eventbean.EventUpdateAddressSuccessBean;
import com.common.helper.request.RequestRecordButtonHelper;
import com.common.library.recyclerview.BaseRecyclerAdapter;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.GoldShopGoodGiftBean;
import com.common.rthttp.bean.ReapAddressBean;
import com.common.util.GlideUtil;
import com.common.util.ToastUtil;
import com.common.weight.CommonRecyclerView;
import com.brivotra.R;
import com.brivotra.adapter.GoldShopGoodGiftAdapter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoldShopGoodGiftFragment extends BaseFragment
        implements BaseRecyclerAdapter.OnItemChildClickListener {

    private CommonRecyclerView rvGoods;

    private GoldShopGoodGiftAdapter goodGiftAdapter;
    private AlertDialog goodConvertDialog;

    /**
     * Backing list handed to the adapter in initGoodsRecycler; it is cleared and refilled in
     * place, so the adapter keeps the same reference.
     */
    private List<GoldShopGoodGiftBean.ListBean> goodGiftList = new ArrayList<>();
    /**
     * Filled only by getReapAddress. An empty list blocks exchanges in onItemChildClick, and only
     * its first entry is ever read.
     */
    private List<ReapAddressBean.ListBean> addressList = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.mine_fragment_good_gift;
    }

    @Override
    public void initViewIds(View view) {
        rvGoods = view.findViewById(R.id.rv_goods);
    }

    @Override
    public void initView(View view) {
        initGoodsRecycler();
    }

    private void initGoodsRecycler() {
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 2);
        rvGoods.setLayoutManager(layoutManager);
        goodGiftAdapter = new GoldShopGoodGiftAdapter(goodGiftList);
        rvGoods.setAdapter(goodGiftAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The two requests are not chained, so the goods can appear while the address list is
        // still empty; a tap in that window shows the no-address toast.
        getReapAddress();
        getGoldGoodGift();
    }

    @Override
    public void initListener() {
        super.initListener();
        // goodGiftAdapter must already exist here, since it is created by initGoodsRecycler
        // through initView.
        goodGiftAdapter.setOnItemChildClickListener(this);
    }

    /**
     * 兑换商品列表
     */
    private void getGoldGoodGift() {
        Observable<BaseResponse<GoldShopGoodGiftBean>> observable = RetrofitFactory.getApi().getGoldGoodGift();
        new RxJavaHelper();
        observable.compose(RxJavaHelper.observeOnMainThread()).
                subscribe(new BaseObserver<GoldShopGoodGiftBean>(requireContext()) {
                    @Override
                    public void onSuccess(GoldShopGoodGiftBean response) {

                        // A null body or null list leaves the current items unchanged instead of
                        // clearing them.
                        if(response == null || response.getList() == null) return;

                        goodGiftList.clear();
                        goodGiftList.addAll(response.getList());

                        goodGiftAdapter.notifyDataSetChanged();

                    }

                });

    }

    /**
     * 地址列表
     */
    private void getReapAddress() {
        Observable<BaseResponse<ReapAddressBean>> observable = RetrofitFactory.getApi().getReapAddress();
        new RxJavaHelper();
        observable.compose(RxJavaHelper.observeOnMainThread())
                .subscribe(new BaseObserver<ReapAddressBean>(requireContext()) {
                    @Override
                    public void onSuccess(ReapAddressBean response) {

                        // A null response or null list keeps the previously loaded addresses.
                        if(response == null || response.getList() == null) return;

                        // The whole list is replaced, so later taps use the first address of the
                        // latest reply.
                        addressList.clear();
                        addressList.addAll(response.getList());
                    }
                });

    }


    //兑换商品确认弹窗
    private void showGoodConvertEnterDialog(String imgUrl, String name, String desc, long price, int goodId, int addressId){
        // Each call creates a new dialog and stores it in goodConvertDialog. Touches outside do
        // not close it, and its content view is set only after show, at the end of this method.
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
        tvPrice.setText("" + price);

        tvConvertEnter.setOnClickListener(v -> {
            // Sends the exchange and closes the dialog at once; the toast and the event come later
            // from the success callback in convertGood.
            convertGood(goodId, addressId);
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
        // Setting the content view after show replaces the empty alert content with the inflated
        // layout.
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
                        // Posts an info-changed event with true for other subscribers; the goods
                        // list here is not reloaded.
                        EventBus.getDefault().post(new EventMineInfoChangedBean(true));
                        ToastUtil.showCenterToast("兑换成功");
                    }
                });

    }


    /**
     * 商品列表相关事件
     */
    @Override
    public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {

        int id = view.getId();
        if (id == R.id.tv_convert) {  //点击兑换商品
            // Records the tap under button code 6007 before the address check, so taps made
            // without an address are counted too.
            RequestRecordButtonHelper.recordButton(6007);
            //没有地址无法兑换商品
            if(addressList.size() == 0) {
                ToastUtil.showCenterToast("你还没有填写收货地址");
                return;
            }

            // The position indexes goodGiftList directly, which matches the adapter because both
            // use the same list; the first address is always the one sent.
            showGoodConvertEnterDialog(goodGiftList.get(position).getImg(),
                    goodGiftList.get(position).getName(),
                    goodGiftList.get(position).getDesc(),
                    goodGiftList.get(position).getPrice(),
                    goodGiftList.get(position).getId(),
                    addressList.get(0).getId());

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEVentMainThread(EventUpdateAddressSuccessBean addressSuccessBean) {
        getReapAddress();   //刷新地址列表
    }

    @Override
    public boolean useEventBus() {
        // Returns true so the base fragment treats this fragment as an event bus user, which the
        // address-update subscriber above relies on.
        return true;
    }
}
