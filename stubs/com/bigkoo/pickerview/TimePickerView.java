/*
 * Stand-in for a picker UI library (not served under this name): a small replacement doing what
 * the callers need.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期选择器：底部对话框里按 setType 显示年、月、日滚轮，点确定回调所选日期。
 * 时、分、秒不提供滚轮，沿用 setDate 传入（或当前）时间里的值。
 */
public class TimePickerView {

    private final OnTimeSelectListener listener;
    private final PickerDialog dialog;
    private final boolean[] type;
    private final String[] labels;
    private final boolean centerLabel;
    private final boolean cyclic;
    private final Calendar startDate;
    private final Calendar endDate;
    private final Calendar current; //初始时间，时、分、秒取自这里
    private int year;
    private int month; //0 起
    private int day;

    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private int minMonth; //当前年份可选的第一个月（0 起）
    private int minDay;   //当前年月可选的第一天

    TimePickerView(Builder builder) {
        listener = builder.listener;
        type = builder.type;
        labels = builder.labels;
        centerLabel = builder.centerLabel;
        cyclic = builder.cyclic;

        startDate = builder.startDate != null ? (Calendar) builder.startDate.clone() : defaultBound(1900, 0, 1);
        endDate = builder.endDate != null ? (Calendar) builder.endDate.clone() : defaultBound(2100, 11, 31);
        if (startDate.after(endDate)) {
            Calendar swap = (Calendar) startDate.clone();
            startDate.setTimeInMillis(endDate.getTimeInMillis());
            endDate.setTimeInMillis(swap.getTimeInMillis());
        }
        current = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        year = current.get(Calendar.YEAR);
        month = current.get(Calendar.MONTH);
        day = current.get(Calendar.DAY_OF_MONTH);

        dialog = new PickerDialog(builder.context, builder.style, this::submit);
        if (type[0]) {
            yearPicker = dialog.addColumn(centerLabel ? labels[0] : null);
            yearPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
                year = startDate.get(Calendar.YEAR) + newVal;
                refresh(1);
            });
        }
        if (type[1]) {
            monthPicker = dialog.addColumn(centerLabel ? labels[1] : null);
            monthPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
                month = minMonth + newVal;
                refresh(2);
            });
        }
        if (type[2]) {
            dayPicker = dialog.addColumn(centerLabel ? labels[2] : null);
            dayPicker.setOnValueChangedListener((picker, oldVal, newVal) -> day = minDay + newVal);
        }
        refresh(0);
    }

    private static Calendar defaultBound(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    /**
     * 把选中的年月日限制在起止范围内，并从 fromColumn（0 年，1 月，2 日）起重新填充滚轮
     */
    private void refresh(int fromColumn) {
        int startYear = startDate.get(Calendar.YEAR);
        int endYear = endDate.get(Calendar.YEAR);
        year = clamp(year, startYear, endYear);

        minMonth = year == startYear ? startDate.get(Calendar.MONTH) : 0;
        int maxMonth = year == endYear ? endDate.get(Calendar.MONTH) : 11;
        month = clamp(month, minMonth, maxMonth);

        Calendar firstOfMonth = Calendar.getInstance();
        firstOfMonth.clear();
        firstOfMonth.set(year, month, 1);
        int daysInMonth = firstOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        minDay = year == startYear && month == startDate.get(Calendar.MONTH)
                ? startDate.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = year == endYear && month == endDate.get(Calendar.MONTH)
                ? Math.min(endDate.get(Calendar.DAY_OF_MONTH), daysInMonth) : daysInMonth;
        day = clamp(day, minDay, maxDay);

        if (fromColumn <= 0 && yearPicker != null) {
            PickerDialog.fill(yearPicker, numbers(startYear, endYear, labels[0], false),
                    year - startYear, cyclic);
        }
        if (fromColumn <= 1 && monthPicker != null) {
            // 月份显示为 1 起
            PickerDialog.fill(monthPicker, numbers(minMonth + 1, maxMonth + 1, labels[1], true),
                    month - minMonth, cyclic);
        }
        if (fromColumn <= 2 && dayPicker != null) {
            PickerDialog.fill(dayPicker, numbers(minDay, maxDay, labels[2], true), day - minDay, cyclic);
        }
    }

    private String[] numbers(int from, int to, String label, boolean twoDigits) {
        String[] items = new String[to - from + 1];
        String suffix = centerLabel || label == null ? "" : label;
        for (int i = 0; i < items.length; i++) {
            int value = from + i;
            items[i] = (twoDigits ? String.format(Locale.getDefault(), "%02d", value) : String.valueOf(value))
                    + suffix;
        }
        return items;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    private void submit(View submitView) {
        if (listener != null) {
            Calendar chosen = (Calendar) current.clone();
            chosen.set(year, month, day);
            Date date = chosen.getTime();
            listener.onTimeSelect(date, submitView);
        }
    }

    public void show() {
        dialog.show();
    }

    /**
     * 选中日期回调
     */
    public interface OnTimeSelectListener {
        /**
         * @param date 选中的日期
         * @param v    确定按钮
         */
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private final PickerStyle style = new PickerStyle();
        private boolean[] type = {true, true, true, false, false, false};
        private String[] labels = {"", "", "", "", "", ""};
        private boolean centerLabel = true;
        private boolean cyclic = false;
        private boolean dialogStyle = false; //只记录，始终以底部对话框显示
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setCancelText(String text) {
            style.cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            style.submitText = text;
            return this;
        }

        public Builder setCancelColor(int color) {
            style.cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            style.submitColor = color;
            return this;
        }

        /**
         * 滚轮文字大小（sp）
         */
        public Builder setContentSize(int size) {
            style.contentSize = size;
            return this;
        }

        public Builder setTitleSize(int size) {
            style.titleSize = size;
            return this;
        }

        public Builder setTitleText(String text) {
            style.titleText = text;
            return this;
        }

        /**
         * 点击对话框外部时是否关闭
         */
        public Builder setOutSideCancelable(boolean cancelable) {
            style.outSideCancelable = cancelable;
            return this;
        }

        /**
         * 是否循环滚动
         */
        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setTitleColor(int color) {
            style.titleColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            style.titleBgColor = color;
            return this;
        }

        /**
         * 滚轮区域背景颜色
         */
        public Builder setBgColor(int color) {
            style.bgColor = color;
            return this;
        }

        /**
         * 初始选中的日期，不设置则为当前时间
         */
        public Builder setDate(Calendar date) {
            this.date = date == null ? null : (Calendar) date.clone();
            return this;
        }

        /**
         * 可选的起止日期（含）
         */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate == null ? null : (Calendar) startDate.clone();
            this.endDate = endDate == null ? null : (Calendar) endDate.clone();
            return this;
        }

        /**
         * 年、月、日、时、分、秒各列是否显示（这里只提供年、月、日三列）
         */
        public Builder setType(boolean[] type) {
            boolean[] copy = new boolean[6];
            for (int i = 0; type != null && i < type.length && i < copy.length; i++) {
                copy[i] = type[i];
            }
            this.type = copy;
            return this;
        }

        /**
         * 年、月、日、时、分、秒的单位文字
         */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /**
         * true 单位文字只在滚轮旁显示一次，false 每个条目后都带单位
         */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            this.dialogStyle = isDialog;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
