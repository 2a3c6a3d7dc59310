/*
 * Shows a month calendar and, below it, the schedule entries that getMySchedules returns for one
 * chosen day. onCreate binds the views, seeds year, month and day from the current Calendar, and
 * fetches that day's entries. A day click on the calendar comes back through onClickDate, which
 * updates those fields and fetches again. Each response replaces or clears the shared list field,
 * which the inner adapter reads directly, so notifyDataSetChanged is all that redraws the rows.
 * Tapping a row opens a detail screen or a web page, chosen by resource_type.
 */
package io.talvilia.client.module.myschedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.talvilia.client.R;
import io.talvilia.client.api.BaseObserver;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.base.sliding.app.SwipeBackActivity;
import io.talvilia.client.model.RespData;
import io.talvilia.client.model.RespError;
import io.talvilia.client.model.SchedulesModel;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.util.TextUtilTalvilia;
import io.talvilia.client.util.Tips;
import io.talvilia.client.util.UrlConnectionUtil;
import io.talvilia.client.utilnew.TimeUtils;
import io.talvilia.client.view.calendar.OnCalendarClickListener;
import io.talvilia.client.view.calendar.schedule.ListScheduleLayout;
import io.talvilia.client.view.calendar.schedule.SchedulelistView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyScheduleActivity extends SwipeBackActivity implements OnCalendarClickListener {
    @BindView(R.id.rl_title)
    RelativeLayout titleView;
    @BindView(R.id.slSchedule)
    ListScheduleLayout slSchedule;
    @BindView(R.id.month)
    TextView txMonth;
    @BindView(R.id.rvScheduleList)
    SchedulelistView rvScheduleList;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.img_title)
    ImageView imgTitle;

    /**
     * Holds the selected date. The month is zero-based as Calendar.MONTH returns it, so every
     * label and request string adds one.
     */
    public int year;
    public int month;
    public int day;

    /**
     * Created once in onCreate and reused by the month buttons to turn out-of-range month numbers
     * into a real year and month.
     */
    public Calendar calendar;

    public SchedulesAdapter schedulesAdapter;

    /**
     * Shared with SchedulesAdapter, which reads this field on every call, so reassigning it in
     * getSchedules is enough for the adapter to see the new rows.
     */
    public List<SchedulesModel.SchedulesBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_schedule_activity);
        ButterKnife.bind(this);
        // Starts on the current date; the month label and the first request are both built from
        // these three fields.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        txMonth.setText(year + CustomerApplication.getResString(R.string.year) + (month + 1) + CustomerApplication.getResString(R.string.nouth));
        slSchedule.setOnCalendarClickListener(this);

        if (transparentStatusBar(null)) {
            imgTitle.setVisibility(View.VISIBLE);
        } else {
            imgTitle.setVisibility(View.GONE);
        }

        schedulesAdapter = new SchedulesAdapter();
        rvScheduleList.setAdapter(schedulesAdapter);


        // The request date is year-month-day with a one-based month and no zero padding; for
        // example, a month field of 2 and a day of 5 give a string ending in -3-5.
        getSchedules(year + "-" + (month + 1) + "-" + day);
    }

    @OnClick({R.id.before, R.id.after, R.id.title_back})
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.before:
                // The month can step to -1 or 12 here. Calendar.set is lenient by default, so a
                // month field of 0 minus one is read back as month 11 of the previous year, and
                // selectDate receives 12 as the one-based month.
                month = month - 1;
                day = 1;
                slSchedule.showPreviousMonth(year, month, day);
                calendar.set(year, month, day);
                selectDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                break;
            case R.id.after:
                month = month + 1;
                day = 1;
                calendar.set(year, month, day);
                slSchedule.showNextMonth(year, month, day);
                selectDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                break;
        }
    }


    /**
     * Takes a one-based month, unlike the fields, and uses it only to rewrite the month label.
     */
    public void selectDate(final int year, final int month, final int day) {

        txMonth.setText(year + CustomerApplication.getResString(R.string.year) + month + CustomerApplication.getResString(R.string.nouth));

        slSchedule.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 100);

    }

    /**
     * Calendar callback with a zero-based month; it stores the selection and reloads that day's
     * entries.
     */
    @Override
    public void onClickDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        txMonth.setText(this.year + CustomerApplication.getResString(R.string.year) + (this.month + 1) + CustomerApplication.getResString(R.string.nouth));
        getSchedules(this.year + "-" + (this.month + 1) + "-" + this.day);
    }

    /**
     * The request runs on the IO scheduler and results arrive on the main thread, so both
     * callbacks can touch views and the adapter directly.
     */
    private void getSchedules(String date) {
        getTalviliaApi()
                .getMySchedules(date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespData<SchedulesModel>>() {
                    @Override
                    public void onSuccess(RespData<SchedulesModel> data) {
                        if (data != null) {
                            // Only a status of success, in any letter case, changes the list; any
                            // other status leaves the current rows and the no-data view as they
                            // were.
                            if (data.getStatus().equalsIgnoreCase("success")) {

                                if (data.getData().getSchedules() != null && data.getData().getSchedules().size() > 0) {
                                    // Replaces the list reference rather than copying it, so the
                                    // adapter now reads the response's own list.
                                    list = data.getData().getSchedules();
                                    rlNoData.setVisibility(View.GONE);
                                    schedulesAdapter.notifyDataSetChanged();
                                } else {
                                    rlNoData.setVisibility(View.VISIBLE);
                                    // Clearing the list keeps getCount at zero, so no rows from
                                    // the previously chosen day remain on screen.
                                    list.clear();
                                    schedulesAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(RespError error) {
                        // A failure shows the error message as a short tip and leaves the list as
                        // it was.
                        Tips.showShort(MyScheduleActivity.this, error.getMessage());
                    }
                });
    }

    /**
     * Declared as an inner class so it reads the activity's list field and resources directly.
     */
    class SchedulesAdapter extends BaseAdapter {
        /**
         * Holds only the holder of the row last bound in getView; each row keeps its own holder in
         * its view tag.
         */
        private SchedulesAdapter.ViewHolder viewHolder;

        public SchedulesAdapter() {
        }

        /**
         * Caches a row's child views so that recycled rows skip findViewById.
         */
        public class ViewHolder {
            private TextView textTime;
            private TextView title;
            private ImageView image, imgState;
            private TextView txState;

            public ViewHolder(View view) {
                image = (ImageView) view.findViewById(R.id.image);
                imgState = (ImageView) view.findViewById(R.id.img_state);
                textTime = (TextView) view.findViewById(R.id.text_time);
                txState = (TextView) view.findViewById(R.id.tx_state);
                title = (TextView) view.findViewById(R.id.title);
            }
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Declared final so the click listener captures it, which makes each row open the
            // entry it was bound with.
            final SchedulesModel.SchedulesBean message = list.get(position);
            // Inflates a row only when no recycled view is offered; otherwise it reuses the holder
            // stored in that view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.schedules_adapter_item, parent, false);
                viewHolder = new SchedulesAdapter.ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (SchedulesAdapter.ViewHolder) convertView.getTag();
            }
            TextUtilTalvilia.setText(viewHolder.title, message.title);
            TextUtilTalvilia.setText(viewHolder.textTime, TimeUtils.getStrDate(message.getStart_at(), message.getEnd_at()));

            // Progress sets the same coloured background on both icons, plus the status label's
            // text and colour; matching is exact and case-sensitive.
            if (message.progress != null) {
                if (message.progress.equals("upcoming")) {
                    viewHolder.image.setBackgroundResource(R.drawable.bg_blue_round);
                    viewHolder.imgState.setBackgroundResource(R.drawable.bg_blue_round);
                    viewHolder.txState.setTextColor(getResources().getColor(R.color.text_color_blue_47));
                    viewHolder.txState.setText(CustomerApplication.getResString(R.string.upcoming_str));
                } else if (message.progress.equals("proceeding")) {
                    viewHolder.image.setBackgroundResource(R.drawable.bg_green_round);
                    viewHolder.imgState.setBackgroundResource(R.drawable.bg_green_round);
                    viewHolder.txState.setTextColor(getResources().getColor(R.color.main_green));
                    viewHolder.txState.setText(CustomerApplication.getResString(R.string.ongoing_str));
                } else if (message.progress.equals("ended")) {
                    viewHolder.image.setBackgroundResource(R.drawable.bg_gray_round);
                    viewHolder.imgState.setBackgroundResource(R.drawable.bg_gray_round);
                    viewHolder.txState.setTextColor(getResources().getColor(R.color.color_black_999999));
                    viewHolder.txState.setText(CustomerApplication.getResString(R.string.ended_str));
                }
            }

            // The icon image follows resource_type with exact, case-sensitive matches, whereas
            // onJump ignores case.
            if (message.resource_type != null) {
                if (message.resource_type.equals("Reservation")) {
                    viewHolder.image.setImageResource(R.drawable.img_icon_huiyishi);
                } else if (message.resource_type.equals("activity")) {
                    viewHolder.image.setImageResource(R.drawable.img_icon_home_huodong);
                } else if (message.resource_type.equals("visitor")) {
                    viewHolder.image.setImageResource(R.drawable.img_icon_home_yuyue);
                }
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onJump(message);
                }
            });

            return convertView;
        }

        /**
         * Picks the target screen by resource_type, ignoring case. Desk reservations pass
         * params.reservation_id and the other types pass resource_id, each turned into a string. A
         * type with no match does nothing, and a null entry shows the deleted-message tip.
         */
        public void onJump(SchedulesModel.SchedulesBean message) {
            if (message != null) {
                if ("DeskReservationsDesk".equalsIgnoreCase(message.resource_type)) {
                    ActivityManager.startStationReservationDetailsActivity(MyScheduleActivity.this, "" + message.params.reservation_id);
                } else if ("visitor".equalsIgnoreCase(message.resource_type)) {
                    ActivityManager.startAppointmentSuccessActivity(MyScheduleActivity.this, "" + message.resource_id);
                } else if ("Reservation".equalsIgnoreCase(message.resource_type)) {
                    ActivityManager.startMyMeetingRoomReservationDetailsActivity(MyScheduleActivity.this, "" + message.resource_id);
                } else if ("ActivityOrder".equalsIgnoreCase(message.resource_type)) {
                    // Builds the activity page address from resource_id followed by a question
                    // mark, then passes it through UrlConnectionUtil.getJavaScriptUrl before
                    // opening the web screen.
                    StringBuffer url = new StringBuffer();
                    url.append("https://web.schedule.example/user/activities/");
                    url.append(message.resource_id);
                    url.append("?");
                    ActivityManager.startJavaScriptWebActivity(MyScheduleActivity.this, new Intent(), "", UrlConnectionUtil.getJavaScriptUrl(url), "", "");
                }
            } else {
                Tips.showShort(MyScheduleActivity.this, CustomerApplication.getResString(R.string.message_has_deleted));
            }
        }
    }
}
