/*
 * Shows a personal center tab: the user's name and introduction, an avatar, an unpaid-invoice
 * banner, and paged grids of tools. There is one default tool set, plus one set for each
 * organization that has tools. The view is built lazily from the home data cached in UserManager.
 * getUserInfo() fetches fresh home data, stores it back in UserManager and redraws through
 * updateUi(). The fragment stays registered on EventBus from onCreate to onDestroy. A ScanEvent
 * with a signed-in user, or a RefreshEvent that asks for a refresh, triggers that fetch. Row and
 * tool clicks open other screens only when a user is loaded; otherwise they open login.
 */
package io.talvilia.client.module.main.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import io.talvilia.client.R;
import io.talvilia.client.api.ApiService;
import io.talvilia.client.base.AppConstants;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.base.LazyFragment;
import io.talvilia.client.bean.CircleTransform;
import io.talvilia.client.event.RefreshEvent;
import io.talvilia.client.event.ScanEvent;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.HomeModel;
import io.talvilia.client.model.OrganizationModel;
import io.talvilia.client.model.SpacesModel;
import io.talvilia.client.model.ToolModel;
import io.talvilia.client.model.UserModelInIf;
import io.talvilia.client.module.main.activity.PersonalCenterAdapter;
import io.talvilia.client.module.serviceProvider.adapter.ClassificationAdapter;
import io.talvilia.client.module.serviceProvider.adapter.ServiceProviderAdapter;
import io.talvilia.client.util.ScreenUtil;
import io.talvilia.client.util.TextUtilTalvilia;
import io.talvilia.client.service.TalviliaApiServiceGenerator;
import io.talvilia.client.util.Tips;
import io.talvilia.client.utilnew.PersonalCenterUtil;
import io.talvilia.client.utilnew.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalCenterFragment extends LazyFragment {

    private ServiceProviderAdapter adapter;
    @BindView(R.id.placeholder_layout)
    LinearLayout placeholderLayout;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.introduction)
    TextView introduction;
    @BindView(R.id.image_view)
    ImageView imageView;
    @BindView(R.id.did_not_pay_to_view)
    RelativeLayout didNotPayToView;
    @BindView(R.id.integral_history)
    TextView integralHistory;
    @BindView(R.id.bt_online_booking)
    TextView btOnlineBooking;
    @BindView(R.id.rl_enterprise_tools)
    LinearLayout rlEnterpriseTools;
    @BindView(R.id.classification)
    ViewPager classification;
    @BindView(R.id.points)
    LinearLayout points;
    @BindView(R.id.ll_enterprise_tools)
    LinearLayout llEnterpriseTools;
    /**
     * The number of tools per grid page. initTools splits a tool list into pages of this size.
     */
    private int mPageSize = 4;//每页显示的最大的数量
    /**
     * The latest home data, taken from the UserManager cache or from the fetch. The click handlers
     * and getSalesCustomersModel read it.
     */
    private HomeModel homeModel;
    /**
     * The page count of the most recent initTools call. It is overwritten for each tool set, so
     * after initData it holds the count for the last set built.
     */
    int totalPage;
    /**
     * Read once when the view is created. updateUi takes the virtual currency name for the history
     * label from it.
     */
    private SpacesModel spacesModel;
    /**
     * Re-read on ScanEvent and RefreshEvent. The login checks in the click handlers test this
     * field.
     */
    private UserModelInIf user;

    public static PersonalCenterFragment newInstance(boolean lazyLoad) {
        // The arguments are attached with setArguments, so the framework keeps them if it
        // recreates the fragment.
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_boolean_lazyLoad", lazyLoad);
        PersonalCenterFragment fragment = new PersonalCenterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initToolbar() {
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.personal_center_fragment);
        // Binding has to follow setContentView, because the annotated ids are looked up in that
        // content view.
        ButterKnife.bind(this, getContentView());
        if (transparentStatusBar(null)) {
            placeholderLayout.setVisibility(View.VISIBLE);
        } else {
            placeholderLayout.setVisibility(View.GONE);
        }
        // The tools are built before the login state is read. Login is checked only when a tool is
        // tapped.
        initData();
        user = UserManager.getUserObject();
        spacesModel = CustomerApplication.getCurrentSpace();
        // Signed out: the tab shows a welcome line, hides the avatar and shows the booking button.
        // A signed-in user gets name and avatar only from updateUi.
        if (user == null || user.user == null) {
            // 未登录
            TextUtilTalvilia.setText(userName, Utils.getResourceString(R.string.welcome, CustomerApplication.getResString(R.string.app_name)));
            imageView.setVisibility(View.GONE);
            btOnlineBooking.setVisibility(View.VISIBLE);
        }
        // Only cached data is used here. No request is made while the view is created; getUserInfo
        // runs only from the event handlers.
        homeModel = UserManager.getHomeModel();
        if (homeModel != null) {
            updateUi(homeModel);
        }
        // The banner shows when the home data has at least one invoice. It is hidden for a null
        // model, a null list or an empty list.
        if (homeModel != null && homeModel.invoices != null && homeModel.invoices.size() > 0) {
            didNotPayToView.setVisibility(View.VISIBLE);
        } else {
            didNotPayToView.setVisibility(View.GONE);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible, the cache is read again so the banner follows data
        // fetched elsewhere. The null check covers a hint that arrives before the lazy view
        // exists.
        if (isVisibleToUser) {
            if (didNotPayToView != null) {
                homeModel = UserManager.getHomeModel();
                if (homeModel != null && homeModel.invoices != null && homeModel.invoices.size() > 0) {
                    didNotPayToView.setVisibility(View.VISIBLE);
                } else {
                    didNotPayToView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The default tools fill the layout's own pager. Each organization with at least one tool adds
     * an inflated block with its name and pager to llEnterpriseTools, in list order. An
     * organization with no tools adds nothing.
     */
    private void initData() {
        //默认工具展示
        List<ToolModel> defaultTools = PersonalCenterUtil.addData();
        initTools(classification, defaultTools, points);

        //企业工具
        List<OrganizationModel> organizations = UserManager.getOrganizations();
        if (organizations != null && organizations.size() > 0) {
            for (OrganizationModel organizationModel : organizations) {
                List<ToolModel> organizationTools = PersonalCenterUtil.addData(organizationModel);
                if (organizationTools.size() > 0) {
                    View inflate = View.inflate(getContext(), R.layout.enterprise_tools, null);
                    ViewPager mClassification = (ViewPager) inflate.findViewById(R.id.vp_enterprise_tools);
                    TextView mEnterprise_name = (TextView) inflate.findViewById(R.id.enterprise_name);
                    LinearLayout showLl = (LinearLayout) inflate.findViewById(R.id.points_enterprise_tools);
                    mEnterprise_name.setText(organizationModel.name);
                    //初始化数据
                    initTools(mClassification, organizationTools, showLl);
                    //添加view
                    llEnterpriseTools.addView(inflate);


                }
            }
        }

    }


    /**
     * Builds one GridView per page. Each grid is given the whole list with its page index and the
     * page size, and PersonalCenterAdapter picks the slice to show. An empty list gives zero
     * pages, an empty pager and a hidden dot row.
     */
    public void initTools(ViewPager classification, List<ToolModel> tools, ViewGroup show) {
        //计算一共有几页
        totalPage = (int) Math.ceil(tools.size() * 1.0 / mPageSize);
        List<View> list = new ArrayList<>();
        for (int i = 0; i < totalPage; i++) {
            GridView view = (GridView) View.inflate(getContext(), R.layout.personal_center_grid_view, null);
            view.setAdapter(new PersonalCenterAdapter(getContext(), tools, i, mPageSize));
            //设置监听
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    // The tool is looked up through this grid's own adapter, not in the tools list.
                    Object adapter = view.getAdapter();
                    if (adapter instanceof PersonalCenterAdapter) {
                        PersonalCenterAdapter personalCenterAdapter = (PersonalCenterAdapter) adapter;
                        ToolModel toolModel = (ToolModel) personalCenterAdapter.getItem(position);
                        onItemClickListener(toolModel);
                    }

                }
            });
            //将view对象存放在集合中
            list.add(view);
        }

        //生成适配对象
        ClassificationAdapter classificationAdapter = new ClassificationAdapter(list);
        //设置ViewPager的适配器
        classification.setAdapter(classificationAdapter);
        // All dots of this pager share one square size, taken from the same dimension for width
        // and height.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ScreenUtil.dip2px(getResources().getDimension(R.dimen.dp_6)), ScreenUtil.dip2px(getResources().getDimension(R.dimen.dp_6)));


        // Dots are shown only when there is more than one page. One page or none hides the row.
        if (totalPage > 1) {
            // The page listener reads imageviews.length rather than totalPage. This keeps each
            // pager's dots right even after later calls overwrite totalPage.
            ImageView[] imageviews = new ImageView[totalPage];
            show.setVisibility(View.VISIBLE);
            for (int i = 0; i < totalPage; i++) {
                //初始化每个ImageView
                imageviews[i] = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.item_pointer_personal_center, null);

                // The first dot starts selected because a new pager shows page 0.
                if (i == 0) {//当前页为第一页时  将小圆点设置为选中
                    imageviews[i].setSelected(true);
                } else {
                    imageviews[i].setSelected(false);
                }

                imageviews[i].setLayoutParams(layoutParams);
                show.addView(imageviews[i]);
            }

            //页面切换的时候改变指示点
            classification.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Exactly one dot ends up selected: the one whose index matches the new page.
                    for (int i = 0; i < imageviews.length; i++) {
                        //遍历所有的指示图标，如果当前索引和正在显示的图标索引一致则设置为选中
                        imageviews[i].setSelected(i == position);

                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            show.setVisibility(View.GONE);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration runs from creation to destruction, whether or not the view exists. That is
        // why the event handlers null-check views.
        EventBus.getDefault().register(this);
        transparentStatusBar(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Each view is null-checked because this also runs from the network callback in getUserInfo,
     * and the avatar also needs the activity, which that answer may outlive.
     */
    final void updateUi(HomeModel homeModel) {
        if (homeModel.user != null) {
            if (userName != null) {
                // The nickname is shown when it is set; a null or empty nickname falls back to the
                // plain name.
                if (TextUtils.isEmpty(homeModel.user.nickname)) {
                    userName.setText(homeModel.user.name);
                } else {
                    userName.setText(homeModel.user.nickname);
                }
            }

            if (introduction != null) {
                // Builds the introduction from the first organization's name and the user's title.
                // For example, "Studio" and "Designer" give "Studio | Designer", only a title
                // gives "Designer", and neither gives an empty line.
                StringBuffer stringBuffer = new StringBuffer();
                if (homeModel.organizations != null && homeModel.organizations.size() > 0) {
                    stringBuffer.append(homeModel.organizations.get(0).name);
                }
                if (!TextUtils.isEmpty(homeModel.user.title)) {
                    if (!TextUtils.isEmpty(stringBuffer)) {
                        stringBuffer.append(" | ");
                    }
                    stringBuffer.append(homeModel.user.title);
                }
                introduction.setText(stringBuffer.toString());
            }

            if (imageView != null && getActivity() != null) {
                // Glide is given the application context, so the load is not tied to the
                // activity's lifecycle. The same drawable covers both the loading and error
                // states, and the image is cropped to a circle.
                Glide.with(getActivity().getApplicationContext())
                        .load(homeModel.user.getAvatar(AppConstants.ImageSize.SMALL))
                        .placeholder(R.drawable.img_icon_quehsng)
                        .error(R.drawable.img_icon_quehsng)
                        .transform(new CircleTransform(getContext()))
                        .into(imageView);
            }
        }
        // The history label becomes the currency name followed by the history string. Without a
        // name, the label keeps its layout text.
        if (spacesModel != null && spacesModel.settings != null && !TextUtils.isEmpty(spacesModel.settings.getVirtual_currency_name())) {
            integralHistory.setText(spacesModel.settings.getVirtual_currency_name() + CustomerApplication.getResString(R.string.history));
        }
    }

    /**
     * Runs asynchronously through enqueue. A failure or an empty body is ignored, so the cached
     * data and the current view stay as they were.
     */
    private void getUserInfo() {
        Map<String, String> params = new HashMap<>();
        // The "includes" parameter comes from AppConstants.INCLUDES.
        params.put("includes", AppConstants.INCLUDES);
        TalviliaApiServiceGenerator.createRxService(ApiService.class)
                .getHomeByParams(params)
                .enqueue(new Callback<HomeModel>() {
                    @Override
                    public void onResponse(Call<HomeModel> call, Response<HomeModel> response) {
                        HomeModel homeModel = response.body();
                        if (homeModel != null) {
                            PersonalCenterFragment.this.homeModel = homeModel;
                            // The data is written back to UserManager, so setUserVisibleHint and a
                            // later view creation read the new data.
                            UserManager.setHomeModel(homeModel);

                            if (didNotPayToView == null) {
                                // The tab's views are not made yet: they read the cached data then.
                            } else if (homeModel.invoices != null && homeModel.invoices.size() > 0) {
                                didNotPayToView.setVisibility(View.VISIBLE);
                            } else {
                                didNotPayToView.setVisibility(View.GONE);
                            }

                            updateUi(homeModel);
                        }

                    }

                    @Override
                    public void onFailure(Call<HomeModel> call, Throwable t) {
                    }
                });
    }


    @OnClick({R.id.personal_center, R.id.rl_wealth, R.id.rl_my_appointment, R.id.rl_integral_history, R.id.rl_my_schedule,
            R.id.rl_my_team, R.id.did_not_pay_to_view,R.id.red_shut_down})
    public void onClick(View view) {
        // Every id here needs a signed-in user. Any other id in the switch does nothing.
        if (user != null && user.user != null) {
            switch (view.getId()) {
                case R.id.personal_center:
                    ActivityManager.startPersonalHomePageActivity(getActivity(), user.user.id);
                    break;
                case R.id.rl_wealth://钱包
                    ActivityManager.startWealthPageActivity(getActivity());
                    break;
                case R.id.rl_my_appointment://预约
                    ActivityManager.startMyLnviteVisitorsActivity(getActivity(), "request");
                    break;
                case R.id.rl_integral_history://积分历史
                    ActivityManager.startMyIntegralActivity(getActivity());
                    break;
                case R.id.rl_my_schedule://我的日程
                    ActivityManager.startMyScheduleActivity(getActivity());
                    break;
                case R.id.rl_my_team://我的团队
                    if (UserManager.getOrganization() != null) {
                        ActivityManager.startMyTeamActivity(getActivity());
                    } else {
                        Tips.showShort(getActivity(), CustomerApplication.getResString(R.string.not_company));
                    }
                    break;
                case R.id.did_not_pay_to_view://待支付账单
                    // Opening the banner hides it and shows the details of the first invoice only.
                    didNotPayToView.setVisibility(View.GONE);
                    if (homeModel.invoices != null && homeModel.invoices.size() > 0) {
                        ActivityManager.startMyMeetingRoomOrderDetailsActivity(getActivity(), homeModel.invoices.get(0).id);
                    }
                    break;
                case R.id.red_shut_down:
                    // The close button only hides the banner. The next visibility change or fetch
                    // shows it again if invoices remain.
                    didNotPayToView.setVisibility(View.GONE);
                    break;
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("login_source", "tourists");
            ActivityManager.startEnterTheLoginActivity(getActivity(), bundle);
        }
    }

    @OnClick({R.id.rl_my_set})
    public void onSettingsClick(View view) {
        // Settings open without a login check, unlike the rows in onClick.
        switch (view.getId()) {
            case R.id.rl_my_set:
                ActivityManager.startPersonalSettingsActivity(getContext());
                break;
        }
    }


    /**
     * This uses EventBus's default thread mode, so it runs on the thread that posted the event,
     * unlike the MAIN-mode handler below.
     */
    @Subscribe
    public void scanEvent(ScanEvent event) {
        // Views are null-checked because this handler can run before the lazy view is created. A
        // signed-in user gets the avatar instead of the booking button, and then a fetch.
        user = UserManager.getUserObject();
        if (user != null && user.user != null) {
            if (btOnlineBooking != null) {
                btOnlineBooking.setVisibility(View.GONE);
            }
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
            }
            getUserInfo();
        } else {
            TextUtilTalvilia.setText(userName, Utils.getResourceString(R.string.welcome, CustomerApplication.getResString(R.string.app_name)));
            if (btOnlineBooking != null) {
                btOnlineBooking.setVisibility(View.VISIBLE);
            }
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
        }
    }


    public void onItemClickListener(ToolModel toolModel) {
        if (user != null && user.user != null) {

            // Tool ids are compared as strings. "1" and "4" open the same reservation order list.
            // "6", "7" and "8" need a sales customer for the tool's organization and do nothing
            // without one. An unknown id does nothing.
            switch (toolModel.id) {
                case "1"://会议预定
                    ActivityManager.startMyOrderActivity(getActivity(), "reservation",CustomerApplication.getResString(R.string.meeting_scheduled));
                    break;
                case "2": // 购买产品
                    ActivityManager.startMyOrderActivity(getActivity(), "product_reservation", CustomerApplication.getResString(R.string.mall_orders));
                    break;
                case "3": // 活动中心
                    ActivityManager.startMyOrderActivity(getActivity(), "activity", CustomerApplication.getResString(R.string.active_orders));
                    break;
                case "4":  // 会议室预订
                    ActivityManager.startMyOrderActivity(getActivity(), "reservation", CustomerApplication.getResString(R.string.meeting_scheduled));
                    break;
                case "5": // 企业管理
                    ActivityManager.startOrganizationTeamDetailActivity(getActivity(), toolModel.orgId);
                    break;
                case "6": // 账单管理
                    HomeModel.SalesCustomersModel salesCustomersModel = getSalesCustomersModel(toolModel.orgId);
                    if (salesCustomersModel != null) {
                        ActivityManager.startMyOrderActivity(getActivity(), "contract",CustomerApplication.getResString(R.string.bill_management), salesCustomersModel.id);
                    }
                    break;
                case "7": // 客戶管理
                    HomeModel.SalesCustomersModel leaseSalesCustomersModel = getSalesCustomersModel(toolModel.orgId);
                    if (leaseSalesCustomersModel != null) {
                        ActivityManager.startLeaseManagementActivity(getActivity(), leaseSalesCustomersModel.id);
                    }
                    break;
                case "8": // 个人支付
                    HomeModel.SalesCustomersModel paymentSalesCustomersModel = getSalesCustomersModel(toolModel.orgId);
                    if (paymentSalesCustomersModel != null) {
                        ActivityManager.startMyOrderActivity(getActivity(), "personal", CustomerApplication.getResString(R.string.enterprise_payment_order), paymentSalesCustomersModel.id);
                    }
                    break;
                case "9": // 工位预定
                    ActivityManager.startMyOrderActivity(getActivity(), "desk_reservation",  CustomerApplication.getResString(R.string.place_reservation_order));
                    break;
                case "10":// 兑换礼品
                    ActivityManager.startMyOrderActivity(getActivity(), "point_plan",  CustomerApplication.getResString(R.string.integral_order));
                    break;
                case "11": // 全部订单
                    // An empty order type is passed for the all-orders list.
                    ActivityManager.startMyOrderActivity(getActivity(), "", CustomerApplication.getResString(R.string.all_orders));
                    break;
                case "12": // 快印订单
                    ActivityManager.startMyOrderActivity(getActivity(), "print_reservation",  CustomerApplication.getResString(R.string.print_order));
                    break;
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("login_source", "tourists");
            ActivityManager.startEnterTheLoginActivity(getActivity(), bundle);
        }
    }


    /**
     * Matches orgId against each sales customer's foreign_id, converted with String.valueOf; for
     * example, "42" matches 42. The loop does not stop at a match, so the last match wins. It
     * returns null with no home data, no list, an empty orgId or no match.
     */
    public HomeModel.SalesCustomersModel getSalesCustomersModel(String orgId) {
        HomeModel.SalesCustomersModel salesCustomersModel = null;
        if (homeModel != null && homeModel.sales_customers != null && !TextUtils.isEmpty(orgId)) {
            for (HomeModel.SalesCustomersModel sales_customers : homeModel.sales_customers) {
                if (orgId.equals(String.valueOf(sales_customers.foreign_id))) {
                    salesCustomersModel = sales_customers;
                }
            }
        }
        return salesCustomersModel;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent refreshEvent) {
        // When a refresh is asked for, the user is re-read and a fetch is made whether or not a
        // user is signed in.
        if (refreshEvent.isRefresh()) {
            user = UserManager.getUserObject();
            getUserInfo();
        }


    }

}
