/*
 * Shows the signed-in user's schedule for the current day as a list inside a sticky scroll view,
 * with a header that holds the title and an empty-state panel. When a user object exists,
 * onCreateViewLazy calls initToolbar, which builds the header, attaches the adapter and starts
 * getSchedules. getSchedules replaces the shared list field and tells the adapter to redraw.
 * Scroll and app-bar offset callbacks switch which title views are visible. Tapping a row hands
 * its schedule to onJump, which opens a screen chosen by the schedule's resource type. The
 * fragment registers on the default EventBus in onCreate and unregisters in onDestroy.
 */
package io.talvilia.client.module.main.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseListener;
import io.talvilia.client.event.ScanEvent;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.base.LazyFragment;
import io.talvilia.client.dialog.AddScheduleDialog;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.SchedulesModel;
import io.talvilia.client.model.UserModelInIf;
import io.talvilia.client.util.ScreenUtil;
import io.talvilia.client.util.TextUtilTalvilia;
import io.talvilia.client.util.Tips;
import io.talvilia.client.util.UrlConnectionUtil;
import io.talvilia.client.utilnew.TimeUtils;
import io.talvilia.client.utilnew.Utils;
import io.talvilia.client.view.NoScrollListView;
import io.talvilia.client.view.StickyScrollView;
import io.talvilia.client.view.refreshlayout.TalviliaOnRefreshListener;
import io.talvilia.client.view.refreshlayout.RefreshLayout;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SchedulesFragment extends LazyFragment implements AppBarLayout.OnOffsetChangedListener, StickyScrollView.ScrollListener {


    @BindView(R.id.rvScheduleList) NoScrollListView rvScheduleList;
    @BindView(R.id.btn_add_task) RelativeLayout btnAddTask;
    @BindView(R.id.load) TextView load;
    @BindView(R.id.placeholder_layout) LinearLayout placeholderLayout; // 占位布局，给状态栏预留地方
    @BindView(R.id.refreshLayout) RefreshLayout refreshLayout;
    @BindView(R.id.scrollView) StickyScrollView mScrollView;
    @BindView(R.id.title_space_name) TextView titleSpaceName;

    /**
     * Shared by getSchedules and the adapter; getSchedules swaps in a new list reference, and the
     * adapter reads this field on every call, so it picks up the new reference.
     */
    public List<SchedulesModel.SchedulesBean> list = new ArrayList<>();
    public SchedulesAdapter schedulesAdapter;
    public LinearLayout mRlTitle;
    public TextView subtitle;
    public TextView title;
    /**
     * True while onOffsetChanged has hidden the title, so each of its branches runs once per
     * transition rather than on every offset event.
     */
    private boolean isHideToolbarView = false;
    public RelativeLayout rlNoData;
    public TextView clickRefresh;
    public TextView tvNoData;
    /**
     * Scroll threshold for onScrollChanged; it starts at two thirds of the screen width and is
     * replaced once the header has been laid out.
     */
    public int mHeight;
    public ImageView ivNoData;
    /**
     * The date is captured once in initToolbar, so pull-to-refresh reloads the same day even if
     * the date has changed since.
     */
    public Calendar calendar;
    public int month;
    public int day;
    public int year;
    public UserModelInIf userModelInIf;

    /**
     * Stores the lazy-load flag under the key "intent_boolean_lazyLoad" in the fragment's
     * arguments.
     */
    public static SchedulesFragment newInstance(boolean lazyLoad) {
        Bundle args = new Bundle();
        args.putBoolean("intent_boolean_lazyLoad", lazyLoad);
        SchedulesFragment fragment = new SchedulesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.home_schedule_fragment);
        ButterKnife.bind(this, getContentView());

        // The value returned by transparentStatusBar decides whether the placeholder that reserves
        // status-bar space is shown.
        if (transparentStatusBar(null)) {
            placeholderLayout.setVisibility(View.VISIBLE);
        } else {
            placeholderLayout.setVisibility(View.GONE);
        }
        userModelInIf = UserManager.getUserObject();
        // Without a user, initToolbar never runs, so the header views, adapter and listeners are
        // never created.
        if(userModelInIf == null || userModelInIf.user == null) btnAddTask.setVisibility(View.GONE);
        else {
            initToolbar();
            btnAddTask.setVisibility(View.VISIBLE);
        }
        rvScheduleList.setNestedScrollingEnabled(false);
        load.setVisibility(View.VISIBLE);
        // 未登录时没有创建头部布局
        if (rlNoData != null) {
            rlNoData.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The return value is ignored here; onCreateViewLazy calls this again and uses the result.
        transparentStatusBar(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override public void initToolbar() {
        // Calendar.MONTH is zero-based, so the request string adds 1 and does no zero padding; for
        // example March gives the month part "3", not "03".
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // The header must be added before the adapter is set, and it also creates the mRlTitle,
        // title and empty-state fields that the lines below and the callbacks use.
        rvScheduleList.addHeaderView(HeaderView());
        schedulesAdapter = new SchedulesAdapter();
        rvScheduleList.setAdapter(schedulesAdapter);
        getSchedules(year + "-" + (month + 1)  + "-" + day);
        mScrollView.setOnScrollListener(this);
        mScrollView.fullScroll(ScrollView.FOCUS_UP);
        // Integer division runs first: a width of 1080 gives 1080/3*2 = 720, and a width of 1000
        // gives 333*2 = 666.
        mHeight = ScreenUtil.getScreenWidth(getContext()) / 3 * 2;

        mRlTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed on its first call, so mHeight is measured once; API 15
                // and below only have the older removal method.
                if (Build.VERSION.SDK_INT <= 15) {
                    mRlTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    mRlTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                // For example, a header 600 px tall with a 100 px title gives a threshold of 500.
                mHeight = mRlTitle.getHeight() - titleSpaceName.getHeight();
            }
        });
        title.setText(CustomerApplication.getResString(R.string.today_schedule));
        titleSpaceName.setText(CustomerApplication.getResString(R.string.today_schedule));
        titleSpaceName.setVisibility(View.GONE);

        refreshLayout.setNeedLoadMore(false);
        refreshLayout.setNeedRefreshing(true);
        refreshLayout.setOnRefreshListener(new TalviliaOnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // The spinner stays for 2000 ms, and the schedules are requested only after it has
                // been closed.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                        getSchedules(year + "-" + (month + 1)  + "-" + day);
                    }
                }, 2000);
            }
        });
    }


    private View HeaderView(){
        // The layout is inflated without a parent; the fields it fills are used by getSchedules,
        // noData and onOffsetChanged, so this must run before any of them.
        LayoutInflater inflater = getLayoutInflater(null);
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.message_notifications_header, null, true);

        mRlTitle = (LinearLayout) view.findViewById(R.id.rl_title);
        title = (TextView) view.findViewById(R.id.space_name);
        subtitle = (TextView) view.findViewById(R.id.subtitle);
        rlNoData = (RelativeLayout) view.findViewById(R.id.no_data);
        tvNoData = (TextView) view.findViewById(R.id.tv_no_data);
        ivNoData = (ImageView) view.findViewById(R.id.iv_no_data);
        clickRefresh = (TextView) view.findViewById(R.id.click_refresh);
        // The empty-state link opens the same bottom add-schedule dialog that the add button
        // opens.
        clickRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AddScheduleDialog dialog = new AddScheduleDialog(getActivity());
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setWindowAnimations(R.style.common_dialog);
                dialog.show();
            }
        });
        return view;
    }

    @OnClick({R.id.btn_add_task, R.id.schedules_time})
    public void onButtonClick(View v) {
        switch (v.getId()) {
            // The add-button case falls through into the click_refresh case, so both IDs show the
            // dialog.
            case R.id.btn_add_task://日程
            case R.id.click_refresh:
                AddScheduleDialog dialog = new AddScheduleDialog(getActivity());
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setWindowAnimations(R.style.common_dialog);
                dialog.show();
                break;
            case R.id.schedules_time:
                ActivityManager.startMyScheduleActivity(getActivity());
                break;
        }
    }

    /**
     * Expects time in the form year-month-day that initToolbar builds; the result callback uses
     * header views and the adapter, so initToolbar must have set them up first.
     */
    final void getSchedules(String time) {
        getTalviliaApi().getSchedules(time).enqueue(new BaseListener<SchedulesModel>() {
            @Override
            public void result(SchedulesModel schedulesModel) {
                list = schedulesModel.getSchedules();
                mRlTitle.setVisibility(View.VISIBLE);
                // The argument to noData is inverted relative to its name: false shows the empty
                // panel and true hides it.
                if (list.size() == 0) {
                    noData(false);
                } else {
                    noData(true);
                }
                schedulesAdapter.notifyDataSetChanged();

            }

            @Override
            public void error(String code, String message) {
                // A server error only shows a toast and leaves the list and the empty panel as
                // they were, while a failure also shows the empty panel.
                Tips.showShort(getActivity(), message);
            }

            @Override
            public void failure(String errMsg) {
                Tips.showShort(getActivity(), errMsg);

                noData(false);
            }
        });

    }




    /**
     * Passing true hides the empty panel; passing false shows it and fills its text, button label
     * and image.
     */
    final void noData(boolean isNoData){
        if (isNoData) { //数据不为空
            rlNoData.setVisibility(View.GONE);
        } else {//无数据
            rlNoData.setVisibility(View.VISIBLE);
            clickRefresh.setVisibility(View.VISIBLE);
            tvNoData.setText(R.string.no_schedule);
            clickRefresh.setText(R.string.add_schedule);
            ivNoData.setImageResource(R.drawable.no_schedule);
        }
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        // With mHeight at 500, the pinned title appears once y passes 250 and hides again at 250
        // or below.
        if (y > mHeight / 2) {//当滚动到临界点是，显示titleView
            titleSpaceName.setVisibility(View.VISIBLE);
        } else {
            titleSpaceName.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void scanEvent(ScanEvent event){
        // Only the cached user object is updated; the button visibility and header set in
        // onCreateViewLazy do not change.
        userModelInIf = UserManager.getUserObject();
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // For example, with a range of 200, an offset of -200 gives a scale of 1 and shows the
        // title, and -100 gives 0.5 and hides it; with a range of 0 the scale is NaN or infinite,
        // and neither branch runs.
        int range = appBarLayout.getTotalScrollRange();
        int abs = Math.abs(verticalOffset);
        float scale = (float) abs / range;
        if (scale == 1.00f && isHideToolbarView) {
            title.setVisibility(View.VISIBLE);
            isHideToolbarView = !isHideToolbarView;
        } else if (scale < 1.0f && !isHideToolbarView) {
            title.setVisibility(View.GONE);
            isHideToolbarView = !isHideToolbarView;
        }
    }
    /**
     * Opens the screen for the schedule's type. Desk bookings use params.reservation_id and the
     * others use resource_id. Unmatched types, a null one too, do nothing. A null
     * schedule shows the deleted message.
     */
    public void onJump(SchedulesModel.SchedulesBean schedules) {
        if(schedules!=null) {
            if ("DeskReservationsDesk".equalsIgnoreCase(schedules.resource_type)) {
                ActivityManager.startStationReservationDetailsActivity(getActivity(), schedules.params.reservation_id + "");
            } else if ("visitor".equalsIgnoreCase(schedules.resource_type)) {
                ActivityManager.startAppointmentSuccessActivity(getActivity(), schedules.resource_id + "");
            } else if ("Reservation".equalsIgnoreCase(schedules.resource_type)) {
                ActivityManager.startMyMeetingRoomReservationDetailsActivity(getActivity(), schedules.resource_id + "");
            }else if("ActivityOrder".equalsIgnoreCase(schedules.resource_type)){
                // Activity orders open a web page whose address is built from resource_id followed
                // by "?" and passed through UrlConnectionUtil.getJavaScriptUrl.
                ActivityManager.startJavaScriptWebActivity(getActivity(), new Intent(), "", UrlConnectionUtil.getJavaScriptUrl(new StringBuffer("https://portal.example/user/activities/"+schedules.resource_id+"?")), "", "");
            }
        }else{
            Tips.showShort(getActivity(),CustomerApplication.getResString(R.string.message_has_deleted));
        }

    }

    /**
     * Binds each schedule to a row that shows its title, time span, a status dot, a type label
     * with icon, and a divider.
     */
    class SchedulesAdapter extends BaseAdapter {
        private SchedulesAdapter.ViewHolder viewHolder;
        /**
         * The current time in seconds, taken once when the adapter is built; it stays 0 if parsing
         * fails.
         */
        private    long time = 0;

        public SchedulesAdapter() {
            try {
                // The current time is formatted and then parsed back to milliseconds with the same
                // pattern, and the next line turns it into seconds to match start_at and end_at.
                time=TimeUtils.stringToLong(TimeUtils.getTime(new Date()), "yyyy-MM-dd HH:mm:ss");
                time/=1000;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            // A null list counts as empty, but getItem and getView read the list directly.
            return list == null? 0:list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position is used as the ID, so IDs are not stable across reloads.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final SchedulesModel.SchedulesBean schedules = list.get(i);
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_schedules_adapter_item, viewGroup, false);
                // viewHolder is a shared field and is only valid within the current getView call.
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (SchedulesAdapter.ViewHolder) view.getTag();
            }
            TextUtilTalvilia.setText(viewHolder.title, schedules.title);
            TextUtilTalvilia.setText(viewHolder.textTime, TimeUtils.getStrDate(schedules.getStart_at(), schedules.getEnd_at()));
            // For example, with time 1000: start 1200 gives green (not started), start 900 and end
            // 1100 give green (in progress), and end 950 gives gray; a time exactly equal to
            // start_at also gives gray.
            if(time<schedules.start_at){
                viewHolder.imgState.setBackgroundResource(R.drawable.bg_green_round);
            }else if(time>schedules.start_at&&time<schedules.end_at){
                viewHolder.imgState.setBackgroundResource(R.drawable.bg_green_round);
            }else{
                viewHolder.imgState.setBackgroundResource(R.drawable.bg_gray_round);
            }
            // Types are matched without regard to case; an unknown or null type gets an empty
            // label and the meeting icon.
            if("Reservation".equalsIgnoreCase(schedules.resource_type)){
                TextUtilTalvilia.setText(viewHolder.type, Utils.getResourceString(R.string.information_center_type, CustomerApplication.getResString(R.string.meeting)));
                viewHolder.image.setImageResource(R.drawable.img_icon_huiyishi);
            }else if("activity".equalsIgnoreCase(schedules.resource_type)){
                TextUtilTalvilia.setText(viewHolder.type, Utils.getResourceString(R.string.information_center_type, CustomerApplication.getResString(R.string.menu_doing)));
                viewHolder.image.setImageResource(R.drawable.img_icon_home_huodong);
            }else if("visitor".equalsIgnoreCase(schedules.resource_type)){
                TextUtilTalvilia.setText(viewHolder.type, Utils.getResourceString(R.string.information_center_type, CustomerApplication.getResString(R.string.visit)));
                viewHolder.image.setImageResource(R.drawable.img_icon_home_yuyue);
            }else if("DeskReservationsDesk".equalsIgnoreCase(schedules.resource_type)){
                TextUtilTalvilia.setText(viewHolder.type, Utils.getResourceString(R.string.information_center_type, CustomerApplication.getResString(R.string.working_place)));
                viewHolder.image.setImageResource(R.drawable.img_icon_gongw);
            }else{
                TextUtilTalvilia.setText(viewHolder.type, "");
                viewHolder.image.setImageResource(R.drawable.img_icon_huiyishi);
            }
            // The divider is hidden only under the last row, and it must be set both ways because
            // rows are recycled.
            if(i == list.size()-1){
                viewHolder.line.setVisibility(View.GONE);
            }else{
                viewHolder.line.setVisibility(View.VISIBLE);
            }
            // The listener is set again on every bind so that a recycled row opens the schedule it
            // currently shows.
            viewHolder.relative.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onJump(schedules);
                }
            });
            return view;
        }

        /**
         * Holds the row's views, found once per inflated row and kept in the view's tag.
         */
        public class ViewHolder {

            private ImageView image;
            private RelativeLayout relative;
            private TextView type;
            private TextView title;
            private TextView textTime;
            private ImageView imgState;
            private View line;

            public ViewHolder(View view) {
                line = view.findViewById(R.id.line);
                relative =  (RelativeLayout) view.findViewById(R.id.relative);
                image = (ImageView) view.findViewById(R.id.image);
                imgState = (ImageView) view.findViewById(R.id.img_state);
                textTime = (TextView) view.findViewById(R.id.text_time);
                type = (TextView) view.findViewById(R.id.type);
                title = (TextView) view.findViewById(R.id.title);
            }

        }

    }

}
