/*
 * Lists the user's visits at the current location, either invitations or requests as chosen by the
 * "type" extra, in pages of 20 with pull-to-refresh and load-more. getVisitors is the single
 * loader. The first load, a refresh and a refresh event ask for page 1 and replace the list;
 * load-more asks for the next page and appends. The adapter reads the shared list directly, and
 * tapping a row opens the appointment-success screen for that visit's id. An empty invitation list
 * sends the user to the invite screen instead.
 */
package io.talvilia.client.module.InviteVisitors;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import io.talvilia.client.R;
import io.talvilia.client.base.AppConstants;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.base.sliding.app.SwipeBackActivity;
import io.talvilia.client.bean.CircleTransform;
import io.talvilia.client.bean.LocationModel;
import io.talvilia.client.event.RefreshEvent;
import io.talvilia.client.utilnew.TimeUtils;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.model.visitor.VisitsModel;
import io.talvilia.client.util.ErrorUtil;
import io.talvilia.client.util.TextUtilTalvilia;
import io.talvilia.client.view.refreshlayout.RefreshLayout;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class MyLnviteVisitorsActivity extends SwipeBackActivity {
    @BindView(R.id.toolbar)
    RelativeLayout mToolBar;
    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.btn_add_task)
    Button btnAddTask;
    @BindView(R.id.rl_no_date)
    RelativeLayout rlNoDate;


    /**
     * Shared with the adapter, which renders it directly. Only getVisitors changes it, inside its
     * response callback.
     */
    List<VisitsModel> list = new ArrayList<>();
    /**
     * Page last asked for, starting at 1. It is reset to 1 on refresh and raised before each
     * load-more.
     */
    int currentPage = 1;
    MyLnviteVisitorsAdapter membersAdapter;

    private LocationModel locationModel;
    /**
     * Either "invite" or "request" from the intent. It picks the title, the add button and the
     * endpoint. Any other value gets no title and the invited list.
     */
    String type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_lnvite_visitors_activity);
        ButterKnife.bind(this);
        membersAdapter = new MyLnviteVisitorsAdapter();
        locationModel = CustomerApplication.getCurrentLocation();
        type = getIntent().getStringExtra("type");
        listView.setAdapter(membersAdapter);
        initListener();
        // Both views start hidden. The add button is shown only for invitations, and the empty
        // view only after a response with no items.
        rlNoDate.setVisibility(View.GONE);
        btnAddTask.setVisibility(View.GONE);
        if ("invite".equals(type)) {
            initTitleAndBack(mToolBar, CustomerApplication
                    .getResString(R.string.my_lnvite_visitors));
            btnAddTask.setVisibility(View.VISIBLE);

        }

        if ("request".equals(type)) {
            initTitleAndBack(mToolBar, CustomerApplication
                    .getResString(R.string.my_appointment));
        }
        // Only this first load shows the progress dialog explicitly; later loads come from
        // gestures or events. Every callback still dismisses it.
        showProgressDialog();
        getVisitors(currentPage, true);
    }


    private void initListener() {
        // Enables both gestures; the listener below sends both into getVisitors.
        refreshLayout.setNeedLoadMore(true);
        refreshLayout.setNeedRefreshing(true);
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                getVisitors(currentPage, true);
            }

            @Override
            public void onLoadMore() {
                // Load more appends the next page to the list.
                getVisitors(++currentPage, false);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // getItem reads the shared list at position i, so each row maps to one list entry.
                VisitsModel model = membersAdapter.getItem(i);
                if (model != null) {
                    ActivityManager.startAppointmentSuccessActivity(MyLnviteVisitorsActivity.this, model.id);
                }
            }
        });
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        if (event.isRefresh()) {
            currentPage = 1;
            getVisitors(currentPage, true);
        }
    }

    /**
     * When replace is true the response replaces the list; when false it is appended. Each call asks for
     * 20 items of the current location.
     */
    final void getVisitors(int page, final boolean replace) {
        // location_id comes from the current location read in onCreate. The page goes out as a
        // string; for example, load-more after page 1 sends "2".
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("location_id", locationModel.id);
        paramsMap.put("page", page + "");
        paramsMap.put("per_page", "20");
        // The request starts from the invited endpoint, so that endpoint is used unless type is
        // "request".
        Call<List<VisitsModel>> call = getTalviliaApi().getInvitedVisitors(paramsMap);
        if ("invite".equals(type)) {
            call = getTalviliaApi().getInvitedVisitors(paramsMap);
        }
        if ("request".equals(type)) {
            call = getTalviliaApi().getRequestedVisitors(paramsMap);
        }
        call.enqueue(new Callback<List<VisitsModel>>() {
            @Override
            public void onResponse(Call<List<VisitsModel>> call, Response<List<VisitsModel>> response) {
                if (response.isSuccessful()) {
                    // Cleared only after the response succeeds, so a failed refresh keeps the rows
                    // already shown.
                    if (replace) {
                        list.clear();
                    }
                    list.addAll(response.body());
                    // With no invitations at all, this screen is replaced by the invite screen. On
                    // load-more the list already holds earlier pages, so an empty extra page does
                    // not trigger this.
                    if ("invite".equals(type) && list.size() <= 0) {
                        ActivityManager.startLnviteVisitorsActivity(MyLnviteVisitorsActivity.this);
                        finish();
                        return;
                    }
                    // For any type other than an empty invite list, no items shows the no-data
                    // view in place of the list.
                    if (list.size() <= 0) {
                        rlNoDate.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        // The adapter is notified only when there are items; when the list is
                        // empty, the list view is hidden instead.
                        membersAdapter.notifyDataSetChanged();
                        rlNoDate.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                } else {
                    ErrorUtil.handleError(MyLnviteVisitorsActivity.this,
                            response);
                }
                // Both indicators are stopped on every outcome, since either gesture may have
                // started this call.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadMoreing(false);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<List<VisitsModel>> call, Throwable t) {
                dismissProgressDialog();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadMoreing(false);
                ErrorUtil.handleError(MyLnviteVisitorsActivity.this, t);
            }
        });
    }

    class MyLnviteVisitorsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public VisitsModel getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position serves as the id; the rows have no stable ids.
            return i;
        }

        /**
         * A single holder field for the whole adapter, reassigned on each getView call before it
         * is used.
         */
        private ViewHolder viewHolder;

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A row is inflated only when no recycled view is given. Its child views are looked up
            // once and kept in the view's tag.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(MyLnviteVisitorsActivity.this).inflate(R.layout.item_lnvite_visitors, viewGroup, false);
                viewHolder.name = (TextView) view.findViewById(R.id.name);
                viewHolder.state = (TextView) view.findViewById(R.id.state);
                viewHolder.time = (TextView) view.findViewById(R.id.time);
                viewHolder.place = (TextView) view.findViewById(R.id.place);
                viewHolder.icon = (ImageView) view.findViewById(R.id.icon);
                viewHolder.rlBackground = (RelativeLayout) view.findViewById(R.id.rl_background);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            VisitsModel visitsModel = getItem(i);
            if (visitsModel != null) {
                TextUtilTalvilia.setText(viewHolder.name, visitsModel.name);
                // The state supplies both the label and the row's background resource.
                TextUtilTalvilia.setText(viewHolder.state, visitsModel.state.name);

                viewHolder.rlBackground.setBackgroundResource(visitsModel.state.bgRes);

                if (visitsModel.location != null) {
                    TextUtilTalvilia.setText(viewHolder.place, visitsModel.location.name);
                }

                // Converts minutes since midnight to whole hours. For example, 1200 gives "20:00";
                // 1230 also gives "20:00" because integer division drops the minutes. Zero or less
                // shows no time.
                String time = visitsModel.expect_arrival_time > 0 ? visitsModel.expect_arrival_time / 60 + ":00" : "";

                // Re-formats the yyyy-MM-dd date with dots. If parsing fails, the trace is printed
                // and the time view keeps its previous text, which may come from a recycled row.
                try {
                    viewHolder.time.setText(TimeUtils.getTime(TimeUtils.stringToDate(
                            visitsModel.expect_arrival_date, "yyyy-MM-dd"), "yyyy.MM.dd") + " " + time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Uses the visitor's small avatar, otherwise the host's, otherwise the default
                // mail icon, and crops all of them to a circle. The mail icon also serves as the
                // placeholder and error image.
                if (visitsModel.visitor != null && !TextUtils.isEmpty(visitsModel.visitor.getAvatar(AppConstants.ImageSize.SMALL))) {
                    Glide.with(CustomerApplication.getContext())
                            .load(visitsModel.visitor.getAvatar(AppConstants.ImageSize.SMALL))
                            .placeholder(R.drawable.img_icon_mail)
                            .error(R.drawable.img_icon_mail)
                            .transform(new CircleTransform(CustomerApplication.getContext()))
                            .into(viewHolder.icon);
                } else if (visitsModel.host != null && !TextUtils.isEmpty(visitsModel.host.getAvatar(AppConstants.ImageSize.SMALL))) {
                    Glide.with(CustomerApplication.getContext())
                            .load(visitsModel.host.getAvatar(AppConstants.ImageSize.SMALL))
                            .placeholder(R.drawable.img_icon_mail)
                            .error(R.drawable.img_icon_mail)
                            .transform(new CircleTransform(CustomerApplication.getContext()))
                            .into(viewHolder.icon);
                } else {
                    Glide.with(CustomerApplication.getContext())
                            .load(R.drawable.img_icon_mail)
                            .transform(new CircleTransform(CustomerApplication.getContext()))
                            .into(viewHolder.icon);
                }
            }
            return view;
        }

        class ViewHolder {
            RelativeLayout rlBackground;
            TextView name;
            TextView state;
            TextView time;
            TextView place;
            ImageView icon;
        }
    }

    /**
     * Opens the invite screen. The button is visible only for the invitation list.
     */
    @OnClick(R.id.btn_add_task)
    public void onClick() {
        ActivityManager.startLnviteVisitorsActivity(this);
    }
}
