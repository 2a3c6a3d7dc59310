// Stand-in for the Android-PickerView library (3.x), which no registry serves: the settings both
// pickers' Builders share (header texts and colours, wheel text, the dimming behind the picker).
package com.bigkoo.pickerview;

import android.content.Context;

public abstract class PickerBuilder<B extends PickerBuilder<B>> {
    final Context context;
    String titleText = "";
    int titleColor = 0xFF000000;
    int titleBgColor = 0xFFF5F5F5;
    int cancelColor = 0xFF057DFF;
    int submitColor = 0xFF057DFF;
    int bgColor = 0xFFFFFFFF;
    int textColorCenter;
    int contentSize;
    int backgroundId = 0x66000000;

    PickerBuilder(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    public B setTitleText(String titleText) {
        this.titleText = titleText;
        return self();
    }

    public B setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return self();
    }

    public B setTitleBgColor(int titleBgColor) {
        this.titleBgColor = titleBgColor;
        return self();
    }

    public B setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
        return self();
    }

    public B setSubmitColor(int submitColor) {
        this.submitColor = submitColor;
        return self();
    }

    public B setBgColor(int bgColor) {
        this.bgColor = bgColor;
        return self();
    }

    /** Colour of the wheels' text (applied where the platform's NumberPicker allows it). */
    public B setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        return self();
    }

    /** The wheels have no divider line of their own colour here; the value is not used. */
    public B setDividerColor(int dividerColor) {
        return self();
    }

    /** The wheel labels are drawn beside each value here, so there is no centred label mode. */
    public B isCenterLabel(boolean isCenterLabel) {
        return self();
    }

    /** Colour laid over the screen behind the picker; its alpha sets how much it is dimmed. */
    public B setBackgroundId(int backgroundId) {
        this.backgroundId = backgroundId;
        return self();
    }
}
