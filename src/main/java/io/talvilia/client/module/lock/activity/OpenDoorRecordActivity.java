/*
 * Shows the lock events for one day, picked on a calendar or stepped month by month with the
 * before and after buttons. The fields year, month and day hold the selected date, with month
 * zero-based as Calendar uses it. Each selection path turns that into a one-based month and ends
 * in getLockEventsList, which queries the whole day and fills the list through the inner adapter.
 * The adapter reads mOpenDoorRecord on every call, so the request callback can swap or clear that
 * list and then only needs notifyDataSetChanged.
 */
package io.talvilia.client.module.lock.activity;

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

import com.bumptech.glide.Glide;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.base.sliding.app.SwipeBackActivity;
import io.talvilia.client.model.OpenDoorRecordModel;
import io.talvilia.client.view.calendar.OnCalendarClickListener;
import io.talvilia.client.view.calendar.schedule.ListScheduleLayout;
import io.talvilia.client.view.calendar.schedule.SchedulelistView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenDoorRecordActivity extends SwipeBackActivity implements OnCalendarClickListener {
    @BindView(R.id.rl_title) RelativeLayout titleView;
    @BindView(R.id.slSchedule) ListScheduleLayout slSchedule;
    @BindView(R.id.month) TextView txMonth;
    @BindView(R.id.rvScheduleList) SchedulelistView rvScheduleList;
    @BindView(R.id.rl_no_data) RelativeLayout rlNoData;
    @BindView(R.id.tv_no_data) TextView tvNoData;
    @BindView(R.id.img_title) ImageView imgTitle;
    /**
     * The month buttons reuse this calendar to turn the month field into a real year and month.
     */
    public Calendar calendar;
    public int year;
    /**
     * Zero-based like Calendar.MONTH, so one is added before it is shown or sent to the server.
     */
    public int month;
    public int day;
    OpenDoorRecordAdapter mAdapter;
    public List<OpenDoorRecordModel> mOpenDoorRecord = new ArrayList<>();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_door_record_activity);
        ButterKnife.bind(this);
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // One is added because month is zero-based, so Calendar.MONTH 0 is shown as 1.
        txMonth.setText(year + CustomerApplication.getResString(R.string.year) + (month + 1)
                + CustomerApplication.getResString(R.string.nouth));

        slSchedule.setOnCalendarClickListener(this);

        if (transparentStatusBar(null)) {
            imgTitle.setVisibility(View.VISIBLE);
        } else {
            imgTitle.setVisibility(View.GONE);
        }

        mAdapter = new OpenDoorRecordAdapter();
        rvScheduleList.setAdapter(mAdapter);
        // Loads today's events on first display.
        getLockEventsList(year, month + 1, day);
    }

    @OnClick({R.id.before, R.id.after, R.id.title_back}) public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.before:
                // month can go below zero here, but calendar.set is lenient, so month -1 in year Y
                // reads back as December of Y-1. selectDate gets those normalized values, not the
                // raw fields. Both buttons jump to the first day of the month.
                month--;
                day = 1;
                slSchedule.slideToPrevious(year, month, day);
                calendar.set(year, month, day);
                selectDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH));
                break;
            case R.id.after:
                month++;
                day = 1;
                // Here set runs before the slide, unlike the previous-month branch. With a lenient
                // Calendar, month 12 reads back as January of the next year.
                calendar.set(year, month, day);
                slSchedule.slideToNext(year, month, day);
                selectDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH));
                break;
            default:
                break;
        }
    }

    /**
     * Takes a one-based month that the caller has already normalized. The request is posted on the
     * schedule view to run 100 ms later, not sent at once.
     */
    public void selectDate(int year, int month, int day) {
        txMonth.setText(
                year + CustomerApplication.getResString(R.string.year) + month + CustomerApplication.getResString(R.string.nouth));
        slSchedule.postDelayed(new Runnable() {
            @Override public void run() {
                getLockEventsList(year, month, day);
            }
        }, 100);
    }


    /**
     * The calendar calls this with a zero-based month. The date is stored so the month buttons
     * step from the clicked month.
     */
    @Override public void onClickDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        txMonth.setText(this.year
                + CustomerApplication.getResString(R.string.year)
                + (this.month + 1)
                + CustomerApplication.getResString(R.string.nouth));
        getLockEventsList(this.year, this.month + 1, this.day);
    }

    /**
     * Builds an unpadded "year-month-day" string, so month 3 and day 7 give "year-3-7". Months
     * outside 1..12 are clamped: 0 or less becomes 1 and 13 or more becomes 12, and the day is
     * kept.
     */
    private void getLockEventsList(int year, int month, int day) {
        if (month > 0 && month <= 12) {
            getLockEventsList(year + "-" + month + "-" + day);
        } else if (month <= 0) {
            getLockEventsList(year + "-" + 1 + "-" + day);
        } else {
            getLockEventsList(year + "-" + 12 + "-" + day);
        }
    }

    private void getLockEventsList(String date) {
        showProgressDialog();
        // The range covers the whole day from 00:00 to 23:59, and only the first page of up to 100
        // events is requested.
        Map<String, String> params = new HashMap();
        params.put("from", date + " 00:00");
        params.put("to", date + " 23:59");
        params.put("page", "1");
        params.put("per_page", "100");
        getTalviliaApi().getLockEventsList(params).enqueue(new Callback<List<OpenDoorRecordModel>>() {
            @Override public void onResponse(Call<List<OpenDoorRecordModel>> call,
                    Response<List<OpenDoorRecordModel>> response) {
                dismissProgressDialog();
                List<OpenDoorRecordModel> lockEvents = response.body();
                // A failed status, a null body and an empty list are all shown the same way, as
                // the no-record message.
                if (response.isSuccessful() && lockEvents != null && lockEvents.size() > 0) {
                    rlNoData.setVisibility(View.GONE);
                    rvScheduleList.setVisibility(View.VISIBLE);


                    Collections.reverse(lockEvents); // 排序的正逆顺序
                    // Replaces the list reference. The adapter sees the new list because it reads
                    // this field on each call.
                    mOpenDoorRecord = lockEvents;
                    mAdapter.notifyDataSetChanged();
                } else {
                    rlNoData.setVisibility(View.VISIBLE);
                    rvScheduleList.setVisibility(View.GONE);
                    tvNoData.setText(R.string.time_no_record);
                    // Clears whichever list is current in place, which may be the body of an
                    // earlier response.
                    mOpenDoorRecord.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override public void onFailure(Call<List<OpenDoorRecordModel>> call, Throwable t) {
                dismissProgressDialog();
                // On failure the list keeps its previous contents, and handleError reports the
                // error.
                mAdapter.notifyDataSetChanged();
                handleError(t);
            }
        });
    }

    /**
     * Backs the schedule list with mOpenDoorRecord. getCount handles a null list, but getItem and
     * getView expect the position to be in range.
     */
    class OpenDoorRecordAdapter extends BaseAdapter {
        public OpenDoorRecordAdapter() {
        }

        @Override public int getCount() {
            return mOpenDoorRecord == null ? 0 : mOpenDoorRecord.size();
        }

        @Override public Object getItem(int position) {
            return mOpenDoorRecord.get(position);
        }

        @Override public long getItemId(int position) {
            return position;
        }

        /**
         * Holds the holder of the row being built; getView sets it again on each call.
         */
        private ViewHolder viewHolder;

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            OpenDoorRecordModel item = mOpenDoorRecord.get(position);

            // A new row inflates the item layout and stores its holder in the tag. A recycled row
            // reads the holder back from the tag, so its views are not looked up again.
            if (null == convertView) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.open_door_record_item, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (item.lock != null) {
                viewHolder.odr_name.setText(item.lock.name);
                // is_gate picks the door icon and any other lock gets the meeting-room icon,
                // loaded through Glide with the application context.
                if (item.lock.is_gate) {
                    Glide.with(CustomerApplication.getContext())
                            .load(R.drawable.img_icon_door)
                            .into(viewHolder.odr_img);
                } else {
                    Glide.with(CustomerApplication.getContext())
                            .load(R.drawable.img_icon_meetingroom)
                            .into(viewHolder.odr_img);
                }
            }

            if (item.getCreated_at() != null) {
                // The time is set only when created_at is present, using the model's own
                // formatting.
                viewHolder.odr_time.setText(item.getCreatedAtFormatString() + "");
            }

            return convertView;
        }

        //ViewHolder主要是防止每次为每一个item加载资源的时候消耗过大
        public class ViewHolder {

            @BindView(R.id.odr_time) public TextView odr_time;
            @BindView(R.id.odr_img) public ImageView odr_img;
            @BindView(R.id.odr_name) public TextView odr_name;

            public ViewHolder(View layout) {
                ButterKnife.bind(this, layout);
            }
        }
    }
}
