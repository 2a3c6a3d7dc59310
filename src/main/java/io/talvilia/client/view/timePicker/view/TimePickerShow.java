/*
 * Builds wheel-based date and time pickers from R.layout.timepicker and shows them in an
 * IOSAlertDialog tied to a TextView. Each view builder inflates a fresh layout, wraps it in a new
 * WheelMain kept in the shared field, and seeds it with a starting value. getTxtTime then reads
 * the selection back from that WheelMain, and the dialog helpers write it into the TextView on
 * confirm.
 */
package io.talvilia.client.view.timePicker.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import io.talvilia.client.R;
import io.talvilia.client.view.timePicker.alertdialog.IOSAlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class TimePickerShow {

	/**
	 * Each view builder replaces this, so getTxtTime reads whichever picker was built last; it
	 * stays null until one is built.
	 */
	private WheelMain wheelMain;
	private Context context;

	public TimePickerShow(Context context) {
		this.context = context;
	}

	/**
	 * Throws NullPointerException if no view builder has run yet; the six strings go to
	 * WheelMain.getTime unchanged.
	 */
	public String getTxtTime(String str_year,String str_month,String str_day,String str_hours,String str_mins,String str_second) {
		return wheelMain.getTime(str_year, str_month, str_day, str_hours, str_mins, str_second);
	}

	/**
	 * Seeds every field, seconds included, with the current moment.
	 */
	public View timePickerView() {
		View timepickerview = View.inflate(context, R.layout.timepicker, null);
		wheelMain = new WheelMain(timepickerview);
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so March yields 2.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		int hours= calendar.get(Calendar.HOUR_OF_DAY);
		int mins= calendar.get(Calendar.MINUTE);
		int second= calendar.get(Calendar.SECOND);

		wheelMain.setEND_YEAR(year);
		wheelMain.initDateTimePicker(year, month, day,hours,mins,second);
		return timepickerview;
	}

	/**
	 * Seeds only year, month and day, and passes -1 for hour, minute and second.
	 */
	public View timePickerView(String dates) {
		int year;
		int month;
		int day;
		View timepickerview = View.inflate(context, R.layout.timepicker, null);
		wheelMain = new WheelMain(timepickerview);
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		wheelMain.setEND_YEAR(year);

		// Null or empty text keeps today's date; any other text must match yyyy-MM-dd.
		if (dates != null && !dates.equals("")) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date date = sdf.parse(dates);

				calendar.setTime(date);
				year = calendar.get(Calendar.YEAR);
				month = calendar.get(Calendar.MONTH);
				day = calendar.get(Calendar.DAY_OF_MONTH);
				Log.d("timer", " if year:" + year + " month:" + month + " day :" + day);
				wheelMain.initDateTimePicker(year, month, day, -1,-1,-1);
			} catch (ParseException e) {
				e.printStackTrace();
				Log.d("timer", " catch year:" + year + " month:" + month + " day :" + day);
				wheelMain.initDateTimePicker(year, month, day, -1,-1,-1);

			}
		} else {
			Log.d("timer", " else year:" + year + " month:" + month + " day :" + day);
			wheelMain.initDateTimePicker(year, month, day, -1,-1,-1);
		}

		return timepickerview;
	}


	/**
	 * Seeds only hour and minute, and passes -1 for the date fields and seconds; unlike the date
	 * builders it never calls setEND_YEAR.
	 */
	public View timePickerTimeView(String time) {
		int hours;
		int min;
		View timepickerTimeview = View.inflate(context, R.layout.timepicker, null);
		wheelMain = new WheelMain(timepickerTimeview);
		Calendar calendar = Calendar.getInstance();
		hours = calendar.get(Calendar.HOUR_OF_DAY);
		min = calendar.get(Calendar.MINUTE);

		if (time != null && !time.equals("")) {
			// A string such as 14:30 parses to hours 14 and min 30; text that fails to parse keeps
			// the current hour and minute.
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			Log.d("timer", "格式换的时间原串："+ time);
			try {
				Date date = sdf.parse(time);
				calendar.setTime(date);
				hours = calendar.get(Calendar.HOUR_OF_DAY);
				min = calendar.get(Calendar.MINUTE);
				Log.d("timer", " try hour:" + hours + " min:" + min);
				wheelMain.initDateTimePicker(-1, -1, -1, hours,min,-1);
			} catch (ParseException e) {
				e.printStackTrace();
				Log.d("timer", " catch hour:" + hours + " min:" + min);
				wheelMain.initDateTimePicker(-1, -1, -1, hours,min,-1);

			}
		} else {
			Log.d("timer", "  else hour:" + hours + " min:" + min);
			wheelMain.initDateTimePicker(-1, -1, -1, hours,min,-1);
		}
		return timepickerTimeview;
	}

	public void timePickerAlertDialog(final TextView textView) {
		IOSAlertDialog dialog = new IOSAlertDialog(context);
		dialog.builder();
		dialog.setTitle("选择日期");
		// The TextView's current text becomes the start date, so text not in yyyy-MM-dd form
		// starts the picker at today.
		dialog.setView(timePickerView(textView.getText().toString()));

		dialog.setNegativeButton("取消", new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		dialog.setPositiveButton("确定", new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Passes - in the year and month slots and empty strings for the rest, then
				// replaces the TextView's text with the result.
				textView.setText(getTxtTime("-", "-", "", "", "", ""));
			}
		});
		dialog.show();
	}


	public void timePickerTimerAlertDialog(final TextView textView){
		IOSAlertDialog dialog = new IOSAlertDialog(context);
		dialog.builder();
		dialog.setTitle("选择时间");
		// Seeds from the TextView's text read as HH:mm, falling back to the current time.
		dialog.setView(timePickerTimeView(textView.getText().toString()));

		dialog.setNegativeButton("取消", new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		dialog.setPositiveButton("确定", new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the hour slot gets a separator, :, and the other slots stay empty.
				textView.setText(getTxtTime("", "", "", ":", "", ""));
			}
		});
		dialog.show();

	}

}
