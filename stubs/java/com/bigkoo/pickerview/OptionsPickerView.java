// Stand-in for the Android-PickerView library (3.x), which no registry serves: a picker of one
// list, or of two linked lists (the second list's items for each item of the first); confirm
// reports the indexes chosen. Items show as their toString() followed by the column's label.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final String[] labels;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private int option1, option2;
    private List<T> options1Items;
    private List<List<T>> options2Items;

    private OptionsPickerView(Builder builder) {
        super(builder);
        listener = builder.listener;
        labels = builder.labels;
        option1 = builder.option1;
        option2 = builder.option2;
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                option1 = newVal;
                option2 = 0;
                fill(wheel2, options2Items == null ? null : options2Items.get(option1), 0, labels[1]);
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                option2 = newVal;
            }
        });
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        option1 = fill(wheel1, options1Items, option1, labels[0]);
        option2 = fill(wheel2, options2Items == null ? null : options2Items.get(option1), option2, labels[1]);
    }

    /** Shows items on the wheel (hides it when there are none) and returns the index selected. */
    private int fill(NumberPicker wheel, List<T> items, int selected, String label) {
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(View.GONE);
            return 0;
        }
        String[] values = new String[items.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = items.get(i) + label;
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        int index = Math.max(0, Math.min(selected, values.length - 1));
        wheel.setValue(index);
        wheel.setVisibility(View.VISIBLE);
        return index;
    }

    @Override
    protected void onSubmit(View v) {
        if (listener != null) {
            listener.onOptionsSelect(option1, option2, 0, v);
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder extends PickerBuilder<Builder> {
        private final OnOptionsSelectListener listener;
        private String[] labels = {"", "", ""};
        private int option1, option2;

        public Builder(Context context, OnOptionsSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        /** Text size of the wheels, in sp. */
        public Builder setContentTextSize(int contentTextSize) {
            this.contentSize = contentTextSize;
            return this;
        }

        /** Indexes selected when the picker opens. */
        public Builder setSelectOptions(int option1) {
            return setSelectOptions(option1, 0);
        }

        public Builder setSelectOptions(int option1, int option2) {
            this.option1 = option1;
            this.option2 = option2;
            return this;
        }

        /** Text shown after each item of the first, second and third column. */
        public Builder setLabels(String label1, String label2, String label3) {
            labels = new String[]{label1 == null ? "" : label1, label2 == null ? "" : label2,
                    label3 == null ? "" : label3};
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
