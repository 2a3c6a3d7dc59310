/*
 * Callbacks that are told which wheel starts scrolling and which stops.
 */
package io.talvilia.client.view.timePicker.view;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
