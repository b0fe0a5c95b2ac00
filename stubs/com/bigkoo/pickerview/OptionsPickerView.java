/*
 * Stand-in for a picker UI library (not served under this name): a small replacement doing what
 * the callers need.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

/**
 * 条件选择器：底部对话框里显示一到三列滚轮，后面的列随前一列联动，点确定回调各列下标。
 * 某一联动列没有条目时回调 -1，没有设置的列回调 0。
 */
public class OptionsPickerView {

    private final OnOptionsSelectListener listener;
    private final PickerDialog dialog;

    private List<?> items1;
    private List<? extends List<?>> items2;
    private List<? extends List<? extends List<?>>> items3;
    private NumberPicker picker1;
    private NumberPicker picker2;
    private NumberPicker picker3;
    private int index1;
    private int index2;
    private int index3;

    OptionsPickerView(Builder builder) {
        listener = builder.listener;
        index1 = builder.option1;
        index2 = builder.option2;
        dialog = new PickerDialog(builder.context, builder.style, this::submit);
    }

    /**
     * 单列数据
     */
    public void setPicker(List<?> options1Items) {
        setPicker(options1Items, null, null);
    }

    /**
     * 两列联动数据，options2Items.get(i) 是第一列第 i 项对应的第二列
     */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    /**
     * 三列联动数据，options3Items.get(i).get(j) 是第一列第 i 项、第二列第 j 项对应的第三列
     */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options2Items == null ? null : options3Items;

        dialog.clearColumns();
        picker1 = dialog.addColumn(null);
        picker1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            index1 = newVal;
            index2 = 0;
            index3 = 0;
            fillFrom(2);
        });
        picker2 = null;
        picker3 = null;
        if (items2 != null) {
            picker2 = dialog.addColumn(null);
            picker2.setOnValueChangedListener((picker, oldVal, newVal) -> {
                index2 = newVal;
                index3 = 0;
                fillFrom(3);
            });
        }
        if (items3 != null) {
            picker3 = dialog.addColumn(null);
            picker3.setOnValueChangedListener((picker, oldVal, newVal) -> index3 = newVal);
        }
        fillFrom(1);
    }

    /**
     * 从第 column 列（1 起）开始按当前选中项重新填充
     */
    private void fillFrom(int column) {
        if (column <= 1) {
            index1 = fill(picker1, items1, index1);
        }
        if (column <= 2 && picker2 != null) {
            index2 = fill(picker2, column2(), index2);
        }
        if (picker3 != null) {
            index3 = fill(picker3, column3(), index3);
        }
    }

    private static int fill(NumberPicker picker, List<?> items, int index) {
        int size = items == null ? 0 : items.size();
        String[] texts = new String[size];
        for (int i = 0; i < size; i++) {
            texts[i] = textOf(items.get(i));
        }
        int clamped = size == 0 ? 0 : Math.max(0, Math.min(index, size - 1));
        PickerDialog.fill(picker, texts, clamped, false);
        return clamped;
    }

    private List<?> column2() {
        return itemAt(items2, index1);
    }

    private List<?> column3() {
        List<? extends List<?>> linked = itemAt(items3, index1);
        return itemAt(linked, index2);
    }

    private static <T> T itemAt(List<T> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    /**
     * 条目显示的文字
     */
    private static String textOf(Object item) {
        // This always uses toString, but the picker library shows getPickerViewText for items that
        // implement its IPickerViewData.
        return item == null ? "" : item.toString();
    }

    private static int indexIn(List<?> items, int index) {
        return items == null || items.isEmpty() ? -1 : index;
    }

    private void submit(View submitView) {
        if (listener == null || items1 == null || items1.isEmpty()) {
            return;
        }
        int option2 = picker2 == null ? 0 : indexIn(column2(), index2);
        int option3 = picker3 == null ? 0 : indexIn(column3(), index3);
        listener.onOptionsSelect(index1, option2, option3, submitView);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * 选中回调
     */
    public interface OnOptionsSelectListener {
        /**
         * @param options1 第一列下标
         * @param options2 第二列下标（该列无条目时为 -1）
         * @param options3 第三列下标（该列无条目时为 -1）
         * @param v        确定按钮
         */
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private final PickerStyle style = new PickerStyle();
        private int option1;
        private int option2;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitText(String text) {
            style.submitText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            style.cancelText = text;
            return this;
        }

        public Builder setTitleText(String text) {
            style.titleText = text;
            return this;
        }

        /**
         * 确定、取消文字大小（sp）
         */
        public Builder setSubCalSize(int size) {
            style.buttonSize = size;
            return this;
        }

        public Builder setTitleSize(int size) {
            style.titleSize = size;
            return this;
        }

        public Builder setTitleColor(int color) {
            style.titleColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            style.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            style.cancelColor = color;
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
         * 滚轮文字大小（sp）
         */
        public Builder setContentTextSize(int size) {
            style.contentSize = size;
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
         * 第一、二列默认选中的下标
         */
        public Builder setSelectOptions(int option1, int option2) {
            this.option1 = option1;
            this.option2 = option2;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
