/*
 * Callback that receives the wheel along with its old and new values.
 */
package io.talvilia.client.view.timePicker.view;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
