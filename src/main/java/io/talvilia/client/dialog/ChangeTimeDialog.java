/*
 * Shows one dialog in which a user moves a reservation to another day and another range of time
 * slots. All state lives in static fields that showDialog, its listeners and the helper methods
 * share. The reservation's start sets the selected day. setTimeChoose marks booked and
 * already-past slots on the time view, the view reports the chosen range back through
 * outPutSelectedTime, and confirming hands date, times and validity to the ChangeTimeInterface.
 * updateCurrentSelectDate must run before setTimeChoose, since the selected day decides which
 * slots are blocked. dismissDialog clears the dialog, times and slot list, so the next show
 * rebuilds everything.
 */
package io.talvilia.client.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.talvilia.client.R;
import io.talvilia.client.bean.TeamInfo;
import io.talvilia.client.kbInterface.ChangeTimeInterface;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.MeetingRoomSetting;
import io.talvilia.client.model.ReservationModel;
import io.talvilia.client.utilnew.Utils;
import io.talvilia.client.util.MettingTimeUtil;
import io.talvilia.client.util.TimeFormattingUtil;
import io.talvilia.client.utilnew.TimeUtils;
import io.talvilia.client.util.ScreenUtil;
import io.talvilia.client.view.chooseTime.My_ScrollView;
import io.talvilia.client.view.chooseTime.TimeChooseView;
import io.talvilia.client.view.datepicker.DatePicker;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChangeTimeDialog {
    /**
     * The single dialog instance. It is built only while null, and dismissDialog sets it back to
     * null, so each show after a dismiss inflates new views and listeners.
     */
    private static Dialog DetemainDialog;
    /**
     * Slot labels from MettingTimeUtil. They are reloaded only when null or empty, which
     * dismissDialog ensures by nulling the list.
     */
    private static List<String> timeList = new ArrayList<>();
    private static int mCurrentSelectYear;
    private static int mCurrentSelectMonth;
    private static int mCurrentSelectDay;
    /**
     * Captured when showDialog runs; the today and tomorrow buttons count from that moment, not
     * from the time of the click.
     */
    private static Calendar calendar;
    private static MettingTimeUtil mettingTimeUtils;
    /**
     * The selected day as year-month-day without zero padding. getReservationTeamInfo and
     * getNowTimePosition read it to pick the bookings and past slots to block.
     */
    private static String stringYMD;
    private static String startTime;
    private static String endTime;
    /**
     * The slot count last reported by the time view; it is passed unchanged to the confirm
     * callback.
     */
    private static int chooseCount = 0;
    private static DatePicker datePicker;
    private static Activity mActivity;
    private static TextView select_date;
    private static TextView tomorrow;
    private static TextView today;

    private static TimeChooseView time_choose;


    public static void showDialog(final Activity activity, final ChangeTimeInterface dialogInterface, final ReservationModel mReservationModel) {
        mActivity = activity;
        MeetingRoomSetting setBean = UserManager.getCurrentSpaceMeetingSet();
        mettingTimeUtils = new MettingTimeUtil(setBean);
        if (timeList == null || timeList.size() < 1) {
            timeList = mettingTimeUtils.getTimelist();
        }
        calendar = Calendar.getInstance();
        // Starts the selection on the reservation's own day, so its bookings and past slots are
        // marked for that day.
        updateCurrentSelectDate(mReservationModel.getDateToInt(mReservationModel.getStart_at(),"yyyy"),
                              mReservationModel.getDateToInt(mReservationModel.getStart_at(),"MM"),
                              mReservationModel.getDateToInt(mReservationModel.getStart_at(),"dd"));
        if(activity != null && !activity.isFinishing()){
            // Views and listeners are wired only when no dialog is held. A call while one is held
            // skips straight to showing it, and its listeners keep the activity and reservation
            // captured when it was built.
            if (DetemainDialog == null) {
                DetemainDialog = new Dialog(activity, R.style.common_dialog);
                View v = LayoutInflater.from(activity).inflate(R.layout.change_time_confirm, null);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                DetemainDialog.addContentView(v, params);
                Window window = DetemainDialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.dimAmount = 0.6f; //背景黑暗度
                window.setAttributes(lp);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                My_ScrollView sv_choose_time = (My_ScrollView) v.findViewById(R.id.sv_choose_time);
                time_choose = (TimeChooseView) v.findViewById(R.id.time_choose);
                datePicker = (DatePicker) v.findViewById(R.id.date_picker);
                datePicker.setTextColor(0xFF888888)
                        .setFlagTextColor(0xff000000)
                        .setBackground(0xFFffffff)
                        .setTextSize(30.0f)
                        .setFlagTextSize(30.0f)
                        .setDate(mReservationModel.getStart_at())
                        .setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
                            @Override
                            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                updateCurrentSelectDate(year, monthOfYear, dayOfMonth);
                                // Each date change rebuilds the blocked ranges and selection for
                                // the new day.
                                setTimeChoose(activity, time_choose, mReservationModel);
                            }
                        });
                time_choose.setTimeChooseMoveIntreface(new TimeChooseView.TimeChooseIntreface() {
                    @Override
                    public void timeChooseMove(Object view, boolean up, float maxMoveDistance) {
                        // Dragging a selection past the visible edge makes the scroll view follow:
                        // the positive distance when moving up, the negated distance when moving
                        // down.
                        if (up) {
                            sv_choose_time.scrollMoveTo(0, maxMoveDistance);
                        } else {
                            sv_choose_time.scrollMoveTo(0, -maxMoveDistance);
                        }
                    }

                    @Override
                    public void showSelectedMettingRoomDetail(boolean isClick) {
                    }

                    @Override
                    public void outPutSelectedTime(String startTime2, String endTime2, int countTime) {
                        // Each selection made in the time view lands here and replaces the
                        // reservation times that setTimeChoose put in place; these are the values
                        // confirm sends.
                        startTime = startTime2;
                        endTime = endTime2;
                        chooseCount = countTime;

                    }

                    @Override
                    public void scrollViewScrollTo(float maxMoveDistance, boolean isMoveUp) {
                        sv_choose_time.scrollMoveTo(0, maxMoveDistance);
                    }

                    @Override
                    public void chooseTeamId(String teamId, String orrerId) {
                    }
                });
                // Fills the slot view once for the reservation's day, before the user changes
                // anything.
                setTimeChoose(activity,time_choose,mReservationModel);
                TextView tv_determine = (TextView) v.findViewById(R.id.tv_determine);
                today = (TextView) v.findViewById(R.id.today);
                tomorrow = (TextView) v.findViewById(R.id.tomorrow);
                select_date = (TextView) v.findViewById(R.id.select_date);
                // Highlights the label that matches the reservation's day. For any other day,
                // initView hides the picker first and the next line shows it, so the calendar
                // opens at that date.
                if(TimeUtils.formatDateTime(mReservationModel.getStart_at()).equals("today")){
                    initView(today);
                }else if(TimeUtils.formatDateTime(mReservationModel.getStart_at()).equals("tomorrow")){
                    initView(tomorrow);
                }else {
                    initView(select_date);
                    datePicker.setVisibility(View.VISIBLE);
                }
                ImageView tv_cancle = (ImageView) v.findViewById(R.id.tv_cancle);

                tv_determine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Whether the time view holds a valid choice. The callback receives it
                        // either way, but the dialog stays open when it is false so the user can
                        // choose again.
                        boolean effectiveReservation = time_choose.getChoosedState();

                        if (dialogInterface != null) {
                            // Date and start time are sent joined by a space, with month and day
                            // unpadded; endTime is sent on its own.
                            dialogInterface.onTimeConfirmed(mCurrentSelectYear + "-" + mCurrentSelectMonth + "-"
                                            + mCurrentSelectDay + " " + startTime,
                                    endTime, chooseCount, effectiveReservation);
                        }

                        if (effectiveReservation) {
                            dismissDialog();
                        }

                    }
                });
                tv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                    }
                });
                today.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initView(today);
                        // Calendar.MONTH counts from zero, so one is added to match the 1-based
                        // months read from the reservation's MM field.
                        updateCurrentSelectDate(calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH) + 1,
                                calendar.get(Calendar.DAY_OF_MONTH));
                        setTimeChoose(activity,time_choose,mReservationModel);
                    }
                });
                tomorrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initView(tomorrow);
                        // roll over month and year ends
                        Calendar tomorrowDate = (Calendar) calendar.clone();
                        // Adding a day to the last day of December gives the first of January of
                        // the next year. That is why year, month and day are read back from the
                        // clone, and cloning leaves calendar unchanged for the today button.
                        tomorrowDate.add(Calendar.DAY_OF_MONTH, 1);
                        updateCurrentSelectDate(tomorrowDate.get(Calendar.YEAR),
                                tomorrowDate.get(Calendar.MONTH) + 1,
                                tomorrowDate.get(Calendar.DAY_OF_MONTH));
                        setTimeChoose(activity,time_choose,mReservationModel);
                    }
                });
                select_date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initView(select_date);
                        select_date.setTextColor(mActivity.getResources().getColor(R.color.default_red));
                        // Because initView has just hidden a visible picker, this check finds it
                        // gone and shows it.
                        if (datePicker.getVisibility() == View.VISIBLE){
                            datePicker.setVisibility(View.GONE);
                        } else {
                            datePicker.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
            if (DetemainDialog != null) {
                if(activity != null && !activity.isFinishing()){
                    // Shown only if not already on screen; the key listener is set again on every
                    // show and replaces the earlier one.
                    if (!DetemainDialog.isShowing()) {
                        DetemainDialog.show();
                        DetemainDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                // Back closes it as cancel does, so the next show builds it anew;
                                // other keys are left to the default dialog handling.
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    dismissDialog();
                                    return true;
                                }
                                return false;
                            }
                        });
                    }
                }

            }
        }
    }

    /**
     * Besides closing, clears the chosen times and the slot list, so the next showDialog reloads
     * slots from the current space settings and builds a new dialog.
     */
    public static void dismissDialog() {
        if (DetemainDialog != null) {
            DetemainDialog.dismiss();
            DetemainDialog = null;
        }
        startTime = null;
        endTime = null;
        timeList = null;
    }

    /**
     * Resets all three date labels to black and hides the picker, then turns only the passed view
     * red; a view with any other id leaves every label black. It needs the labels and picker found
     * by showDialog.
     */
    public static void initView(View view){
        today.setTextColor(mActivity.getResources().getColor(R.color.text_black));
        tomorrow.setTextColor(mActivity.getResources().getColor(R.color.text_black));
        select_date.setTextColor(mActivity.getResources().getColor(R.color.text_black));
        if (datePicker.getVisibility() == View.VISIBLE){
            datePicker.setVisibility(View.GONE);
        }
        if(view.getId() == R.id.today){
            today.setTextColor(mActivity.getResources().getColor(R.color.default_red));
        }else if(view.getId() == R.id.tomorrow){
            tomorrow.setTextColor(mActivity.getResources().getColor(R.color.default_red));
        }else if(view.getId() == R.id.select_date){
            select_date.setTextColor(mActivity.getResources().getColor(R.color.default_red));
        }
    }

    public static void setTimeChoose(Activity activity, TimeChooseView time_choose, ReservationModel mReservationModel) {
        // Booked ranges for the selected day, built from the reservation's unexpired_reservations
        // list.
        List<TeamInfo> teamInfoList = getReservationTeamInfo(mReservationModel.unexpired_reservations);
        // Until the time view reports a selection, confirm sends these reservation times.
        startTime = mReservationModel.getDateToString(mReservationModel.getStart_at());
        endTime = mReservationModel.getDateToString(mReservationModel.getEnd_at());
        int outTimePosition = getNowTimePosition();
        // A range from slot 0 to the returned position blocks the past and is put first in the
        // list; results of 0 or below add no block.
        if (outTimePosition > 0) {
            TeamInfo teamInfo = new TeamInfo(null, null, 0, outTimePosition);
            teamInfoList.add(0, teamInfo);
        }
        int duration = 0;
        int position = 0;
        time_choose.setTime(timeList);
        time_choose.setItemWidthDip(60);
        time_choose.setPositionList(teamInfoList);
        time_choose.setWidthHeight(ScreenUtil.dip2px(activity, 80));
        time_choose.setCanPullChoose(false);
        if (mReservationModel != null) {
            // Slots are half an hour, so 1.5 hours gives 3 slots; the int cast drops any
            // remainder, so 1.2 hours gives 2.
            duration = (int) (mReservationModel.duration_in_hours / 0.5);
            // indexOf returns -1 when the reservation's start label is not in timeList.
            position = timeList.indexOf(mReservationModel.getStartAt());
        }
        time_choose.setCheckPosition(position, duration);
    }
    /**
     * 更新当前选择的时间
     */
    private static void updateCurrentSelectDate(int year, int month, int day) {
        mCurrentSelectYear = year;
        mCurrentSelectMonth = month;
        mCurrentSelectDay = day;
        // Kept in step with the three fields; single-digit months and days stay unpadded in this
        // string.
        stringYMD = mCurrentSelectYear + "-" + mCurrentSelectMonth + "-" + mCurrentSelectDay;
    }



    private static List<TeamInfo> getReservationTeamInfo(List<ReservationModel> reservations) {
        List<TeamInfo> teamInfos = new ArrayList<TeamInfo>();
        // Null or empty input yields an empty, modifiable list, which setTimeChoose may still
        // prepend to.
        if (reservations != null && reservations.size() > 0) {
            for (ReservationModel r : reservations) {
                if (r != null) {
                    // Only active reservations starting on the selected day become blocked ranges.
                    if ("active".equals(r.state)) {
                        if (Utils.isSameDay(TimeUtils.toDate2(stringYMD), r.getStart_at())) {

                            Date startAt = r.getStart_at();
                            Date endAt = r.getEnd_at();
                            String startStr = TimeFormattingUtil.DateToStr(startAt, "HH:mm");
                            String endStr = TimeFormattingUtil.DateToStr(endAt, "HH:mm");
                            int startPosition = mettingTimeUtils.getTimePosition(startStr);
                            // Ranges are inclusive, so the end slot is the one before the end
                            // time: start at slot 2 and end at slot 4 covers slots 2 and 3.
                            int endPosition = mettingTimeUtils.getTimePosition(endStr) - 1;
                            // A range is dropped when either position is negative, which includes
                            // an end time that maps to slot 0.
                            if (startPosition >= 0 && endPosition >= 0) {
                                TeamInfo teamInfo = new TeamInfo(r.organization_name, r.organization_id, startPosition, endPosition);
                                teamInfo.setOrderId(r.id);
                                teamInfos.add(teamInfo);
                            }
                        }

                    }
                }

            }
        }
        return teamInfos;
    }

    /**
     * Returns the last slot index to block as past for the selected day: size minus 2 for an
     * earlier day, -1 for a later day, and for today the slot before the current half hour.
     */
    private static int getNowTimePosition() {
        long time = System.currentTimeMillis();
        //当前时间
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);

        int year = mCalendar.get(Calendar.YEAR);
        int month = mCalendar.get(Calendar.MONTH) + 1;
        int day = mCalendar.get(Calendar.DATE);

        StringBuilder stringBuilderYMDCurrent = new StringBuilder();
        stringBuilderYMDCurrent.append(year);
        stringBuilderYMDCurrent.append("-");
        stringBuilderYMDCurrent.append(month);
        stringBuilderYMDCurrent.append("-");
        stringBuilderYMDCurrent.append(day);
        long chooseTime = 0;
        long currentTime = 0;
        try {
            // Both values come from year-month-day strings, so only whole days are compared; if
            // parsing fails, both stay 0 and the today branch runs.
            chooseTime = TimeUtils.dateToLong(TimeUtils.stringToDate(stringYMD,"yyyy-MM-dd"));
            currentTime = TimeUtils.dateToLong(TimeUtils.stringToDate(stringBuilderYMDCurrent.toString(),"yyyy-MM-dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (chooseTime < currentTime){
            return timeList.size()-2;
        } else if (chooseTime > currentTime){
            return -1;
        } else {
            Date today = new Date();
            String nowHour = TimeFormattingUtil.DateToStr(today, "HH");
            String nowMinutes = TimeFormattingUtil.DateToStr(today, "mm");
            int minutes = Integer.valueOf(nowMinutes);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(nowHour);
            stringBuilder.append(":");
            // Rounds down to the half hour: 14:47 becomes 14:30 and 14:05 becomes 14:00.
            if (minutes >= 30) {
                stringBuilder.append("30");
            } else {
                stringBuilder.append("00");
            }
            Integer nowTimePosition = mettingTimeUtils.getTimePosition(stringBuilder.toString());
            // Subtracting one blocks up to the slot before the current half hour, which stays
            // selectable; a null lookup returns -1, so nothing is blocked.
            return nowTimePosition != null ? nowTimePosition - 1 : -1;
        }
    }
}
