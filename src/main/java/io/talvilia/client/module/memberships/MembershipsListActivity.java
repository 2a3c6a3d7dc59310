/*
 * Shows the membership plans as a single-choice list and passes the chosen plan on. onCreate takes
 * the plans from the cache under "list", or fetches them through getMemberships when there are
 * none, and in both cases marks the first plan as selected. The adapter reads and writes the
 * activity's membershipsModels and selectorMemberships, so a tap on a row changes the plan that
 * the button handler later reads. The button either returns the plan as the result to a caller
 * whose "source" extra is "RegisteredActivity", or opens the payment screen with it. On every
 * other way out, onDestroy posts a finishing MembersFinishEventType.
 */
package io.talvilia.client.module.memberships;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.talvilia.client.R;
import io.talvilia.client.event.MembersFinishEventType;
import io.talvilia.client.event.ScanEvent;
import io.talvilia.client.base.BaseCompatActivity;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.utilnew.TimeUtils;
import io.talvilia.client.utilnew.PointsPayUtil;
import io.talvilia.client.utilnew.Utils;
import io.talvilia.client.model.MembershipsModel;
import io.talvilia.client.util.ErrorUtil;
import io.talvilia.client.util.Tips;
import io.talvilia.client.view.NoScrollListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.elvishew.xlog.XLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MembershipsListActivity extends BaseCompatActivity {

    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.placeholder_layout)
    LinearLayout placeholderLayout;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.login_button)
    Button loginButton;
    @BindView(R.id.membership_list)
    NoScrollListView ListView;
    @BindView(R.id.cb_membership)
    CheckBox checkBox;
    /**
     * Plan list shared with the adapter. It stays null until the cache or the network fills it,
     * and getCount treats null as zero rows.
     */
    List<MembershipsModel> membershipsModels;
    /**
     * Plan the button hands on. It is also flagged through isSelector so its row draws as chosen,
     * and it stays null only while no plan is loaded.
     */
    MembershipsModel selectorMemberships;

    MembershipsListAdapter adapter;
    /**
     * Stays true unless the selection was handed back to the caller. While true, onDestroy posts a
     * finishing MembersFinishEventType.
     */
    private boolean isDestroy = true;
    /**
     * Starting state for both the agreement checkbox and the button. It is read only in onCreate;
     * later changes reach the button through the checkbox listener.
     */
    boolean isAgreed = true;
    private String strTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memberships_list_activity);
        ButterKnife.bind(this);
        if (transparentStatusBar(null)) {
            placeholderLayout.setVisibility(View.VISIBLE);
        } else {
            placeholderLayout.setVisibility(View.GONE);
        }
        initTitleAndBack(toolbar, "");
        strTitle = getIntent().getStringExtra("title");
        // Cached plans are used as they are. When there are none, getMemberships below fills the
        // list.
        membershipsModels = cache.getAsList(CustomerApplication.getContext(), "list");
        // A non-empty "title" extra fills the title view. INVISIBLE hides the toolbar but keeps
        // its space in the layout.
        if (!TextUtils.isEmpty(strTitle)) {
            title.setText(strTitle);
            toolbar.setVisibility(View.INVISIBLE);
        }
        // Preselects the first plan so the button works without a tap. For example, three cached
        // plans leave plan 0 flagged and held in selectorMemberships.
        if (membershipsModels != null && membershipsModels.size() > 0) {
            selectorMemberships = membershipsModels.get(0);
            selectorMemberships.isSelector = true;
        }
        // The fetch is asynchronous and its callback runs later on the main thread. By then the
        // adapter below has been assigned, so the callback's notifyDataSetChanged finds it.
        if (membershipsModels == null || membershipsModels.size() == 0)
            getMemberships();

        adapter = new MembershipsListAdapter(this);
        ListView.setAdapter(adapter);
        scrollView.smoothScrollTo(0, 20);
        // The button starts enabled with the box ticked. Unticking disables it, so a plan can be
        // confirmed only while the box is ticked.
        loginButton.setEnabled(isAgreed);
        checkBox.setChecked(isAgreed);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                loginButton.setEnabled(isChecked);
            }
        });
    }

    @Subscribe
    public void scanEvent(ScanEvent event) {
        if (event.isFinish()) {
            finish();
        }
    }

    /**
     * Both handlers share a name but take different event types, so EventBus delivers each type to
     * its own handler.
     */
    @Subscribe
    public void scanEvent(MembersFinishEventType event) {
        if (event.isFinish()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the rest of the flow unless a result was handed back to the caller
        if (isDestroy) {
            EventBus.getDefault().post(new MembersFinishEventType(true));
        }
    }


    /**
     * Binds each plan to a memberships_item row. A tap on a row turns into a single selection by
     * rewriting isSelector across the whole list.
     */
    class MembershipsListAdapter extends BaseAdapter {

        private Activity activity;
        /**
         * Holder of the row bound most recently. It is only used within a single getView call.
         */
        private ViewHolder viewHolder;

        public MembershipsListAdapter(Activity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return membershipsModels == null ? 0 : membershipsModels.size();
        }

        @Override
        public MembershipsModel getItem(int i) {
            return membershipsModels.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final MembershipsModel membershipsModel = membershipsModels.get(position);
            // A recycled row carries its holder in its tag, so findViewById runs only when a row
            // is first inflated.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(activity).inflate(R.layout.memberships_item, viewGroup, false);
                viewHolder.relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
                viewHolder.title = (TextView) view.findViewById(R.id.title);
                viewHolder.description = (TextView) view.findViewById(R.id.description);
                viewHolder.price = (TextView) view.findViewById(R.id.price);
                viewHolder.time = (TextView) view.findViewById(R.id.time);
                viewHolder.imgSelector = (ImageView) view.findViewById(R.id.img_selector);
                view.setTag(viewHolder);
            } else
                viewHolder = (ViewHolder) view.getTag();

            if (membershipsModel != null) {
                viewHolder.title.setText(membershipsModel.title);
                viewHolder.description.setText(membershipsModel.description);
                // The price goes through PointsPayUtil.formatPrice and into the price_min string.
                viewHolder.price.setText(Utils.getResourceString(R.string.price_min, PointsPayUtil.formatPrice(membershipsModel.price)));
                // The period shown runs from today to the date TimeUtils.increaseMonth gives for 1. It is the
                // same for every plan.
                viewHolder.time.setText(Utils.getResourceString(R.string.price_min1, TimeUtils.getTime(new Date(), "yyyy.MM.dd"), TimeUtils.increaseMonth(new Date(), 1, "yyyy.MM.dd")));
                // A new listener is set on each bind, so a recycled row acts on the position it
                // now shows.
                viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sets the tapped plan's flag and clears every other one. For example,
                        // tapping row 2 of 3 leaves the flags false, false, true and
                        // selectorMemberships on plan 2. notifyDataSetChanged then redraws each
                        // row's selector image.
                        for (int i = 0; i < membershipsModels.size(); i++) {
                            if (i == position) {
                                selectorMemberships = membershipsModels.get(i);
                                membershipsModels.get(i).isSelector = true;
                            } else {
                                membershipsModels.get(i).isSelector = false;
                            }
                        }
                        notifyDataSetChanged();
                    }
                });
                // The image's selected state follows isSelector, so only the flagged row shows as
                // chosen.
                viewHolder.imgSelector.setSelected(membershipsModel.isSelector);
            }
            return view;
        }

        class ViewHolder {
            RelativeLayout relativeLayout;
            TextView title;
            TextView description;
            TextView price;
            TextView time;
            ImageView imgSelector;
        }
    }

    @OnClick({R.id.login_button, R.id.membership_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.membership_agreement:
                // Opens the agreement page in the app's web screen. The selection is left as it
                // is.
                ActivityManager.startJavaScriptWebActivity(this, new Intent(), "", "https://media.example/static/membership_agreement/index.html", "", "");
                break;
            case R.id.login_button:
                // With no plans loaded nothing is preselected, so an error tip is shown rather
                // than passing on null.
                if (selectorMemberships == null) {
                    Tips.showErrorShort(this, CustomerApplication.getResString(R.string.select_member_type1));
                    return;
                }
                Intent intent = getIntent();
                // The plan goes into a Bundle under "selector_memberships" for either destination.
                Bundle bundle = new Bundle();
                bundle.putSerializable("selector_memberships", selectorMemberships);

                // Only a caller marked "RegisteredActivity" gets the plan back as the result. Any
                // other caller is sent on to the payment screen with the bundle.
                if (intent != null && "RegisteredActivity".equals(intent.getStringExtra("source"))) {
                    setResult(Activity.RESULT_OK, intent);
                    intent.putExtras(bundle);
                    // Keeps onDestroy from posting the finishing MembersFinishEventType on this path.
                    isDestroy = false;
                    finish();
                } else {
                    ActivityManager.toMembershipsPay(this, bundle);
                }
                break;
        }
    }

    private void getMemberships() {
        getTalviliaApi().getMemberships("13248").enqueue(new Callback<List<MembershipsModel>>() {

            @Override
            public void onResponse(Call<List<MembershipsModel>> call, Response<List<MembershipsModel>> response) {
                // A successful reply replaces the list contents, creating the list if the cache
                // gave none. It then preselects the first plan, as onCreate does.
                if (response.isSuccessful()) {
                    scrollView.smoothScrollTo(0, 20);
                    if (membershipsModels == null) {
                        membershipsModels = new ArrayList<>();
                    }
                    // Clearing before addAll keeps the same list object the adapter reads, while
                    // dropping any earlier rows.
                    membershipsModels.clear();
                    membershipsModels.addAll(response.body());
                    if (membershipsModels != null && membershipsModels.size() > 0) {
                        selectorMemberships = membershipsModels.get(0);
                        selectorMemberships.isSelector = true;
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ErrorUtil.handleError(MembershipsListActivity.this, response);
                }
                // dismissProgressDialog runs after both a success and an error reply.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<List<MembershipsModel>> call, Throwable t) {
                XLog.e("登录失败", t);
                dismissProgressDialog();
                ErrorUtil.handleError(MembershipsListActivity.this, t);
            }
        });
    }
}
