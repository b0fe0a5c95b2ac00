/*
 * Shows five date tabs covering today and four neighbouring days, plus a button that opens a
 * year-month-day wheel picker, and reports a chosen date as a string through OnDateChangeListener.
 * The type attribute fixes the direction: above 0 the tabs run from today forward, otherwise they
 * end at today and run backward. Tab clicks and picker selections both end in listenerClick, which
 * compares against curChooseDate so the listener is called only when the date changes.
 * curChooseDate also sets the wheel picker's initial position.
 */
package com.common.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.common.R;
import com.common.util.DateFormatUtil;

import java.util.Calendar;
import java.util.Date;

public class GameDatePickerLayout extends LinearLayout implements View.OnClickListener {

    private TextView picker1;
    private TextView picker2;
    private TextView picker3;
    private TextView picker4;
    private TextView picker5;
    private LinearLayout ivPicker;
    private Context context;
    private TimePickerView timePickerView;
    private OnDateChangeListener onDateChangeListener;
    /**
     * Starts as today's date; showTimerPicker splits it on '-' into year, month and day, so it
     * must keep that three-part numeric form. It is updated only when a listener is set.
     */
    private String curChooseDate; //当前选择的日期

    /**
     * Direction from the type attribute, default 0; any value above 0 means forward, 0 or below
     * means backward.
     */
    private int type;

    public void setOnDateChangeListener(OnDateChangeListener onDateChangeListener) {
        this.onDateChangeListener = onDateChangeListener;
    }

