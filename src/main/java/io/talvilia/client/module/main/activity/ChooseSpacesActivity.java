/*
 * Decides where a signed-in user goes next, based on the spaces in UserManager's user object. With
 * no user it goes back to login, with no spaces it shows a message, and when the choice can be
 * skipped it sends the user on at once. Otherwise initView lists the spaces. A tap sets a current
 * space holding just that id, uploads the device token and calls getHome. getHome stores the
 * returned space, user and home, posts a successful ScanEvent and routes the same way the onCreate
 * skip path does. A "tourists" login source instead goes through getLocationDetail, which stores
 * the first location and then finishes.
 */
package io.talvilia.client.module.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.talvilia.client.R;
import io.talvilia.client.api.ApiService;
import io.talvilia.client.event.ScanEvent;
import io.talvilia.client.base.AppConstants;
import io.talvilia.client.base.BaseCompatActivity;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.bean.LocationModel;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.utilnew.CustomizedConfiguration;
import io.talvilia.client.utilnew.EquipmentInformationUtil;
import io.talvilia.client.utilnew.Utils;
import io.talvilia.client.model.HomeModel;
import io.talvilia.client.model.SpacesModel;
import io.talvilia.client.model.UserModelInIf;
import io.talvilia.client.module.main.adapter.ChooseSpaseAdapter;
import io.talvilia.client.service.TalviliaApiServiceGenerator;
import io.talvilia.client.util.ErrorUtil;
import io.talvilia.client.util.Tips;
import io.talvilia.client.view.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.elvishew.xlog.XLog;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * After sign-in, lets the user pick a space. The choice is skipped when there is only one space or
 * CustomizedConfiguration.isSkipSpaceChoice() is true.
 */
public class ChooseSpacesActivity extends BaseCompatActivity {

