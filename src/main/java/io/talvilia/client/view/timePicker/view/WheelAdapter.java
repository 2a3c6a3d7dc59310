/*
 * Supplies a wheel's item strings by index, its item count and its maximum length.
 */
package io.talvilia.client.view.timePicker.view;

public interface WheelAdapter {


    String getItem(int index);


    int getItemsCount();


    int getMaximumLength();
}
