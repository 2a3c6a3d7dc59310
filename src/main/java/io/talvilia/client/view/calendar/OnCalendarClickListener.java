/*
 * Callback interface that receives a clicked calendar date as year, month and day.
 */
package io.talvilia.client.view.calendar;

public interface OnCalendarClickListener {

    void onClickDate(int year, int month, int day);

}
