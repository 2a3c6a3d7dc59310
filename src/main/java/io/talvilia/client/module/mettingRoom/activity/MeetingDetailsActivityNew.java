/*
 * Shows one meeting room's details and lets the user pick a day and a time span to book it.
 * onCreate sizes the header image, builds today's slot grid from the local time of day, adds one
 * page of four day tiles and requests the room. When the room arrives, its reserved times for the
 * chosen day are fetched and its name, address and price are shown. Day tiles, the date pop-up and
 * successful PayEvents all go through getMeetingReservedTimeList, which rebuilds the slot list
 * from the room's weekday hours and marks passed and reserved slots. The slot adapter reports the
 * chosen span through onScreening, and the booking click carries date, span, hours and total to
 * the order detail screen.
 */
package io.talvilia.client.module.mettingRoom.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.elvishew.xlog.XLog;

import io.talvilia.client.R;
import io.talvilia.client.api.ApiService;
import io.talvilia.client.base.AppConstants;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.base.sliding.app.SwipeBackActivity;
import io.talvilia.client.bean.SearchParams;
import io.talvilia.client.event.PayEvent;
import io.talvilia.client.event.ScanEvent;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.MeetingReservedTime;
import io.talvilia.client.model.MeetingRoomModel;
import io.talvilia.client.model.TimeRangeModel;
import io.talvilia.client.model.UserModelInIf;
import io.talvilia.client.module.mettingRoom.MeetingDetailsUtil;
import io.talvilia.client.module.mettingRoom.TimeScreeningDemo;
import io.talvilia.client.module.mettingRoom.adapter.TimeScreeningAdapter;
import io.talvilia.client.module.mettingRoom.adapter.TimeScreeningInterface;
import io.talvilia.client.module.serviceProvider.adapter.ClassificationAdapter;
import io.talvilia.client.service.TalviliaApiServiceGenerator;
import io.talvilia.client.util.ErrorUtil;
import io.talvilia.client.util.ImageUrlUtil;
import io.talvilia.client.util.ScreenUtil;
import io.talvilia.client.util.TextUtilTalvilia;
import io.talvilia.client.utilnew.TimeUtils;
import io.talvilia.client.utilnew.Utils;
import io.talvilia.client.view.DateSelectionPopwindow;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements TimeScreeningInterface so the slot adapter can report selections back through
 * onScreening.
 */
