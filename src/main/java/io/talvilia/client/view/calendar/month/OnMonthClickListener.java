/*
 * Three callbacks, one per month action, each receiving year, month and day.
 */
package io.talvilia.client.view.calendar.month;

public interface OnMonthClickListener {

    void onClickLastMonth(int year, int month, int day);

    void onClickNextMonth(int year, int month, int day);

    void onClickThisMonth(int year, int month, int day);

}