    @BindView(R.id.m_members_spaces_title) TextView spacesTitle;
    @BindView(R.id.m_members_spaces_title1) TextView spacesTitle1;
    @BindView(R.id.m_members_spaces_more) NoScrollListView mMoreSpaces;
    @BindView(R.id.more) LinearLayout more;
    @BindView(R.id.m_more_icon) ImageView mMoreIcon;
    @BindView(R.id.m_more) TextView mMoreText;
    @BindView(R.id.m_members_spaces) NoScrollListView mMembersSpaces;
    private ChooseSpaseAdapter membersAdapter;
    /**
     * The spaces in the main list, filled from user.spaces in onCreate.
     */
    List<SpacesModel> spaces = new ArrayList<>();
    /**
     * Backs the collapsible "more" list. initView shows that section only when this list has
     * entries.
     */
    List<SpacesModel> moreSpaces = new ArrayList<>();
    /**
     * Whether the "more" list is expanded; onMoreClick toggles it.
     */
    private boolean isExpand = false;
    private ChooseSpaseAdapter moreAdapter;
    private String loginType;
    @BindView(R.id.scroll_View) ScrollView scrollView;
    @BindView(R.id.toolbar) RelativeLayout toolbar;
    String loginSource;
    UserModelInIf user;
    /**
     * Read from the cache in onCreate. When true, the personal information screen is skipped after
     * a space is chosen.
     */
    boolean is_first_sign_in;
    Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_spaces);
        ButterKnife.bind(this);
        loginType = getIntent().getStringExtra("login_type");
        // When present, this bundle gives loginSource and is passed on to the personal information
        // screen.
        bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            loginSource = bundle.getString("login_source");
        }
        is_first_sign_in = cache.getAsBoolean("is_first_sign_in");
        user = UserManager.getUserObject();
        initTitleAndBack(toolbar, "");
        if (user == null) {
            // Without a stored user there is nothing to choose, so the login screen opens instead.
            ActivityManager.startEnterTheLoginActivity(this);
            finish();
        } else {
            moreSpaces.clear();
            spaces.clear();
            if (user != null && user.spaces != null) {
                spaces.addAll(user.spaces);
            }
            if (spaces != null && spaces.size() >= 1) {
                if (spaces.size() == 1 || CustomizedConfiguration.isSkipSpaceChoice()) {
                    // The scan success is posted first, so listeners such as
                    // BrandChooseListActivity close before the next screen opens.
                    EventBus.getDefault().post(new ScanEvent(true));
                    // The order of checks: a user with a profile who is not signing in for the
                    // first time goes to personal information; otherwise a "tourists" source just
                    // finishes; anything else opens the main screen.
                    if (user != null && user.user != null && !is_first_sign_in) {
                        ActivityManager.startPersonalInformationShowActivity(this, user, true, "login", bundle);
                    } else if ("tourists".equals(loginSource)) {
                        finish();
                        // Returns so finish is not called a second time.
                        return;
                    } else {
                        ActivityManager.startMainActivity(ChooseSpacesActivity.this,null);
                    }
                    finish();
                } else {
                    initView();
                }
            } else {
                // With no spaces the screen stays open with a short message, and no list is built.
                XLog.i("user belongs to no space");
                Tips.showShort(this, getResources().getString(R.string.no_account), true);
            }
        }
    }

    private void initView() {
        membersAdapter = new ChooseSpaseAdapter(spaces, ChooseSpacesActivity.this, true);
        mMembersSpaces.setAdapter(membersAdapter);
        mMembersSpaces.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the tapped id is set here; getHome later replaces this with the full space
                // from its response.
                SpacesModel spacesModel = new SpacesModel();
                spacesModel.id = spaces.get(position).id;
                // The current space is set before the token upload and getHome, and those two
                // requests start one after the other without waiting for each other.
                CustomerApplication.setCurrentSpace(spacesModel);
                // 上传 Device Token
                sendDeviceTokens();
                // 更新总览数据
                getHome();
            }
        });
        // 有空间的 部分布局
        if (spaces.size() > 0) {
            // The title string resource is filled with the count, so 3 spaces puts 3 into it.
            spacesTitle.setText(Utils.getResourceString(R.string.spaces_title, spaces.size()));
        } else {
            spacesTitle.setText(CustomerApplication.getResString(R.string.spaces_title_no));
        }
        spacesTitle1.setText(CustomerApplication.getResString(R.string.spaces_title_1));
        // 更多的空间
        if (moreSpaces.size() > 0) {
            more.setVisibility(View.VISIBLE);
            // Taps on the "more" list are handled the same way as taps on the main list.
            moreAdapter = new ChooseSpaseAdapter(moreSpaces, ChooseSpacesActivity.this, false);
            mMoreSpaces.setAdapter(moreAdapter);
            mMoreSpaces.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SpacesModel spacesModel = new SpacesModel();
                    spacesModel.id = moreSpaces.get(position).id;
                    CustomerApplication.setCurrentSpace(spacesModel);
                    // 上传 Device Token
                    sendDeviceTokens();
                    // 更新总览数据
                    getHome();
                }
            });
        } else {
            more.setVisibility(View.GONE);
        }
        // Scrolls to 20 px from the top once the lists are set.
        scrollView.smoothScrollTo(0, 20);
    }

    @OnClick(R.id.ll_more) public void onMoreClick(View view) {
        // Each tap flips the state and changes the label and the arrow icon to match.
        if (isExpand) {
            isExpand = false;
            mMoreSpaces.setVisibility(View.GONE);
            mMoreText.setText(CustomerApplication.getResString(R.string.spaces_develop));
            mMoreIcon.setImageResource(R.drawable.icon_black_down);
        } else {
            isExpand = true;
            mMoreSpaces.setVisibility(View.VISIBLE);
            mMoreText.setText(CustomerApplication.getResString(R.string.spaces_pack_up));
            mMoreIcon.setImageResource(R.drawable.icon_black_up);
        }
    }

    /**
     * 获取home 数据总览
     */
    public void getHome() {
        // Requests the home data with the parts named in AppConstants.HOME_INCLUDES.
        Map<String, String> params = new HashMap<>();
        params.put("includes", AppConstants.HOME_INCLUDES);
        TalviliaApiServiceGenerator.createRxService(ApiService.class).getHomeByParams(params).enqueue(new Callback<HomeModel>() {
            @Override
            public void onResponse(Call<HomeModel> call, Response<HomeModel> response) {
                // On an unsuccessful status or an empty body nothing is routed, and the screen
                // stays open for another tap.
                if (response.isSuccessful()) {
                    HomeModel home = response.body();
                    if (home != null) {
                        // Replaces the id-only space set when the row was tapped.
                        CustomerApplication.setCurrentSpace(home.space);
                        // 保存user 和 home
                        UserManager.saveUserObject(user);
                        UserManager.setHomeModel(home);

                        EventBus.getDefault().post(new ScanEvent(true));
                        if (user != null && user.user != null && !is_first_sign_in) {
                            ActivityManager.startPersonalInformationShowActivity(ChooseSpacesActivity.this, user, true, "login", bundle);
                        } else if ("tourists".equals(loginSource)) {
                            // For a "tourists" source, the first entry of home_locations is used,
                            // falling back to the first entry of locations.
                            if (home.home_locations != null && home.home_locations.size() > 0) {
                                getLocationDetail(home.home_locations.get(0).id);
                            } else {
                                //加载位置信息
                                if (home.locations != null && home.locations.size() > 0) {
                                    getLocationDetail(home.locations.get(0).id);
                                }
                            }
                            // Returns without finishing; getLocationDetail finishes the activity
                            // once the location is stored.
                            return;
                        } else {
                            ActivityManager.startMainActivity(ChooseSpacesActivity.this,null);
                        }
                        dismissProgressDialog();
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<HomeModel> call, Throwable t) {
                dismissProgressDialog();
            }
        });
    }


    // 上传 Device Token
    final void sendDeviceTokens() {
        // Both callbacks are empty, so the upload result is neither reported nor retried.
        Map<String, String> deviceTokenParams = new HashMap<>();
        deviceTokenParams.put("device_type", "android");
        deviceTokenParams.put("device_uuid", EquipmentInformationUtil.getDeviceUuid(this));
        deviceTokenParams.put("app_type", "client");
        // mDeviceToken is sent with whatever value it has at call time.
        deviceTokenParams.put("token", CustomerApplication.mDeviceToken);
        getTalviliaApi().uploadDeviceToken(deviceTokenParams)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                    }
                });
    }

    /**
     * 获取空间信息
     */
    final void getLocationDetail(final String id) {
        // On success the location is stored, the scan event is posted and the screen finishes.
        // Errors go to ErrorUtil and the screen stays open.
        TalviliaApiServiceGenerator.createRxService(ApiService.class).getLocationById(id).enqueue(new Callback<LocationModel>() {
            @Override
            public void onResponse(Call<LocationModel> call, Response<LocationModel> response) {
                if (!response.isSuccessful()) {
                    ErrorUtil.handleError(ChooseSpacesActivity.this,response);
                } else {
                    LocationModel model = response.body();
                    CustomerApplication.setCurrentLocation(model);
                    EventBus.getDefault().post(new ScanEvent(true));
                    finish();
                }
            }

            @Override
            public void onFailure(Call<LocationModel> call, Throwable t) {
                ErrorUtil.handleError(ChooseSpacesActivity.this,t);
            }
        });
    }
}
