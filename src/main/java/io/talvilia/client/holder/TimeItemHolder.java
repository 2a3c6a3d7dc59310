/*
 * Binds one time slot to a CheckBox: the constructor shows timeValue as the box's text and builds
 * a TimeItemBean from the same string, and index stays zero unless the three-argument constructor
 * sets it.
 */
package io.talvilia.client.holder;

import android.widget.CheckBox;

import io.talvilia.client.bean.TimeItemBean;

public class TimeItemHolder {
    public CheckBox view;
    public String timeValue;
    public boolean enable;
    public boolean selected;
    public TimeItemBean model;
    public int index;

    public TimeItemHolder(CheckBox view, String timeValue) {
        this.view = view;
        this.timeValue = timeValue;
        view.setText(timeValue);
        model = new TimeItemBean(timeValue);
    }

    public TimeItemHolder(CheckBox view, String timeValue, int index) {
        this(view, timeValue);
        this.index = index;
    }
}