public class MeetingDetailsActivityNew extends SwipeBackActivity implements TimeScreeningInterface{
    @BindView(R.id.rl_title)
    RelativeLayout titleView;
    @BindView(R.id.bt_online_booking)
    Button btOnlineBooking;
    @BindView(R.id.spaces_name)
    TextView spacesName;
    @BindView(R.id.spaces_address)
    TextView spacesAddress;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.using_length)
    TextView usingLength;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.linear_layout)
    LinearLayout linearLayout;
    @BindView(R.id.listing_price)
    TextView listingPrice;
    @BindView(R.id.payment_total_amount)
    TextView paymentTotalAmount;
    @BindView(R.id.text_prompt)
    TextView textPrompt;
    @BindView(R.id.is_closed)
    TextView isClosed;
    @BindView(R.id.spaces_img)
    ImageView spacesImg;
    @BindView(R.id.rl_spaces_img)
    RelativeLayout rlSpacesImg;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Null until getMeetingDetails delivers the room; getMeetingReservedTimeList reads its time
     * ranges and settings, and postMeetingReservation opens an order only once it is set.
     */
    MeetingRoomModel meetingRoomModel;
    TimeScreeningAdapter timeScreeningAdapter;

    /**
     * Slot list currently shown by timeScreeningAdapter; it is reassigned on every rebuild, and
     * the response handler in getMeetingReservedTimeList compares it by reference.
     */
    List<TimeScreeningDemo> list;

    /**8：00到20：00之间*/
    private long initialStart = 28800000L;
    /**
     * Milliseconds after midnight: start is the lower bound of the first slot, raised to the
     * current time of day when the shown date is today.
     */
    private long start = initialStart;
    /**
     * 20:00 as milliseconds after midnight (20 × 3,600,000); reset to this value before each
     * rebuild and overwritten by a matching weekday range.
     */
    private int end = 72000000;
    /**
     * Thirty minutes in milliseconds, passed to initTime as the slot span.
     */
    private int span = 1800000;
    /**
     * Milliseconds per hour; a double so a span such as 90 minutes divides to 1.5 hours.
     */
    private double  anHour = 1*60*60*1000;
    private String unitName;
    private int boundary = 43200000;
    private String locId;
    String meetingId;
    /**
     * Bounds of the span last reported by onScreening, in the same units as the slot list; both
     * must be positive before postMeetingReservation builds an order.
     */
    private long start_at = 0l;
    private long end_at = 0l;
    private double hours = 0d;
    private double total = 0d;
    /**
     * Price per hour taken from the room; zero or below is shown as free.
     */
    private double showActualPoint = 0d;
    private  String startingHours;
    private  String startingMinutes;
    private UserModelInIf user;
    private DateSelectionPopwindow dateSelectionPopwindow;
    /**
     * Date whose slots are shown, with a 1-based month; set from the device calendar, a day tile
     * or the date pop-up.
     */
    int mYear;
    int mMonth;
    int mDay;

    /**
     * Date label of the custom tile; selectedDay resets its text whenever another tile is picked.
     */
    TextView selectDateView;
    /**
     * Pages for viewPager; addWeekCalendar adds exactly one.
     */
    private List<View> list_view;
    MeetingDetailsUtil meetingDetailsUtil;

    /**
     * 保存当前选中的View
     */
    View selectedView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_details_activity_new);
        ButterKnife.bind(this);
        transparentStatusBar(titleView);
        meetingDetailsUtil = MeetingDetailsUtil.getInstance();
        list_view = new ArrayList<>();
        user = UserManager.getUserObject();
        // The cast assumes rlSpacesImg sits in a LinearLayout; any other parent makes it throw
        // ClassCastException.
        ViewGroup.LayoutParams lp = rlSpacesImg.getLayoutParams();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lp;
        double screenWidth = ScreenUtil.getScreenWidth(this);
        params.width = (int) screenWidth;
        // Keeps a 375:225 aspect ratio at full screen width, e.g. a width of 1080 pixels gives
        // 1080 / 375 × 225 = 648 pixels of height.
        int height= (int) (screenWidth / 375 * 225);
        params.height = height;
        rlSpacesImg.setLayoutParams(params);
        // Booking stays disabled until onScreening reports a valid span.
        btOnlineBooking.setEnabled(false);
        locId = getIntent().getStringExtra("location_id");
        meetingId = getIntent().getStringExtra("meetings_id");
        // initDate creates timeScreeningAdapter, which getMeetingReservedTimeList calls setList on
        // once the room arrives, so it has to run before the room request.
        initDate();
        addWeekCalendar();
        getMeetingDetails(locId,meetingId);
        scrollView.smoothScrollTo(0,20);
    }

    final void refreshUI(MeetingRoomModel meetingRoomModel) {
        // Only the first image is loaded, at the LARGE size for both sides; with no images Glide
        // is not called.
        if (meetingRoomModel.images != null && meetingRoomModel.images.size() > 0) {
            Glide.with(getApplicationContext())
                    .load(ImageUrlUtil.getImageUrl(meetingRoomModel.images.get(0), AppConstants.ImageSize.LARGE.getSize(), AppConstants.ImageSize.LARGE.getSize()))
                    .centerCrop().error(R.drawable.img_placeholder).placeholder(R.drawable.img_placeholder).into(spacesImg);
        }
        // Reads the field, not the parameter; the only caller passes the field itself, so both
        // refer to the same room.
        TextUtilTalvilia.setText(spacesName, this.meetingRoomModel.name);
        TextUtilTalvilia.setText(spacesAddress, this.meetingRoomModel.address);
        unitName = CustomerApplication.getResString(R.string.yuan);
        showActualPoint = this.meetingRoomModel.actual_listing_price;
        if (showActualPoint > 0) {
            listingPrice.setText(Utils.getResourceString(R.string.listing_price,
                    Utils.doubleTrans(showActualPoint), unitName));
        } else {
            listingPrice.setText(CustomerApplication.getResString(R.string.free));
        }
    }

    private void initDate() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to match the 1-based month used in the
        // date strings and SearchParams.
        mMonth = c.get(Calendar.MONTH) + 1;
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DateTime date = new DateTime();
        date = TimeUtils.toLocal(date);
        String s = date.toString("HH:mm");
        // start becomes the current local time of day; before 8:00 it is raised to initialStart,
        // e.g. 7:15 gives 26,100,000 and is replaced by 28,800,000.
        start = TimeUtils.toLong(s,"HH:mm");
        if (start < initialStart) {
            start = initialStart;
        }
        // Built as today's list, so slots before now are marked passed; the rebuild after the room
        // loads replaces it.
        list = meetingDetailsUtil.initTime(start, end, span, boundary);
        list = meetingDetailsUtil.markPassed(list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // Every slot takes one of the three columns.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        // Disabling nested scrolling lets the grid move with the surrounding ScrollView instead of
        // scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(gridLayoutManager);
        timeScreeningAdapter = new TimeScreeningAdapter(this, list);
        timeScreeningAdapter.setTimeScreeningInterface(this);
        recyclerView.setAdapter(timeScreeningAdapter);
        // No span is chosen yet, so the summary stays hidden and booking stays disabled.
        stateUI(false);
    }

    /**获得当前的日期，初始化周日历view*/
    private void addWeekCalendar() {
        DateTime startDate = TimeUtils.getForwardInitialTime(nowTime);
        startingHours = startDate.toString("HH");
        startingMinutes = startDate.toString("mm");

        // -1 is MATCH_PARENT for both sides, and the weight of 1 splits the row evenly among the
        // four tiles.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1,-1, 1);
        int sIndex = 0;
        boolean isFirst = true;
        // If the start time derived from nowTime falls at exactly 00:00, sIndex starts at 1 and
        // the first tile shows tomorrow instead of today.
        if (Integer.parseInt(startingHours) == 0 && Integer.parseInt(startingMinutes) == 0) {
            sIndex = 1;
        }
        // Runs once, so the pager holds one page of four tiles.
        for (int j = 0 ; j < 1; j++) {
            View linearView = LayoutInflater.from(this).inflate(R.layout.pager_meeting_details_item, null);
            LinearLayout ll_week = (LinearLayout) linearView.findViewById(R.id.ll_week);
            for(int i = 0 ; i < 4; i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.meeting_details_item, null);
                final LinearLayout ll_week1 = (LinearLayout) view.findViewById(R.id.ll_week_1);
                TextView tv_week = (TextView) view.findViewById(R.id.te_week);
                TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
                final DateTime date = nowTime.plusDays(sIndex);
                // Labels follow sIndex, not the loop index: 0 is today, 1 tomorrow, 2 the day
                // after, anything higher the custom-date tile; when sIndex starts at 1 the third
                // and fourth tiles both take the last branch and selectDateView ends on the
                // fourth.
                if (sIndex == 0) {
                    tv_week.setText(CustomerApplication.getResString(R.string.today_str));
                    if (ll_week1 != null) {
                        ll_week1.setSelected(true);
                        selectedView = ll_week1;
                    }
                    tv_date.setText(date.toString(CustomerApplication.getResString(R.string.mm_dd)));
                } else if (sIndex == 1) {
                    tv_date.setText(date.toString(CustomerApplication.getResString(R.string.mm_dd)));
                    tv_week.setText(CustomerApplication.getResString(R.string.tomorrow));
                } else if (sIndex == 2) {
                    tv_date.setText(date.toString(CustomerApplication.getResString(R.string.mm_dd)));
                    tv_week.setText(CustomerApplication.getResString(R.string.day_after_tomorrow));
                } else {
                    selectDateView = tv_date;
                    selectDateView.setText(date.toString(CustomerApplication.getResString(R.string.custom)));
                    tv_week.setText(CustomerApplication.getResString(R.string.select_date));
                }
                sIndex++;
                // Highlights the first tile whatever its day, which covers the case where sIndex
                // starts at 1 and the today branch never runs.
                if (isFirst) {
                    isFirst = false;
                    ll_week1.setSelected(true);
                    selectedView = ll_week1;
                }
                // position is the loop index; 3 is the custom-date tile, whose click opens the
                // date pop-up and leaves the highlight where it was.
                final int position = i;
                ll_week1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedDay(date, position);
                        if (position != 3) {
                            if (selectedView != null) {
                                selectedView.setSelected(false);
                            }
                            ll_week1.setSelected(true);
                            selectedView = ll_week1;
                        }
                    }
                });

                view.setLayoutParams(layoutParams);
                ll_week.addView(view);
            }
            list_view.add(linearView);
        }

        ClassificationAdapter viewpagerAdapter = new ClassificationAdapter(list_view);
        viewPager.setAdapter(viewpagerAdapter);
    }

    /**选择查看,已选中的日期*/
    final void selectedDay(DateTime date, int position) {
        // The pop-up's listener reloads the slots once a date is confirmed; every other position
        // loads the tile's date at once.
        if (position == 3) {
            dateSelectionPopwindow = new DateSelectionPopwindow(this, mMonthCalendarSelectionListener);
            dateSelectionPopwindow.showAtLocation(titleView, Gravity.BOTTOM, 0 ,0);
        } else {
            // Clears a previously picked custom date from the custom tile's label.
            selectDateView.setText(CustomerApplication.getResString(R.string.select_date));
            // Parsed from the formatted date, so mMonth stays 1-based as in initDate.
            mYear = Integer.parseInt(date.toString("yyyy"));
            mMonth = Integer.parseInt(date.toString("MM"));
            mDay = Integer.parseInt(date.toString("dd"));
            getMeetingReservedTimeList(meetingId);
        }
    }

    /**日期选择确定后回调*/
    private DateSelectionPopwindow.OnDateClickListener mMonthCalendarSelectionListener =
            new DateSelectionPopwindow.OnDateClickListener() {
                @Override
                public void onClickDate(int mYears, int mMonths, int mDays) {
                    mYear = mYears;
                    mMonth =mMonths;
                    mDay = mDays;
                    selectDateView.setText(Utils.getResourceString( R.string.placeholder_mm_dd,mMonth,mDay));
                    getMeetingReservedTimeList(meetingId);
                }
            };

    @Override
    public void onScreening(boolean chosen, long start, long end) {
        // A non-positive start or end means no valid span, so only the booking button is disabled.
        if (start > 0 && end > 0) {
            stateUI(true);
            // E.g. start 32,400,000 and end 37,800,000 give 5,400,000 / 3,600,000 = 1.5 hours; at
            // a price of 20 the total is 30.
            hours = (end - start) / anHour;
            usingLength.setText(Utils.getResourceString(R.string.using_length, Utils.doubleTrans(hours)));
            if (showActualPoint > 0) {
                total = showActualPoint * hours;
                paymentTotalAmount.setText(Utils.doubleTrans(total) + unitName);
            } else {
                paymentTotalAmount.setText(CustomerApplication.getResString(R.string.free));
            }
            this.start_at = start;
            this.end_at = end;
        } else {
            btOnlineBooking.setEnabled(false);
        }
    }

    @OnClick({R.id.bt_online_booking, R.id.title_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_online_booking:
                // Without a logged-in user the visitor is sent to login with login_source set to
                // tourists instead of booking.
                if (user == null || user.user == null) {
                    Bundle b = new Bundle();
                    b.putString("login_source", "tourists");
                    ActivityManager.startEnterTheLoginActivity(this, b);
                } else {
                    postMeetingReservation();
                }
                break;

            case R.id.title_back:
                this.finish();
                break;
        }
    }

    /**根据是否已选时间切换界面和预约按钮状态*/
    public void stateUI(boolean chosen) {
        // true shows the hours and total, hides the prompt and enables booking; false does the
        // reverse.
        if (chosen) {
            linearLayout.setVisibility(View.VISIBLE);
            textPrompt.setVisibility(View.GONE);
            btOnlineBooking.setEnabled(true);
        } else {
            btOnlineBooking.setEnabled(false);
            linearLayout.setVisibility(View.GONE);
            textPrompt.setVisibility(View.VISIBLE);
        }
    }

    /**
     *
     * 请求预约或手动预约
     */
    private void postMeetingReservation() {
        if (start_at > 0 && end_at > 0) {
            SearchParams params = new SearchParams();
            params.year = mYear;
            params.month = mMonth;
            params.day = mDay;
            params.startTime = TimeUtils.formatTime(start_at);
            params.endTime = TimeUtils.formatTime(end_at);
            params.hours = hours;
            params.total = total;
            // Without a loaded room nothing opens and no message is shown.
            if (meetingRoomModel != null) {
                ActivityManager.startOrderDetailActivity(this, params, meetingRoomModel);
            }
        } else {
            Toast.makeText(this, CustomerApplication.getResString(R.string.choose_meeting_time), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 请求已预约时间，并设置会议室营业时间和不营业状态
     */
    final void getMeetingReservedTimeList(final String roomId) {
        StringBuffer sb = new StringBuffer();

        // Month and day are appended without padding, e.g. month 3 and day 5 give -3-5.
        String timeBegin = sb.append(mYear).append("-").append(mMonth).append("-").append(mDay).append(" ").append("00:00").toString();
        sb.setLength(0);  //重置长度为0；
        String timeEnd = sb.append(mYear).append("-").append(mMonth).append("-").append(mDay).append(" ").append("23:59").toString();

        // Any earlier selection is discarded: the summary hides and booking is disabled until a
        // span is picked on the new list.
        stateUI(false);
        int returnValue = 0; //解析失败时按今天处理
        try {
            // 0 means the date is today; a negative result marks every slot passed below and a
            // positive one leaves them all free.
            returnValue = TimeUtils.compareWithNow(TimeUtils.stringToDate(timeBegin, "yyyy-MM-dd HH:mm"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Bounds are reset before a weekday range may override them: end returns to 20:00 and
        // start to initialStart.
        start = initialStart;
        end = 72000000;
        recyclerView.setVisibility(View.VISIBLE);
        isClosed.setVisibility(View.GONE);

        if (meetingRoomModel.reservation_time_range != null) {
            int dayWeek =-1;

            try {
                dayWeek = TimeUtils.getWeek(TimeUtils.StringToDateTime(mYear + "-" + mMonth + "-" + mDay,"yyyy-MM-dd"));
                // getWeek returns 7 for the weekday that the ranges number 0, so it is mapped to 0
                // before matching.
                if(dayWeek == 7)dayWeek = 0;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The first range whose day equals dayWeek wins; if the date fails to parse, dayWeek
            // stays -1 and no range matches, leaving the default hours.
            for(TimeRangeModel timeRangeModel : meetingRoomModel.reservation_time_range){
                if(timeRangeModel.day >= 0 && dayWeek >=0 && timeRangeModel.day == dayWeek){
                    // Range bounds are minutes and become milliseconds, e.g. begin 540 gives
                    // 32,400,000; initialStart keeps this value for later calls as well.
                    initialStart = timeRangeModel.begin * 60 * 1000;
                    start = initialStart;
                    end = timeRangeModel.end * 60 * 1000;
                    // A closed day hides the grid and shows the closed label, but the slot list
                    // below is still rebuilt.
                    if(timeRangeModel.nowork){
                        recyclerView.setVisibility(View.GONE);
                        isClosed.setVisibility(View.VISIBLE);
                    }
                    break;
                }
            }
        }

        if (returnValue == 0) {
            /**日期为今天*/
            DateTime date = new DateTime();
            date = TimeUtils.toLocal(date);
            String s = date.toString("HH:mm");
            // For today the start moves up to the current time of day, and the clamp below keeps
            // it at or after the opening time.
            start = TimeUtils.toLong(s,"HH:mm");
        }
        if (start < initialStart) {
            start = initialStart;
        }
        list =  meetingDetailsUtil.initTime(start, end, span, boundary);
        if (returnValue == 0) {
            list = meetingDetailsUtil.markPassed(list);
        } else if (returnValue < 0) {
            list = meetingDetailsUtil.markAllPassed(list);
        }
        timeScreeningAdapter.setList(list);
        final List<TimeScreeningDemo> dayList = list;
        // The room's maximum duration is handed to the adapter as its maximum span.
        timeScreeningAdapter.setMaxSpan(meetingRoomModel.settings.max_duration);
        // Every caller passes meetingId as roomId. An empty or missing response leaves the
        // locally built list as shown. Errors are only logged.
        TalviliaApiServiceGenerator.createRxService(ApiService.class).getMeetingRoomReservedTime(roomId,timeBegin,timeEnd)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<MeetingReservedTime>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        XLog.e("Failed to get meeting reserved time", e);
                    }

                    @Override
                    public void onNext(MeetingReservedTime meetingReservedTime) {
                        // Marks the reserved ranges on the list built for this date, unless another
                        // date has been chosen since.
                        if (list == dayList && meetingReservedTime != null && meetingReservedTime.reservation_range_times != null && meetingReservedTime.reservation_range_times.size()>0) {
                            // Runs on the main thread because of observeOn, so the adapter can be
                            // updated here; refreshTime marks the server's reserved ranges on the
                            // current list.
                            list = meetingDetailsUtil.refreshTime(meetingReservedTime.reservation_range_times,list);
                            timeScreeningAdapter.setList(list);
                        }
                    }
                });
    }

    /**
     * 请求会议室详情信息
     */
    private void getMeetingDetails(final String location_id, String meetings_id) {
        // The dialog is dismissed in onError and after onNext.
        showProgressDialog();
        TalviliaApiServiceGenerator.createRxService(ApiService.class).getMeetingRoom(location_id, meetings_id).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<MeetingRoomModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        XLog.e("Failed to get meeting details", e);
                        ErrorUtil.handleError(MeetingDetailsActivityNew.this,e);
                    }

                    @Override
                    public void onNext(MeetingRoomModel loadedRoom) {
                        // The field has to be set before getMeetingReservedTimeList, which reads
                        // the room's time ranges and settings.
                        meetingRoomModel = loadedRoom;
                        getMeetingReservedTimeList(meetingId);
                        refreshUI(meetingRoomModel);
                        dismissProgressDialog();
                    }
                });
    }

    @Subscribe
    public void payEvent(PayEvent event) {
        // EventBus handler: after a successful payment the shown date's slots are fetched again,
        // so the grid reflects the server's current reservations.
        if (event != null && event.isSuccess()) {
                getMeetingReservedTimeList(meetingId);
        }
    }
    @Subscribe
    public void scanEvent(ScanEvent scanEvent) {
        // The cached user is refreshed on every scan event; the screen closes only on success.
        user = UserManager.getUserObject();
        if (scanEvent.isSuccess()) {
            finish();
        }
    }

}
