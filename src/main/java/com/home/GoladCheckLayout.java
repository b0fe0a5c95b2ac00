/*
 * Draws a seven-day check-in strip and submits the check-in for the current day. setData must run
 * first: it stores the current weekday, turns each day's flag into one of four states in
 * stateList, styles days one to six and the day-seven box, and only then attaches the click
 * handlers. A click checks in for the stored weekday, using the box endpoint on day seven and the
 * normal endpoint otherwise, and sends the user to login when no user id is stored. On a non-null
 * success response it shows a modal reward dialog, calls the listener and posts an event. Closing
 * the normal dialog marks the day as signed and restyles it.
 */
package com.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.base.BaseObserver;
import com.common.eventbean.EventMineInfoChangedBean;
import com.common.helper.request.RequestRecordButtonHelper;
import com.common.rthttp.Mobile;
import com.common.rthttp.RetrofitFactory;
import com.common.rthttp.RxJavaHelper;
import com.common.rthttp.bean.BoxCheckInBean;
import com.common.rthttp.bean.CheckInBean;
import com.common.rthttp.bean.CheckinInfoBean;
import com.common.util.ARouterUtil;
import com.common.util.SpUtil;
import com.common.util.ToastUtil;
import com.common.util.Utils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class GoladCheckLayout extends LinearLayout implements View.OnClickListener {
    // 金币

    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private TextView tv5;
    private TextView tv6;
    private LinearLayout ll7;
    private ImageView iv7;
    private Context context;
    /**
     * One entry per weekday, with index 0 for Monday. The values follow the state codes noted
     * above setState. initView fills it with seven zeros so that set(index - 1) always has a slot
     * to write to.
     */
    private ArrayList<Integer> stateList = new ArrayList<>();

    private AlertDialog checkinSuccessDialog;
    private View inflate;
    /**
     * Gold from the last successful check-in response. The dialogs read it, and so does the cell
     * refresh that runs when the normal dialog is closed.
     */
    private int getGoldNum;
    private long userId;

    /**
     * Current weekday as passed to setData, 1 for Monday through 7 for Sunday. It decides each
     * day's state and style, which cell is clickable, and which endpoint checkin calls.
     */
    private int week;
    /**
     * Called after either endpoint succeeds. It is set only through setSignSuccessListener.
     */
    private onSignSuccessListener signSuccessListener;

    public void setSignSuccessListener(GoladCheckLayout.onSignSuccessListener listener) {
        signSuccessListener = listener;
    }

    private AlertDialog boxSuccessDialog;
    private View boxInflate;

    public GoladCheckLayout(Context context) {
        this(context, null);
    }

    public GoladCheckLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoladCheckLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.home_checkin_layout, this);
        tv1 = inflate.findViewById(R.id.tv_1);
        tv2 = inflate.findViewById(R.id.tv_2);
        tv3 = inflate.findViewById(R.id.tv_3);
        tv4 = inflate.findViewById(R.id.tv_4);
        tv5 = inflate.findViewById(R.id.tv_5);
        tv6 = inflate.findViewById(R.id.tv_6);
        ll7 = inflate.findViewById(R.id.ll_7);
        iv7 = inflate.findViewById(R.id.iv_7);
        //设置默认状态 默认0 不可签到 2 今天未签
        for (int i = 0; i < 7; i++) {
            stateList.add(i, 0);
        }
    }

    public final void setData(CheckinInfoBean.userSigninDetail data, int week) {
        this.week = week;
        // States are all set before any cell is styled, because initGoldView reads stateList for
        // every day.
        setState(data.getMon().getIs_signin(), 1);
        setState(data.getTues().getIs_signin(), 2);
        setState(data.getWednes().getIs_signin(), 3);
        setState(data.getThurs().getIs_signin(), 4);
        setState(data.getFri().getIs_signin(), 5);
        setState(data.getSatur().getIs_signin(), 6);
        // Sunday alone is null-checked, and a missing Sunday counts as not signed.
        setState(data.getSun() == null ? 0 : data.getSun().getIs_signin(), 7);
        // Gold amounts arrive as strings. They are parsed as floats and truncated toward zero, so
        // "12.9" becomes 12, and a null string becomes 0.
        initGoldView(tv1, data.getMon().getGold_number() == null ? 0 : (int) Float.parseFloat(data.getMon().getGold_number()), 1);
        initGoldView(tv2, data.getTues().getGold_number() == null ? 0 : (int) Float.parseFloat(data.getTues().getGold_number()), 2);
        initGoldView(tv3, data.getWednes().getGold_number() == null ? 0 : (int) Float.parseFloat(data.getWednes().getGold_number()), 3);
        initGoldView(tv4, data.getThurs().getGold_number() == null ? 0 : (int) Float.parseFloat(data.getThurs().getGold_number()), 4);
        initGoldView(tv5, data.getFri().getGold_number() == null ? 0 : (int) Float.parseFloat(data.getFri().getGold_number()), 5);
        initGoldView(tv6, data.getSatur().getGold_number() == null ? 0 : (int) Float.parseFloat(data.getSatur().getGold_number()), 6);
        // Day seven passes no TextView, because initGoldView returns at index 7 before it would
        // touch one.
        initGoldView(null, data.getSatur().getGold_number() == null ? 0 : (int) Float.parseFloat(data.getSatur().getGold_number()), 7);
        // Today's cell among days one to six (tv1 when week is 7) and the box cell take clicks.
        // Both run checkin with the stored week.
        getCheckableTextView().setOnClickListener(this);
        ll7.setOnClickListener(this);
    }

    // 状态: 0 不可签到, 1 已签到, 2 今日未签, 3 已过未签
    private void setState(int state, int index) {
        if (state == 0) {
            // Example with week 4: an unsigned Thursday becomes 2, unsigned Monday to Wednesday
            // become 3, and unsigned Friday to Sunday stay 0. Any non-zero flag becomes 1.
            stateList.set(index - 1, week == index ? 2 : week > index ? 3 : 0);
        } else {
            stateList.set(index - 1, 1);
        }
    }

    private void initGoldView(TextView tv_1,
                              int gold_number,
                              int index) {
        if (index == 7) {
            // The box cell has no coin icon. Its background marks whether the day has been
            // reached, and it shows the chosen box image only when week is at least 7 and Sunday's
            // state is 1.
            ll7.setBackground(week >= index ? context.getResources().getDrawable(com.common.R.drawable.bg_ffdb_corner_5) :
                    context.getResources().getDrawable(com.common.R.drawable.bg_00ab_corner_5));
            iv7.setImageResource(week >= index && (stateList.get(index - 1) == 1) ?
                    R.drawable.treasure_box_choose : R.drawable.treasure_box);
            return;
        }
        // The three icons are loaded on each call and given bounds from their minimum size.
        // setCompoundDrawables draws nothing for a drawable without bounds.
        Drawable un_check_in = Utils.getApp().getResources().getDrawable(com.common.R.drawable.un_check_in);
        un_check_in.setBounds(0, 0, un_check_in.getMinimumWidth(), un_check_in.getMinimumHeight());
        Drawable gold_light = Utils.getApp().getResources().getDrawable(com.common.R.drawable.gold_light);
        gold_light.setBounds(0, 0, gold_light.getMinimumWidth(), gold_light.getMinimumHeight());
        Drawable gold_unlight = Utils.getApp().getResources().getDrawable(com.common.R.drawable.gold_unlight);
        gold_unlight.setBounds(0, 0, gold_unlight.getMinimumWidth(), gold_unlight.getMinimumHeight());
        // Days that are not yet open (0) and missed days (3) share the unchecked icon. Today while
        // unsigned (2) gets the unlit coin, and signed days (1) get the lit one.
        Drawable drawTop = stateList.get(index - 1) == 0 || stateList.get(index - 1) == 3 ? un_check_in :
                (stateList.get(index - 1) == 2 ? gold_unlight : gold_light);
        tv_1.setCompoundDrawables(null, drawTop, null, null);
        // Days up to and including today get one background and text colour, and later days get
        // the other. With week 3, for example, Monday to Wednesday take the first style.
        tv_1.setBackground(week >= index ? context.getResources().getDrawable(com.common.R.drawable.bg_ffdb_corner_5) :
                context.getResources().getDrawable(com.common.R.drawable.bg_00ab_corner_5));
        tv_1.setTextColor(week >= index ? context.getResources().getColor(com.common.R.color.color_2323) :
                context.getResources().getColor(com.common.R.color.white));
    }

    //签到
    public final void checkin(int week) {
        // The button press is recorded on every tap, before the login check.
        RequestRecordButtonHelper.recordButton(5001);
        // A missing id reads as 0 and is treated as not logged in.
        userId = SpUtil.sp.getInt("sp_user_id", 0);
        if (userId == 0) { //未登录
            ToastUtil.showCenterToast(getResources().getString(R.string.please_login_first));
            ARouterUtil.start("/login/activity/login");
        } else { //已登录
            // onClick passes the stored week here, so day seven goes to the box endpoint.
            if (week == 7) {
                // Results are observed on the main thread, so onSuccess can show the dialog and
                // touch views directly.
                RetrofitFactory.getApi().boxCheckin(Mobile.boxCheckin(userId)).compose(RxJavaHelper.observeOnMainThread()).subscribe(new BaseObserver<BoxCheckInBean>(context) {
                    @Override
                    public void onSuccess(BoxCheckInBean response) {
                        if (response != null) {
                            getGoldNum = response.getGold_number();
                            showBoxDialog(context);
                            signSuccessListener.signSuccess();
                            EventBus.getDefault().post(new EventMineInfoChangedBean(true));
                        }
                    }
                });
            } else {
                RetrofitFactory.getApi().checkin(Mobile.checkin(userId)).compose(RxJavaHelper.observeOnMainThread()).subscribe(new BaseObserver<CheckInBean>(context) {
                    @Override
                    public void onSuccess(CheckInBean response) {
                        if (response != null) {
                            getGoldNum = response.getGold_number();
                            showDialog(context);
                            signSuccessListener.signSuccess();
                            EventBus.getDefault().post(new EventMineInfoChangedBean(true));
                        }
                    }
                });
            }

        }
    }


    //签到成功刷新 未处理 7
    private void checkSucessRefresh(TextView textView, int gold_number, int index) {
        // Marks the day signed locally without fetching again, then restyles its cell so it shows
        // the lit coin.
        stateList.set(index - 1, 1);
        initGoldView(textView, gold_number, index);
    }

    private void showDialog(Context context) {
        // The dialog and its view are each created once and then reused. Later calls only refresh
        // the gold text and the button listener.
        if (checkinSuccessDialog == null) {
            checkinSuccessDialog = new AlertDialog.Builder(context, com.common.R.style.DialogDiskStyle).create();
        }
        if (inflate == null) {
            inflate = LayoutInflater.from(context).inflate(R.layout.home_check_dialog, null);
        }
        // The dialog cannot be dismissed by an outside touch or by back, so it closes through the
        // confirm button, whose handler also refreshes the cell.
        checkinSuccessDialog.setCanceledOnTouchOutside(false);
        checkinSuccessDialog.setCancelable(false);
        TextView goldNum = inflate.findViewById(R.id.gold_num);
        goldNum.setText("+" + getGoldNum + "金币");
        TextView successBtn = inflate.findViewById(R.id.sure_btn);
        successBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (week != 7)
                    checkSucessRefresh(getCheckableTextView(), getGoldNum, week);
            }
        });
        if (checkinSuccessDialog.getWindow() != null) {
            checkinSuccessDialog.getWindow().setBackgroundDrawableResource(com.common.R.color.mask_0);
        }
        checkinSuccessDialog.setView(inflate);
        // The check stops a second show when another success arrives while the dialog is still
        // open.
        if (!checkinSuccessDialog.isShowing())
            checkinSuccessDialog.show();
    }

    /**
     * Follows the same reuse pattern as showDialog, but its button only dismisses the dialog, and
     * nothing here changes stateList.
     */
    private void showBoxDialog(Context context) {
        if (boxSuccessDialog == null) {
            boxSuccessDialog = new AlertDialog.Builder(context, com.common.R.style.DialogDiskStyle).create();
        }
        if (boxInflate == null) {
            boxInflate = LayoutInflater.from(context).inflate(R.layout.home_box_check_dialog, null);
        }
        boxSuccessDialog.setCanceledOnTouchOutside(false);
        boxSuccessDialog.setCancelable(false);
        TextView goldNum = boxInflate.findViewById(R.id.gold_num);
        goldNum.setText("+" + getGoldNum + "金币");
        TextView successBtn = boxInflate.findViewById(R.id.sure_btn);
        successBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (boxSuccessDialog != null && boxSuccessDialog.isShowing()) {
                    boxSuccessDialog.dismiss();
                }
            }
        });
        if (boxSuccessDialog.getWindow() != null) {
            boxSuccessDialog.getWindow().setBackgroundDrawableResource(com.common.R.color.mask_0);
        }
        boxSuccessDialog.setView(boxInflate);
        if (!boxSuccessDialog.isShowing())
            boxSuccessDialog.show();
    }

    private void dismissDialog() {
        if (checkinSuccessDialog != null && checkinSuccessDialog.isShowing())
            checkinSuccessDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        checkin(week);
    }

    private TextView getCheckableTextView() {
        // Maps the stored weekday to its cell. Week 7, or any value outside 1 to 6, falls back to
        // tv1.
        return week == 1 ? tv1 : week == 2 ? tv2 : week == 3 ? tv3 : week == 4 ? tv4 :
                week == 5 ? tv5 : week == 6 ? tv6 : tv1;

    }

    public interface onSignSuccessListener {
        public void signSuccess();
    }
}
