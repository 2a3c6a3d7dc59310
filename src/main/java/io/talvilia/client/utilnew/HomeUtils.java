/*
 * Fetches the home payload and spreads it across app-wide state: membership and settlement flags
 * on MainNewActivity, the current space and location on CustomerApplication, and lock and
 * organization data on the stored user. getInstance must be called with an activity before
 * getHome, because the single instance reads the activity from a static field that each call
 * overwrites; error handling and logout then use the most recently supplied activity. getHome may
 * chain into getLocationDetail, which replaces the current location and posts FinishAnyEventType.
 * getHome itself posts unread-count and home-data events. sendDeviceTokens registers the push
 * token separately and ignores the outcome.
 */
package io.talvilia.client.utilnew;

import android.text.TextUtils;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;
import io.talvilia.client.base.Constants;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.bean.LocationModel;
import io.talvilia.client.event.FinishAnyEventType;
import io.talvilia.client.event.UnreadCountEvent;
import io.talvilia.client.event.UnreadHomeDataEvent;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.HomeModel;
import io.talvilia.client.model.UserModelInIf;
import io.talvilia.client.module.main.activity.MainNewActivity;
import io.talvilia.client.service.TalviliaApiService;
import io.talvilia.client.service.TalviliaApiServiceGenerator;
import io.talvilia.client.util.ErrorUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 调用home()接口  封装类
 */
public class HomeUtils {

    /**
     * Created lazily on the first getInstance call.
     */
    private static HomeUtils homeUtils;

    private HomeUtils() {
    }

    public static HomeUtils getInstance(BaseCompatActivity activity) {
        if (homeUtils == null) {
            homeUtils = new HomeUtils();
        }
        // Replaced on every call, even when the instance already exists.
        mActivity = activity;

        return homeUtils;
    }


    private static BaseCompatActivity mActivity;

    public void getHome() {
        final Map<String, String> map = new HashMap<>();
        map.put("includes", Constants.INCLUDES);
        Call<HomeModel> version = TalviliaApiServiceGenerator.createService(TalviliaApiService.class).getHome(map);
        version.enqueue(new Callback<HomeModel>() {
            @Override
            public void onResponse(Call<HomeModel> call, Response<HomeModel> response) {
                if (response.isSuccessful()) {
                    HomeModel homeModel = response.body();
                    //获取当前用户
                    UserModelInIf user = UserManager.getUserObject();
                    if (homeModel != null) {
                        /****已支付的模式****/
                        //已支付模式
                        if (CustomizedConfiguration.isPayRegistration() && !TextUtils.isEmpty("13248")) {
                            if (homeModel.membership != null && (homeModel.membership.membership_member ||
                                    homeModel.membership.org_member ||
                                    homeModel.membership.space_member)) {
                            } else {
                                //非会员：退出登陆并跳转会员列表
                                mActivity.logOutCurrentUser(false, "");
                                ActivityManager.startMembershipsListActivity(mActivity, CustomerApplication.getResString(R.string.membership_due));
                                return;
                            }
                        }


                        //动态判断非游客模式是否入驻
                        if (homeModel.organizations != null && homeModel.organizations.size() > 0) {
                            // These flags are static and shared;
                            // CustomizedConfiguration.isQueryHomeCities reads isSettled.
                            MainNewActivity.isSettled = true;
                        } else {
                            MainNewActivity.isSettled = false;
                        }

                        //动态判用户是否是会员
                        if (homeModel.customer_memberships != null && homeModel.customer_memberships.size() > 0) {
                            MainNewActivity.isMember = true;
                        } else {
                            MainNewActivity.isMember = false;
                        }

                        if (homeModel.space != null) {
                            CustomerApplication.setCurrentSpace(homeModel.space);
                        }
                        if (homeModel.locations != null) {
                            // When a current location is set, its details are refreshed only if it
                            // still appears in the returned list; otherwise nothing is fetched.
                            // When no location is set, the first home location is preferred, then
                            // the first location.
                            LocationModel currentLocation = CustomerApplication.getCurrentLocation();
                            if (currentLocation != null) {
                                for (LocationModel loc : homeModel.locations){
                                    if(loc.id.equals(currentLocation.id)){
                                        getLocationDetail(loc.id);
                                        break;
                                    }
                                }

                            } else if (homeModel.home_locations != null && homeModel.home_locations.size() > 0) {
                                getLocationDetail(homeModel.home_locations.get(0).id);
                            } else if (homeModel.locations != null && homeModel.locations.size() > 0) {
                                getLocationDetail(homeModel.locations.get(0).id);
                            }
                        }
                        // Posted on every successful non-null response, before the user record is
                        // saved.
                        EventBus.getDefault().post(new UnreadCountEvent(homeModel.unread_count));

                        if (user != null) {
                            if (homeModel.lock_permissions != null) {
                                // The returned lock entries replace those the stored user holds.
                                user.locks = new ArrayList<>();
                                for (HomeModel.LockPermissions lp : homeModel.lock_permissions) {
                                    user.locks.add(lp.lock);
                                }
                            }
                            // Only the first organization is kept on the user; an empty or null
                            // list leaves the previous organization in place.
                            if (homeModel.organizations != null && homeModel.organizations.size() > 0) {
                                user.organization = homeModel.organizations.get(0);
                            }
                            // The user is saved even when neither locks nor organization changed.
                            UserManager.saveUserObject(user);
                        }
                        // The home model is stored before UnreadHomeDataEvent is posted.
                        UserManager.setHomeModel(homeModel);
                        EventBus.getDefault().post(new UnreadHomeDataEvent(true));
                    }
                }
            }

            // Network failures are dropped: no flag, state or event changes, so earlier values
            // stay.
            @Override
            public void onFailure(Call<HomeModel> call, Throwable t) {

            }
        });
    }

    private void getLocationDetail(String locationId) {
        Call<LocationModel> call = TalviliaApiServiceGenerator.createService(TalviliaApiService.class).getLocationDetail(locationId);
        call.enqueue(new Callback<LocationModel>() {
            @Override
            public void onResponse(Call<LocationModel> call, Response<LocationModel> response) {
                if (!response.isSuccessful()) {
                    // Errors are reported against whichever activity last called getInstance.
                    ErrorUtil.handleError(mActivity, response);
                } else {
                    LocationModel locationModel = response.body();
                    // The response body is stored as it is, then FinishAnyEventType(true)
                    // announces that the current location changed.
                    CustomerApplication.setCurrentLocation(locationModel);
                    EventBus.getDefault().post(new FinishAnyEventType(true));
                }
            }

            @Override
            public void onFailure(Call<LocationModel> call, Throwable t) {
                ErrorUtil.handleError(mActivity, t);
            }
        });
    }


    public void sendDeviceTokens() {
        Map<String, String> queries = new HashMap<>();
        // Registers this device for the client app with the current push token; both callbacks are
        // empty, so the result is neither checked nor retried.
        queries.put("device_type", "android");
        queries.put("device_uuid", EquipmentInformationUtil.getDeviceId(CustomerApplication.getContext()));
        queries.put("app_type", "client");
        queries.put("token", CustomerApplication.mDeviceToken);
        TalviliaApiServiceGenerator.createService(TalviliaApiService.class).sendDeviceTokens(queries).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
}