    public GameDatePickerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_game_date_picker, this);
        picker1 = view.findViewById(R.id.picker1);
        picker2 = view.findViewById(R.id.picker2);
        picker3 = view.findViewById(R.id.picker3);
        picker4 = view.findViewById(R.id.picker4);
        picker5 = view.findViewById(R.id.picker5);
        ivPicker = view.findViewById(R.id.iv_picker);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GameDatePickerLayout);
        type = ta.getInteger(R.styleable.GameDatePickerLayout_type, 0);
        ta.recycle();

        curChooseDate = DateFormatUtil.getCurrentDate();
        // Forward: tab 1 is today and tabs 2 to 5 show one to four days ahead. Backward: tab 5 is
        // today and tabs 4 down to 1 show one to four days back. Today's tab gets the fixed label
        // instead of a month-day string.
        if (type > 0) {
            refreshViewState(R.id.picker1);
            picker1.setText("今天");
            picker2.setText(DateFormatUtil.spanningMd(1));
            picker3.setText(DateFormatUtil.spanningMd(2));
            picker4.setText(DateFormatUtil.spanningMd(3));
            picker5.setText(DateFormatUtil.spanningMd(4));
        } else {
            refreshViewState(R.id.picker5);
            picker5.setText("今天");
            picker4.setText(DateFormatUtil.spanningMd(-1));
            picker3.setText(DateFormatUtil.spanningMd(-2));
            picker2.setText(DateFormatUtil.spanningMd(-3));
            picker1.setText(DateFormatUtil.spanningMd(-4));
        }
        picker1.setOnClickListener(this);
        picker2.setOnClickListener(this);
        picker3.setOnClickListener(this);
        picker4.setOnClickListener(this);
        picker5.setOnClickListener(this);
        ivPicker.setOnClickListener(this);
    }

    /**
     * 点击item之后刷新状态，显示被点击到的item
     */
    private void refreshViewState(int ids) {
        // Selects the tab whose id matches and deselects the rest; passing 0, which matches no
        // view id, clears all five.
        picker1.setSelected(ids == R.id.picker1);
        picker2.setSelected(ids == R.id.picker2);
        picker3.setSelected(ids == R.id.picker3);
        picker4.setSelected(ids == R.id.picker4);
        picker5.setSelected(ids == R.id.picker5);
    }

    @Override
    public void onClick(View v) {
        // Tab n (1 to 5) maps to a day offset of n-1 forward or n-5 backward, e.g. tab 3 gives +2
        // or -2; the zero-offset tab uses the current date directly.
        int vId = v.getId();
        if (vId == R.id.picker1) {
            refreshViewState(vId);
            String day;
            if (type > 0) {
                day = DateFormatUtil.getCurrentDate();
            } else {
                day = DateFormatUtil.spanningYmd(-4);
            }
            listenerClick(day);
        } else if (vId == R.id.picker2) {
            refreshViewState(vId);
            String day;
            if (type > 0) {
                day = DateFormatUtil.spanningYmd(1);
            } else {
                day = DateFormatUtil.spanningYmd(-3);
            }
            listenerClick(day);
        } else if (vId == R.id.picker3) {
            refreshViewState(vId);
            String day;
            if (type > 0) {
                day = DateFormatUtil.spanningYmd(2);
            } else {
                day = DateFormatUtil.spanningYmd(-2);
            }
            listenerClick(day);
        } else if (vId == R.id.picker4) {
            refreshViewState(vId);
            String day;
            if (type > 0) {
                day = DateFormatUtil.spanningYmd(3);
            } else {
                day = DateFormatUtil.spanningYmd(-1);
            }
            listenerClick(day);
        } else if (vId == R.id.picker5) {
            refreshViewState(vId);
            String day;
            if (type > 0) {
                day = DateFormatUtil.spanningYmd(4);
            } else {
                day = DateFormatUtil.getCurrentDate();
            }
            listenerClick(day);
        } else if (vId == R.id.iv_picker) {
            showTimerPicker();
        }
    }

    /**
     * Fires only when the day differs from curChooseDate and a listener is set; the stored date
     * advances only in that case, so with no listener curChooseDate keeps its previous value.
     */
    private void listenerClick(String day) {
        if (!day.equals(curChooseDate)) {
            if (onDateChangeListener != null) {
                curChooseDate = day;
                onDateChangeListener.onDateChange(curChooseDate);
            }
        }
    }

    /**
     * 初始化时间选择器
     */
    private void showTimerPicker() {
        // Each Calendar starts at the current moment and set(year, month, day) replaces only the
        // date fields; each month is parsed from text and reduced by 1 because Calendar months
        // count from 0, e.g. a month part of 3 becomes index 2.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        selectedDate.set(Integer.parseInt(curChooseDate.split("-")[0]),
                Integer.parseInt(curChooseDate.split("-")[1]) - 1,
                Integer.parseInt(curChooseDate.split("-")[2]));
        // Forward allows today through 29 days ahead (30 days); backward allows 30 days back
        // through today (31 days).
        if (type > 0) {
            startDate.set(Integer.parseInt(DateFormatUtil.getCurrentYear()),
                    Integer.parseInt(DateFormatUtil.getCurrentMonth()) - 1,
                    Integer.parseInt(DateFormatUtil.getCurrentDay()));
            String endDay = DateFormatUtil.spanningYmd(29);
            endDate.set(Integer.parseInt(endDay.split("-")[0]),
                    Integer.parseInt(endDay.split("-")[1]) - 1,
                    Integer.parseInt(endDay.split("-")[2]));//设置结束日期
        } else {
            String startDay = DateFormatUtil.spanningYmd(-30);
            startDate.set(Integer.parseInt(startDay.split("-")[0]),
                    Integer.parseInt(startDay.split("-")[1]) - 1,
                    Integer.parseInt(startDay.split("-")[2]));//设置开始日期
            endDate.set(Integer.parseInt(DateFormatUtil.getCurrentYear()),
                    Integer.parseInt(DateFormatUtil.getCurrentMonth()) - 1,
                    Integer.parseInt(DateFormatUtil.getCurrentDay()));
        }

        //时间选择器
        timePickerView = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                pickerSelect(date);
            }
        })
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setCancelColor(getResources().getColor(R.color.black))//取消按钮文字颜色
                .setSubmitColor(getResources().getColor(R.color.black))//确定按钮文字颜色
                .setContentSize(20)
                .setTitleSize(18)//标题文字大小
                .setTitleText("选择比赛日期")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(0xFF989898)//标题文字颜色
                .setTitleBgColor(0xFFFFFFFF)
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setType(new boolean[]{true, true, true, false, false, false})//显示“年月日时分秒”的其中几项
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();

        timePickerView.show();
    }

    /**
     * The pick is matched to a tab by its month-day text. Today's tab shows the fixed label rather
     * than a month-day, so a pick equal to today's month-day is handled first and highlights tab 1
     * forward or tab 5 backward. Other picks are compared with each tab's text, and a date outside
     * the five tabs, e.g. ten days back, deselects them all. Since the picker range spans at most
     * 31 days, a month-day identifies one date within it.
     */
    private void pickerSelect(Date date) {
        if (type > 0 && DateFormatUtil.timestampToMonthDay(date.getTime()).equals(DateFormatUtil.getDateMonthDay())) {
            refreshViewState(R.id.picker1);
            listenerClick(DateFormatUtil.timestampToDate(date.getTime()));
        } else if (type <= 0 && DateFormatUtil.timestampToMonthDay(date.getTime()).equals(DateFormatUtil.getDateMonthDay())) {
            refreshViewState(R.id.picker5);
            listenerClick(DateFormatUtil.timestampToDate(date.getTime()));
        } else {
            if (DateFormatUtil.timestampToMonthDay(date.getTime()).equals(picker1.getText())) {
                refreshViewState(R.id.picker1);
            } else if (DateFormatUtil.timestampToMonthDay(date.getTime()).equals(picker2.getText())) {
                refreshViewState(R.id.picker2);
            } else if (DateFormatUtil.timestampToMonthDay(date.getTime()).equals(picker3.getText())) {
                refreshViewState(R.id.picker3);
            } else if (DateFormatUtil.timestampToMonthDay(date.getTime()).equals(picker4.getText())) {
                refreshViewState(R.id.picker4);
            } else if (DateFormatUtil.timestampToMonthDay(date.getTime()).equals(picker5.getText())) {
                refreshViewState(R.id.picker5);
            } else {
                refreshViewState(0);
            }
            // As in the two branches above, the full date goes to listenerClick, so choosing the
            // date already current only changes the highlight.
            listenerClick(DateFormatUtil.timestampToDate(date.getTime()));
        }
    }

    /**
     * Receives the same string that is then stored in curChooseDate.
     */
    public interface OnDateChangeListener {
        void onDateChange(String day);
    }
}
