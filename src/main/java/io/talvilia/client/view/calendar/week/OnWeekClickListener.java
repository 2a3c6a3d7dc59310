/*
 * Callback interface that receives a clicked week-view date as year, month and day.
 */
package io.talvilia.client.view.calendar.week;

public interface OnWeekClickListener {

    void onClickDate(int year, int month, int day);

}
