/*
 * Mostly static launchers: each builds an Intent for one app screen, attaches the values that
 * screen needs as string-keyed extras, and starts it from the given Context or Activity. A key
 * renamed here must also be renamed wherever the target screen reads it, because nothing checks
 * the names at compile time. Launchers that use startActivityForResult pass fixed request codes
 * (1, 2, 3, 4, 5, 7 and 17), and several screens share the same code. Fragment screens are opened
 * through FragmentContainerActivity with an argument Bundle instead of an Intent. The payment
 * helpers either open BillPayActivity or hand a prepared order straight to the WeChat or Alipay
 * SDK. No state is kept between calls.
 */
package io.talvilia.client.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.baozi.Zxing.CaptureActivity;
import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.talvilia.client.bean.Company;
import io.talvilia.client.bean.Industry;
import io.talvilia.client.bean.LocationModel;
import io.talvilia.client.bean.MobclickManager;
import io.talvilia.client.bean.SearchParams;
import io.talvilia.client.bean.TagBean;
import io.talvilia.client.fragment.ImageListFragment;
import io.talvilia.client.fragment.ReservationUserListActivity;
import io.talvilia.client.model.CitiesModel;
import io.talvilia.client.model.HomeModel;
import io.talvilia.client.model.InvoiceModel;
import io.talvilia.client.model.LocksModel;
import io.talvilia.client.model.MeetingRoomModel;
import io.talvilia.client.model.OrganizationModel;
import io.talvilia.client.model.PaymentMethods;
import io.talvilia.client.model.PostModel;
import io.talvilia.client.model.ServiceProviderModel;
import io.talvilia.client.model.ShopCart;
import io.talvilia.client.model.ShopDetailsModel;
import io.talvilia.client.model.UserModelInIf;
import io.talvilia.client.model.WechatPayInfoModel;
import io.talvilia.client.module.IntegralMall.IntegralMallActivity;
import io.talvilia.client.module.IntegralMall.IntegralMallOrderActivity;
import io.talvilia.client.module.InviteVisitors.LnviteVisitorsActivity;
import io.talvilia.client.module.InviteVisitors.MakeAppointmentVisitActivity;
import io.talvilia.client.module.InviteVisitors.MyLnviteVisitorsActivity;
import io.talvilia.client.module.Util.activity.CommonProblemsActivity;
import io.talvilia.client.module.Util.activity.FragmentContainerActivity;
import io.talvilia.client.module.Util.activity.LogActivity;
import io.talvilia.client.module.Util.activity.WebActivity;
import io.talvilia.client.module.activitys.JavaScriptWebActivity;
import io.talvilia.client.module.bindCard.activity.BindCardLocklistsActivity;
import io.talvilia.client.module.bindCard.activity.BindCardResultActivity;
import io.talvilia.client.module.bindCard.activity.BindCardStateActivity;
import io.talvilia.client.module.communityIntroduced.AppointmentSuccessActivity;
import io.talvilia.client.module.communityIntroduced.CommunityIntroducedActivity;
import io.talvilia.client.module.employees.EmployeesActivity;
import io.talvilia.client.module.enterpriseTools.ContractDetailsActivity;
import io.talvilia.client.module.enterpriseTools.EnterpriseToolsActivity;
import io.talvilia.client.module.enterpriseTools.LeaseManagementActivity;
import io.talvilia.client.module.integral.Activity.MyIntegralActivity;
import io.talvilia.client.module.lock.activity.EntranceGuardNewActivity;
import io.talvilia.client.module.lock.activity.OpenDoorRecordActivity;
import io.talvilia.client.module.main.activity.BranchChooseListActivity;
import io.talvilia.client.module.main.activity.ChooseCompanyActivity;
import io.talvilia.client.module.main.activity.ChooseSpacesActivity;
import io.talvilia.client.module.main.activity.CommunityListActivity;
import io.talvilia.client.module.main.activity.EnterTheLoginActivity;
import io.talvilia.client.module.main.activity.GuidanceActivity;
import io.talvilia.client.module.main.activity.GuidePageActivity;
import io.talvilia.client.module.main.activity.MainNewActivity;
import io.talvilia.client.module.main.activity.MoreFunctionsActivity;
import io.talvilia.client.module.main.activity.PersonalSettingsActivity;
import io.talvilia.client.module.main.activity.RegisteredActivity;
import io.talvilia.client.module.main.activity.SplashActivity;
import io.talvilia.client.module.main.activity.TouristsChooseSpacesActivity;
import io.talvilia.client.module.main.activity.UserLoginActivity;
import io.talvilia.client.module.main.activity.ValidationActivity;
import io.talvilia.client.module.memberships.MembershipsListActivity;
import io.talvilia.client.module.memberships.MembershipsPayActivity;
import io.talvilia.client.module.mettingRoom.activity.BillPayActivity;
import io.talvilia.client.module.mettingRoom.activity.MeetingDetailsActivityNew;
import io.talvilia.client.module.mettingRoom.activity.MeetingListActivity;
import io.talvilia.client.module.mettingRoom.activity.OrderDetailActivity;
import io.talvilia.client.module.mettingRoom.activity.ReserveSuccessActivity;
import io.talvilia.client.module.my.activity.BillDetailsActivity;
import io.talvilia.client.module.my.activity.MyOrderActivity;
import io.talvilia.client.module.my.activity.PersonalCenterActivity;
import io.talvilia.client.module.my.activity.PersonalCenterPostsListActivity;
import io.talvilia.client.module.myOrder.activity.MyMallOrderDetailsActivity;
import io.talvilia.client.module.myOrder.activity.MyMeetingRoomOrderDetailsActivity;
import io.talvilia.client.module.myOrder.activity.MyMeetingRoomReservationDetailsActivity;
import io.talvilia.client.module.myTeam.activity.ChooseIndustryActivity;
import io.talvilia.client.module.myTeam.activity.InputActivity;
import io.talvilia.client.module.myTeam.activity.MyTeamActivity;
import io.talvilia.client.module.myTeam.activity.MyTeamEditActivity;
import io.talvilia.client.module.myTeam.activity.OrganizationTeamDetailActivity;
import io.talvilia.client.module.myTeam.activity.OrganizationTeamListActivity;
import io.talvilia.client.module.myTeam.activity.SelectLabelActivity;
import io.talvilia.client.module.myWealth.CustomTopUpActivity;
import io.talvilia.client.module.myWealth.WealthPageActivity;
import io.talvilia.client.module.myWealth.WealthTopUpActivity;
import io.talvilia.client.module.myschedule.MyScheduleActivity;
import io.talvilia.client.module.personalinformation.FillPersonalInformationActivity;
import io.talvilia.client.module.personalinformation.PersonalInformationShowActivity;
import io.talvilia.client.module.posts.activity.DemandPostsDetailsActivity;
import io.talvilia.client.module.posts.activity.NormalPostsDetailsActivity;
import io.talvilia.client.module.posts.activity.VotesCommentsDetailsActivity;
import io.talvilia.client.module.repair.TaskListActivity;
import io.talvilia.client.module.serviceProvider.activity.ServiceOrderActivity;
import io.talvilia.client.module.serviceProvider.activity.ServiceProviderListActivity;
import io.talvilia.client.module.serviceProvider.activity.ServiceProviderNewActivity;
import io.talvilia.client.module.serviceProvider.activity.ValueAddedServicesListActivity;
import io.talvilia.client.module.serviceProvider.fragment.ApplyForServiceFragment;
import io.talvilia.client.module.serviceProvider.fragment.ApplyServiceListFragment;
import io.talvilia.client.module.serviceProvider.fragment.ServiceProviderDetailFragment;
import io.talvilia.client.module.station.StationReservationActivity;
import io.talvilia.client.module.station.StationReservationDetailsActivity;
import io.talvilia.client.module.station.StationReservationDetailsLisrActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity管理，方便管理
 * 使用startActivity启动
 */

public class ActivityManager {

    /**
     * 导入页面
     *
     * @param context
     */
    public static void startGuidePageActivity(Context context) {
        // No FLAG_ACTIVITY_NEW_TASK is added here or in the other Context-taking launchers, so the
        // context passed should be an Activity; Android requires that flag when an activity is
        // started from a non-Activity context.
        Intent intent = new Intent(context, GuidePageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 启动登录选择页面
     *
     * @param context
     */
    public static void startEnterTheLoginActivity(Context context) {
        // Plain launch with no extras; the overload below does the same but also carries a Bundle.
        Intent intent = new Intent(context, EnterTheLoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Variant that nests the caller's Bundle whole under the "bundle" key rather than merging its
     * keys, so the login-choice screen has to read it back as one Bundle under that key.
     */
    public static void startEnterTheLoginActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, EnterTheLoginActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * 启动注册
     *
     * @param context
     * @param token
     */
    public static void startRegisteredActivity(Context context, String token, Bundle bundle) {
        // The token and the pass-through Bundle travel as two separate extras; the Bundle is
        // nested under "bundle", the same way as in the other launchers that take one.
        Intent intent = new Intent(context, RegisteredActivity.class);
        intent.putExtra("token", token);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * 启动登录
     *
     * @param context
     */
    public static void startLoginActivity(Context context, Bundle bundle) {
        // Only the nested Bundle is forwarded; the login screen gets no other arguments from this
        // launcher.
        Intent intent = new Intent(context, UserLoginActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * 启动会员列表页面
     *
     * @param context
     */
    public static void startMembershipsListActivity(Context context, String title) {
        Intent intent = new Intent(context, MembershipsListActivity.class);
        // The caller-supplied title is passed on unchanged under "title".
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * 启动会员购买页面
     *
     * @param context
     */
    public static void startMembershipsPayActivity(Context context, UserModelInIf userModel) {
        Intent intent = new Intent(context, MembershipsPayActivity.class);
        // putExtra with a model object compiles only because UserModelInIf is Serializable or
        // Parcelable, so any change to that type must keep it marshallable.
        intent.putExtra("UserModelInIf", userModel);
        context.startActivity(intent);
    }

    /**
     * 会员购买页面. The chosen plan's bundle goes in as extras, beside the stored user.
     */
    public static void toMembershipsPay(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, MembershipsPayActivity.class);
        // putExtras merges the caller's keys into the Intent's top-level extras, unlike the
        // launchers above that nest a Bundle under "bundle". The receiving screen therefore reads
        // the plan's values directly by their own keys.
        intent.putExtras(bundle);
        // This is put after the merge, so if the caller's bundle holds a "UserModelInIf" key, the
        // stored user from UserManager replaces it.
        intent.putExtra("UserModelInIf", UserManager.getUserObject());
        activity.startActivity(intent);
    }

    /**
     * 验证码
     *
     * @param context
     * @param phone_num
     */
    public static void startValidationActivity(Context context, String phone_num, Bundle bundle) {
        Intent intent = new Intent(context, ValidationActivity.class);
        // The phone number is a top-level extra and the flow's Bundle is nested beside it under
        // "bundle".
        intent.putExtra("phone_num", phone_num);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * 选择空间
     *
     * @param context
     */
    public static void startChooseSpacesActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ChooseSpacesActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * 游客选择空间
     *
     * @param context
     */
    public static void startTouristsChooseSpacesActivity(Context context, String loginType) {
        Intent intent = new Intent(context, TouristsChooseSpacesActivity.class);
        // Only the login type is forwarded; this screen receives no nested Bundle, unlike the main
        // choose-spaces launcher above.
        intent.putExtra("login_type", loginType);

        context.startActivity(intent);
    }

    /**
     * 子商圈列表
     *
     * @param context
     */
    public static void startBranchChooseListActivity(Context context, String spacesId, String tradingId, String loginType) {
        Intent intent = new Intent(context, BranchChooseListActivity.class);
        // The three identifiers are passed as raw strings under separate keys. Nothing here checks
        // them for null or emptiness.
        intent.putExtra("space_id", spacesId);
        intent.putExtra("trading_areas_id", tradingId);
        intent.putExtra("login_type", loginType);
        context.startActivity(intent);
    }

    /**
     * 选择企业
     * 游客进的选择企业
     *
     * @param context
     */
    public static void startChooseCompanyActivity(Context context, String jumpType) {
        Intent intent = new Intent(context, ChooseCompanyActivity.class);
        // The jump type string is forwarded unchanged under "jump_type".
        intent.putExtra("jump_type", jumpType);
        context.startActivity(intent);
    }

    /**
     * 个人信息展示
     *
     * @param context
     */
    public static void startPersonalInformationShowActivity(Context context,
                                                            UserModelInIf userModelInIf,
                                                            boolean isJump,
                                                            String type,
                                                            Bundle bundle) {
        Intent intent = new Intent(context, PersonalInformationShowActivity.class);
        // The type argument is stored under "login_type", not "type", so the target must read that
        // key.
        intent.putExtra("login_type", type);
        intent.putExtra("UserModelInIf", userModelInIf);
        intent.putExtra("bundle", bundle);
        // Stored as a boolean extra, so the target must read "is_jump" as a boolean; a string
        // lookup on this key finds nothing.
        intent.putExtra("is_jump", isJump);
        context.startActivity(intent);
    }

    /**
     * 填写个人信息
     *
     * @param context
     * @param type
     */
    public static void startFillPersonalInformationActivity(Context context,
                                                            int type) {
        Intent intent = new Intent(context, FillPersonalInformationActivity.class);
        // An int extra; reading "type" as a string on the other side yields null instead of the
        // number.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 主页面
     *
     * @param context
     * @param bundle
     */
    public static void startMainActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MainNewActivity.class);
        // The Bundle is nested under "bundle", which is how the main screen gets its arguments
        // through this launcher.
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * 主页面. The screen it was opened from goes under "source" (e.g. "guidance").
     */
    public static void toMain(Context context, String source) {
        Intent intent = new Intent(context, MainNewActivity.class);
        // Unlike startMainActivity, this path sets only a top-level "source" string and no nested
        // "bundle" extra, so the main screen has to handle either shape.
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    public static void startMyTeamActivity(Activity activity) {
        Intent intent = new Intent(activity, MyTeamActivity.class);
        // Request code 3 is also used by the task list, value-added services, QR scanner and input
        // launchers, so onActivityResult cannot tell these screens apart by the code alone.
        activity.startActivityForResult(intent, 3);
    }


    public static void startTaskListActivity(Activity activity) {
        // Started for a result with the shared request code 3.
        Intent intent = new Intent(activity, TaskListActivity.class);
        activity.startActivityForResult(intent, 3);
    }


    public static void startValueAddedServicesListActivity(Activity activity) {
        // Started for a result with the shared request code 3.
        Intent intent = new Intent(activity, ValueAddedServicesListActivity.class);
        activity.startActivityForResult(intent, 3);
    }

    /**
     * 我的团队编辑
     */
    public static void startMyTeamEditActivity(Activity activity, Company company) {
        Intent intent = new Intent(activity, MyTeamEditActivity.class);
        // The Company object rides along as an extra, and request code 7 marks the edit result
        // when it comes back.
        intent.putExtra("company", company);
        activity.startActivityForResult(intent, 7);
    }


    public static void startSelectLabelActivity(Activity activity, List<TagBean> tagBeanList) {
        Intent intent = new Intent(activity, SelectLabelActivity.class);
        // The cast to Serializable throws ClassCastException unless the list's runtime type is
        // serializable (ArrayList is), so callers must not pass a List implementation that is not.
        intent.putExtra("tags", (Serializable) tagBeanList);
        // Request code 4 is used only by this label picker in this class.
        activity.startActivityForResult(intent, 4);
    }


    public static void startMyIntegralActivity(Activity activity) {
        // Plain launch with no extras and no result expected.
        Intent intent = new Intent(activity, MyIntegralActivity.class);
        activity.startActivity(intent);
    }


    public static void startEnterpriseToolsActivity(Activity activity, OrganizationModel organizationModel) {
        Intent intent = new Intent(activity, EnterpriseToolsActivity.class);
        // The organization model goes under "organization_model" for the enterprise tools screen.
        intent.putExtra("organization_model", organizationModel);
        activity.startActivity(intent);
    }


    public static void startLeaseManagementActivity(Activity activity, String salesCustomerId) {
        Intent intent = new Intent(activity, LeaseManagementActivity.class);
        // The key here is "sales_customer_id" (singular), which differs from the
        // "sales_customers_id" key used by the order list launcher below.
        intent.putExtra("sales_customer_id", salesCustomerId);
        activity.startActivity(intent);
    }


    public static void startContractDetailsActivity(Activity activity, String contractId) {
        Intent intent = new Intent(activity, ContractDetailsActivity.class);
        // Only the contract id is passed; the details screen works from that id alone.
        intent.putExtra("contract_id", contractId);
        activity.startActivity(intent);
    }


    public static void startBillDetailsActivity(Activity activity, String invoiceId) {
        Intent intent = new Intent(activity, BillDetailsActivity.class);
        // Only the invoice id is passed, under "invoice_id".
        intent.putExtra("invoice_id", invoiceId);
        activity.startActivity(intent);
    }


    public static void startMyScheduleActivity(Activity activity) {
        // Plain launch with no extras.
        Intent intent = new Intent(activity, MyScheduleActivity.class);
        activity.startActivity(intent);
    }


    public static void startWealthPageActivity(Activity activity) {
        // Plain launch with no extras.
        Intent intent = new Intent(activity, WealthPageActivity.class);
        activity.startActivity(intent);
    }


    public static void startWealthTopUpActivity(Activity activity) {
        // Plain launch with no extras; the custom top-up launcher below passes a customer model
        // instead.
        Intent intent = new Intent(activity, WealthTopUpActivity.class);
        activity.startActivity(intent);
    }


    public static void startCustomTopUpActivity(Activity activity, HomeModel.SalesCustomersModel salesCustomersModel) {
        Intent intent = new Intent(activity, CustomTopUpActivity.class);
        // The nested HomeModel.SalesCustomersModel type must stay Serializable or Parcelable for
        // this putExtra call to compile.
        intent.putExtra("sales_customers_model", salesCustomersModel);
        activity.startActivity(intent);
    }


    public static void startMyOrderActivity(Activity activity, String invoiceType, String title) {
        // The two-argument form sets no customer id, so the order list gets no
        // "sales_customers_id" extra from this path.
        Intent intent = new Intent(activity, MyOrderActivity.class);
        intent.putExtra("invoice_type", invoiceType);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }


    public static void startMyOrderActivity(Activity activity, String invoiceType, String title, String salesCustomerId) {
        Intent intent = new Intent(activity, MyOrderActivity.class);
        intent.putExtra("invoice_type", invoiceType);
        // The key is "sales_customers_id" (plural). The order list must read that exact spelling,
        // which differs from the lease management key above.
        intent.putExtra("sales_customers_id", salesCustomerId);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }


    public static void startServiceProviderActivity(Activity activity) {
        // Plain launch of the service provider screen.
        Intent intent = new Intent(activity, ServiceProviderNewActivity.class);
        activity.startActivity(intent);
    }


    public static void startServiceProviderListActivity(Activity activity, CitiesModel citiesModel) {
        Intent intent = new Intent(activity, ServiceProviderListActivity.class);
        // The key "CitiesModel" is capitalised, unlike the snake_case keys used elsewhere.
        intent.putExtra("CitiesModel", citiesModel);
        activity.startActivity(intent);
    }


    public static void startServiceProviderDetailFragment(Activity activity, String id) {
        // The fragment receives its arguments through this Bundle rather than Intent extras,
        // because it is shown inside FragmentContainerActivity.
        Bundle bundle = new Bundle();
        bundle.putString("service_provider_id", id);
        // FragmentContainerActivity.startFragment gets the fragment class and the argument Bundle
        // and does the launch itself.
        FragmentContainerActivity.startFragment(activity, ServiceProviderDetailFragment.class, bundle);
    }


    public static void startApplyServiceListFragment(Activity activity, ServiceProviderModel serviceProviderModel) {
        Bundle bundle = new Bundle();
        // The provider model is stored with putSerializable, so ServiceProviderModel must
        // implement Serializable.
        bundle.putSerializable("service_provider", serviceProviderModel);
        FragmentContainerActivity.startFragment(activity, ApplyServiceListFragment.class, bundle);
        // MobclickManager.applyService is called only after the launch request has been made; the
        // next launcher does the same.
        MobclickManager.applyService(activity);
    }


    public static void startApplyForServiceFragment(Activity activity, ServiceProviderModel serviceProviderModel, int serviceType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("service_provider", serviceProviderModel);
        // The int serviceType is autoboxed to Integer by putSerializable and stored under the key
        // "position", not "service_type".
        bundle.putSerializable("position", serviceType);
        FragmentContainerActivity.startFragment(activity, ApplyForServiceFragment.class, bundle);
        // Same MobclickManager.applyService call as in the service list launcher, made after the
        // launch.
        MobclickManager.applyService(activity);
    }


    public static void startPersonalHomePageActivity(Activity activity, String userId) {
        Intent intent = new Intent(activity, PersonalCenterActivity.class);
        // The same "user_id" key is used by the posts list launcher below.
        intent.putExtra("user_id", userId);
        activity.startActivity(intent);
    }


    public static void startPersonalCenterPostsListActivity(Activity activity, String userId) {
        Intent intent = new Intent(activity, PersonalCenterPostsListActivity.class);
        // Takes the same user id key as the personal home page launcher above.
        intent.putExtra("user_id", userId);
        activity.startActivity(intent);
    }


    public static void startMyMeetingRoomOrderDetailsActivity(Activity activity, String invoiceId) {
        Intent intent = new Intent(activity, MyMeetingRoomOrderDetailsActivity.class);
        // Only the invoice id is passed, under "invoice_id".
        intent.putExtra("invoice_id", invoiceId);
        activity.startActivity(intent);
    }


    public static void startMyMeetingRoomReservationDetailsActivity(Activity activity, String resourceId) {
        Intent intent = new Intent(activity, MyMeetingRoomReservationDetailsActivity.class);
        // The key is "resource_id", not "invoice_id", even though it sits among the order
        // launchers.
        intent.putExtra("resource_id", resourceId);
        activity.startActivity(intent);
    }


    public static void startStationReservationActivity(Activity activity) {
        // Plain launch with no extras.
        Intent intent = new Intent(activity, StationReservationActivity.class);
        activity.startActivity(intent);
    }


    public static void startStationReservationDetailsActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, StationReservationDetailsActivity.class);
        // The id parameter is stored under "desk_id".
        intent.putExtra("desk_id", id);
        activity.startActivity(intent);
    }


    public static void startStationReservationDetailsLisrActivity(Activity activity) {
        // Plain launch with no extras.
        Intent intent = new Intent(activity, StationReservationDetailsLisrActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 发布的诉求 帖子详情
     *
     * @param activity
     * @param id
     */
    public static void startPostsDetailsActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, DemandPostsDetailsActivity.class);
        // Demand posts and normal posts both use the "posts_id" key and differ only in the screen
        // they open.
        intent.putExtra("posts_id", id);
        activity.startActivity(intent);
    }


    public static void startNormalPostsDetailsActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, NormalPostsDetailsActivity.class);
        // Same "posts_id" key as the demand posts launcher, aimed at the normal posts detail
        // screen.
        intent.putExtra("posts_id", id);
        activity.startActivity(intent);
    }


    public static void startVotesCommentsDetailsActivity(Activity activity,
                                                         PostModel postModel,
                                                         String type) {
        Intent intent = new Intent(activity, VotesCommentsDetailsActivity.class);
        // The whole PostModel is passed rather than an id, together with a separate type string
        // under "posts_type".
        intent.putExtra("posts", postModel);
        intent.putExtra("posts_type", type);
        activity.startActivity(intent);
    }


    public static void startIntegralMallActivity(Activity activity,
                                                 String shopsId,
                                                 String title) {
        Intent intent = new Intent(activity, IntegralMallActivity.class);
        // The shopsId parameter is stored under the singular key "shop_id".
        intent.putExtra("shop_id", shopsId);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }


    public static void startIntegralMallOrderActivity(Activity activity,
                                                      ShopCart shopCart,
                                                      ShopDetailsModel shopDetailsModel) {
        Intent intent = new Intent(activity, IntegralMallOrderActivity.class);
        // The order screen gets both the shop details and the cart as separate extras; both types
        // must stay Serializable or Parcelable.
        intent.putExtra("shop_details_model", shopDetailsModel);
        intent.putExtra("shop_cart", shopCart);
        activity.startActivity(intent);
    }


    public static void startMyMallOrderDetailsActivity(Activity activity, InvoiceModel invoiceModel) {
        Intent intent = new Intent(activity, MyMallOrderDetailsActivity.class);
        // The full InvoiceModel is passed instead of an invoice id.
        intent.putExtra("invoice_model", invoiceModel);
        activity.startActivity(intent);
    }

    /**
     * 个人设置
     */
    public static void startPersonalSettingsActivity(Context context) {
        // Plain launch with no extras.
        Intent intent = new Intent(context, PersonalSettingsActivity.class);
        context.startActivity(intent);
    }

    /**
     * 更多功能
     */

    public static void startMoreFunctionsActivity(Context context) {
        // Plain launch with no extras.
        Intent intent = new Intent(context, MoreFunctionsActivity.class);
        context.startActivity(intent);
    }

    /**
     * 社区列表
     */
    public static void startCommunityListActivity(Context context) {
        // Plain launch with no extras.
        Intent intent = new Intent(context, CommunityListActivity.class);
        context.startActivity(intent);
    }

    public static void startCommunityIntroducedActivity(Context context, String id) {
        Intent intent = new Intent(context, CommunityIntroducedActivity.class);
        // The community id goes under "location_id", the same key the organization list and
        // meeting details launchers use.
        intent.putExtra("location_id", id);
        context.startActivity(intent);
    }

    /**
     * 启动组织架构列表页面
     */
    public static void startOrganizationTeamListActivity(Activity activity, String locationId) {
        Intent intent = new Intent(activity, OrganizationTeamListActivity.class);
        // The location id travels under "location_id".
        intent.putExtra("location_id", locationId);
        activity.startActivity(intent);
    }

    /**
     * 启动组织架构详情
     **/
    public static void startOrganizationTeamDetailActivity(Activity activity, String organizationId) {
        Intent intent = new Intent(activity, OrganizationTeamDetailActivity.class);
        // The organization id travels under "organization_id", the same key the employee list
        // launcher uses.
        intent.putExtra("organization_id", organizationId);
        activity.startActivity(intent);
    }

    /**
     * 启动会议室列表页面
     */
    public static void startMeetingListActivity(Context context, LocationModel locationModel, String areaType) {
        Intent intent = new Intent(context, MeetingListActivity.class);
        // The LocationModel object is passed together with an area type string.
        intent.putExtra("location_model", locationModel);
        intent.putExtra("area_type", areaType);
        context.startActivity(intent);
    }

    /**
     * 启动会议室详情页面
     */
    public static void startMeetingDetailsActivity(Activity activity, String location_id, String meetings_id) {
        Intent intent = new Intent(activity, MeetingDetailsActivityNew.class);
        // Both ids are forwarded as strings under "location_id" and "meetings_id".
        intent.putExtra("location_id", location_id);
        intent.putExtra("meetings_id", meetings_id);
        activity.startActivity(intent);
    }

    /**
     * 会议室订单详情页
     */
    public static void startOrderDetailActivity(Activity activity, SearchParams searchParams, MeetingRoomModel meetingRoomModel) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        // These ARG_TAG keys are upper case, unlike most keys in this class, and the order screen
        // must read them with the same spelling.
        intent.putExtra("ARG_TAG_SEARCH_PARAMS", searchParams);
        intent.putExtra("ARG_TAG_MEETING_ROOM", meetingRoomModel);
        activity.startActivity(intent);
    }

    /**
     * 预约参观
     */
    public static void startMakeAppointmentVisitActivity(Context context, LocationModel locationModel) {
        Intent intent = new Intent(context, MakeAppointmentVisitActivity.class);
        // Same "location_model" key as the meeting list launcher.
        intent.putExtra("location_model", locationModel);
        context.startActivity(intent);
    }

    /**
     * 邀请访客
     */
    public static void startLnviteVisitorsActivity(Context context) {
        // Plain launch with no extras.
        Intent intent = new Intent(context, LnviteVisitorsActivity.class);
        context.startActivity(intent);
    }

    /**
     * 我邀请的访客
     */
    public static void startMyLnviteVisitorsActivity(Context context, String type) {
        Intent intent = new Intent(context, MyLnviteVisitorsActivity.class);
        // The type string is forwarded under "type".
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    public static void startAppointmentSuccessActivity(Activity activity, String visits_id) {
        Intent intent = new Intent(activity, AppointmentSuccessActivity.class);
        // The visit id travels under "visits_id".
        intent.putExtra("visits_id", visits_id);
        activity.startActivity(intent);
    }

    /**
     * 预订成功页面
     */
    public static void startReserveSuccessActivity(Activity activity, String orderId, String sourceType) {
        Intent intent = new Intent(activity, ReserveSuccessActivity.class);
        // The order id is stored under "reservation_id", while the overload below sends a whole
        // InvoiceModel under "invoice_model"; the success screen receives one or the other.
        intent.putExtra("reservation_id", orderId);
        intent.putExtra("source_type", sourceType);
        activity.startActivity(intent);
    }

    public static void startReserveSuccessActivity(Activity activity, InvoiceModel invoiceModel, String sourceType) {
        // Overload that sends the full InvoiceModel instead of an id; "source_type" is set in both
        // forms.
        Intent intent = new Intent(activity, ReserveSuccessActivity.class);
        intent.putExtra("invoice_model", invoiceModel);
        intent.putExtra("source_type", sourceType);
        activity.startActivity(intent);
    }

    /**
     * 门禁
     */
    public static void startEntranceGuardActivity(Activity activity) {
        // Plain launch with no extras.
        Intent intent = new Intent(activity, EntranceGuardNewActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 开门记录
     */
    public static void startOpenDoorRecordActivity(Activity activity) {
        // Plain launch with no extras.
        Intent intent = new Intent(activity, OpenDoorRecordActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 常见问题
     */
    public static void startCommonProblemsActivity(Activity activity) {
        // Plain launch with no extras.
        Intent intent = new Intent(activity, CommonProblemsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 门禁绑卡
     */
    public static void startBindCardActivity(Activity activity) {
        // Plain launch with no extras.
        Intent intent = new Intent(activity, BindCardLocklistsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 门禁绑卡状态
     */
    public static void startBindCardStateActivity(Activity activity, LocksModel locksModel) {
        Intent intent = new Intent(activity, BindCardStateActivity.class);
        Gson gson = new Gson();
        // The lock is converted to a JSON string with Gson instead of being passed as an object,
        // so the target screen has to parse the "lock" string back into a LocksModel with matching
        // field names.
        String lockJson = gson.toJson(locksModel);
        intent.putExtra("lock", lockJson);
        // Request code 2 is used only by this launcher in this class.
        activity.startActivityForResult(intent, 2);
    }

    /**
     * 门禁绑卡结果
     */
    public static void startBindCardResultActivity(Activity activity, boolean bindSuccess) {
        Intent intent = new Intent(activity, BindCardResultActivity.class);
        intent.putExtra("bind_success", bindSuccess);
        // Request code 1 is shared with the image viewer launchers and with the camera permission
        // request.
        activity.startActivityForResult(intent, 1);
    }



    /**
     * 启动图片浏览器
     *
     * @param activity
     * @param image_url
     */
    public static void startImageFragment(Activity activity, String image_url) {
        Bundle bundle = new Bundle();
        // The single URL is wrapped in a one-element list so the viewer always receives a list;
        // the index is fixed at 0.
        ArrayList<String> list = new ArrayList<>();
        list.add(image_url);
        bundle.putStringArrayList("image_urls", list);
        bundle.putInt("image_index", 0);
        Intent intent = new Intent(activity, ImageListFragment.class);
        intent.putExtra("bundle", bundle);
        // The viewer class is launched as an activity for a result with request code 1.
        activity.startActivityForResult(intent, 1);
    }

    /**
     * 启动图片浏览器
     *
     * @param activity
     * @param image_url
     */
    public static void startImageFragment(Activity activity, String image_url, String source, int pos) {
        Bundle bundle = new Bundle();
        ArrayList<String> list = new ArrayList<>();
        // As in the overload above, the single URL is wrapped in a one-element list. Here the
        // caller's pos is stored as "image_index" and a source string is added.
        list.add(image_url);
        bundle.putStringArrayList("image_urls", list);
        bundle.putInt("image_index", pos);
        bundle.putString("source", source);
        Intent intent = new Intent(activity, ImageListFragment.class);
        intent.putExtra("bundle", bundle);
        // Started for a result with request code 1.
        activity.startActivityForResult(intent, 1);
    }

    /**
     * 启动图片浏览器
     *
     * @param activity 上下文
     * @param position 选择item位置
     * @param urls     图片集合
     */
    public static void startImageFragment(Activity activity, ArrayList<String> urls, int position) {
        Bundle bundle = new Bundle();
        // The caller's own list is put under "image_urls", and the position argument is stored
        // under "image_index".
        bundle.putStringArrayList("image_urls", urls);
        bundle.putInt("image_index", position);
        Intent intent = new Intent(activity, ImageListFragment.class);
        intent.putExtra("bundle", bundle);
        // Started for a result with request code 1.
        activity.startActivityForResult(intent, 1);
    }

    /**
     * 启动二维码扫描
     */
    public static void startCaptureActivity(Activity activity) {
        // If CAMERA is not granted, this call only asks for the permission and does not open the
        // scanner. The scanner opens only on a later call, made once the permission has been
        // granted.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // No explanation needed, we can request the permission.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA},
                    1);
        } else {
            // The scanner is opened with "ScanIsShowHistory" set to false.
            Intent intent = new Intent(activity, CaptureActivity.class);
            intent.putExtra("ScanIsShowHistory", false);
            // Request code 3 is shared with the team, task list, value-added services and input
            // screens.
            activity.startActivityForResult(intent, 3);
        }
    }

    /**
     * 打开 JavaScript
     *
     * @param context
     * @param intent
     * @param title
     * @param url
     * @param type
     */
    public static void startJavaScriptWebActivity(Context context, Intent intent, String title, String url, String domainName, String type) {
        // setClass retargets the caller's Intent, so any extras and flags the caller already set
        // are kept. The four puts below overwrite existing keys of the same name.
        intent.setClass(context, JavaScriptWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("domainName", domainName);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 启动导引
     *
     * @param context
     * @param intent
     * @param bundle
     */
    public static void startGuidanceActivity(Context context, Intent intent, Bundle bundle) {

        // This reuses the caller's Intent in the same way as the JavaScript web launcher, so
        // earlier extras and flags survive.
        intent.setClass(context, GuidanceActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }


    /**
     * 启动启动页
     *
     * @param context
     * @param intent
     * @param bundle
     */
    public static void startSplashActivity(Context context, Intent intent, Bundle bundle) {
        // The caller's Intent is retargeted to the splash screen, and its existing extras are kept
        // next to the nested bundle.
        intent.setClass(context, SplashActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * 输入框
     *
     * @param activity
     * @param title
     * @param showLines
     */
    public static void startInputActivity(Activity activity, String title, int showLines) {
        // Shorthand that passes 0 as the edit content type and an empty string as the starting
        // content.
        startInputActivity(activity, title, showLines, 0, "");
    }

    public static void startInputActivity(Activity activity, String title, int showLines, int editTextType, String content) {
        Intent intent = new Intent(activity, InputActivity.class);
        intent.putExtra("title", title);
        // The showLines argument is stored under "max_lines", so the input screen reads it by that
        // name.
        intent.putExtra("max_lines", showLines);
        intent.putExtra("edit_content_type", editTextType);
        intent.putExtra("content", content);
        // Request code 3 is shared with the team, task list, value-added services and scanner
        // launches.
        activity.startActivityForResult(intent, 3);
    }

    /**
     * 服务订单详情页面
     */
    public static void startSerivceOrderActivity(Activity activity) {
        // Plain launch with no extras.
        Intent intent = new Intent(activity, ServiceOrderActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 选择行业
     */

    public static void startSelectIndustry(Activity activity, Industry industry) {
        Intent intent = new Intent(activity, ChooseIndustryActivity.class);
        // The currently chosen industry is passed in, and request code 5 marks the answer.
        intent.putExtra("industry",industry);
        activity.startActivityForResult(intent, 5);
    }

    /**
     * 访问网页
     *
     * @param activity
     * @param url
     * @param title
     */
    public static void startWebConnectionActivity(Activity activity, String url, String title) {
        String web;
        // A null or empty URL returns without opening anything, and the caller gets no signal that
        // nothing happened.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("http")) {
            web = "http://" + url;
        } else {
            web = url;
        }
        // The URL passed on is the normalised web value, not the raw parameter.
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", web);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }


    /**
     * 支付
     *
     * @param activity
     * @param order_number
     * @param total_fee
     * @param pay_numer
     * @param out_time
     * @param order_description
     */
    public static void startPayDetailOutPay(Activity activity,
                                            String order_number,
                                            int total_fee,
                                            String pay_numer,
                                            int out_time,
                                            String order_description,
                                            boolean isOpen,
                                            Bundle bundle) {
        // Fills in the values this entry point does not take: PaymentMethods.THIRDPARTY, 0.0 pay
        // hours, null invoice and organization ids, and 0.0 points. outTime and isOpen are
        // forwarded as given.
        startPayDetailAllType(activity,
                order_number,
                total_fee,
                pay_numer,
                out_time,
                order_description,
                isOpen,
                PaymentMethods.THIRDPARTY,
                0.0d,
                null, null, 0.0d, bundle);

    }

    /**
     * 支付
     *
     * @param activity
     * @param orderNumber
     * @param totalFee
     * @param payNumber
     * @param description
     * @param paymentMethods
     * @param payHours
     * @param invoiceId
     * @param orgID
     * @param totalPoints
     * @param bundle
     */
    public static void startPayDetailAllType(Activity activity,
                                             String orderNumber,
                                             int totalFee,
                                             String payNumber,
                                             String description,
                                             PaymentMethods paymentMethods,
                                             double payHours,
                                             String invoiceId,
                                             String orgID,
                                             double totalPoints,
                                             Bundle bundle) {
        // Fixes the timeout at 0 and the timeout switch at false, then forwards everything else to
        // the full overload.
        startPayDetailAllType(activity,
                orderNumber,
                totalFee,
                payNumber,
                0,
                description,
                false,
                paymentMethods,
                payHours,
                invoiceId, orgID, totalPoints, bundle);
    }

    /*支付*/
    public static void startPayDetailAllType(Activity activity,
                                             String orderNumber,
                                             int totalFee,
                                             String payNumber,
                                             int outTime,
                                             String orderDescription,
                                             boolean openOutTime,
                                             PaymentMethods paymentMethods,
                                             double payHours,
                                             String invoiceId,
                                             String orgID,
                                             double totalPoints,
                                             Bundle bundle) {
        // An empty or null order number only writes an error to XLog, and no pay screen is opened.
        if (TextUtils.isEmpty(orderNumber)) {
            XLog.e("订单号 null ");
        } else {
            Intent intent = new Intent(activity, BillPayActivity.class);
            intent.putExtra("order_number", orderNumber);
            intent.putExtra("total_fee", totalFee);
            intent.putExtra("pay_number", payNumber);
            intent.putExtra("out_time", outTime);
            intent.putExtra("order_description", orderDescription);
            intent.putExtra("open_out_time", openOutTime);
            // Only the id from paymentMethods.getID() is sent under "support_pay_type", not the
            // PaymentMethods object itself.
            intent.putExtra("support_pay_type", paymentMethods.getID());
            intent.putExtra("pay_hours", payHours);
            intent.putExtra("total_points", totalPoints);
            intent.putExtra("invoice_id", invoiceId);
            intent.putExtra("organization_id", orgID);
            // The extra is set only when a bundle is given, so the pay screen must allow
            // "pay_souce_type" to be absent. The key is spelled this way and must be matched
            // exactly.
            if (bundle != null) {
                intent.putExtra("pay_souce_type", bundle);
            }

            activity.startActivity(intent);
        }
    }

    public static void startLogActivity(Activity activity) {
        // Plain launch with no extras.
        Intent intent = new Intent(activity, LogActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 启动员工列表页面
     */
    public static void startEmployeesActivity(Activity activity, String organization_id) {
        Intent intent = new Intent(activity, EmployeesActivity.class);
        // The organization id travels under "organization_id".
        intent.putExtra("organization_id", organization_id);
        activity.startActivity(intent);
    }

    /**
     * 添加接待客户
     */

    public static void startReservationUserListActivity(Activity activity,String rid,ArrayList<String> select){
        // The reservation id is a top-level extra, while the selected entries are nested in a
        // Bundle under "bundle" as "select".
        Intent intent = new Intent(activity, ReservationUserListActivity.class);
        intent.putExtra("reservation_id",rid);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("select",select);
        intent.putExtra("bundle",bundle);
        // Request code 17 is used only by this launcher in this class.
        activity.startActivityForResult(intent, 17);
    }

    /**
     * 微信支付. Hands the server's pay request to WeChat; the caller checks the invoice afterwards.
     */
    public static void toWechatPay(Activity activity, WechatPayInfoModel payInfo) {
        // The API is created with a null app id, and registerApp then registers the id that came
        // with the payment info; registration happens before sendReq.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        api.registerApp(payInfo.appid);
        // Each PayReq field is copied one-to-one from the payment model, and the model's
        // lower-case names map onto the SDK's camel-case fields.
        PayReq req = new PayReq();
        req.appId = payInfo.appid;
        req.partnerId = payInfo.partnerid;
        req.prepayId = payInfo.prepayid;
        req.packageValue = payInfo.packageValue;
        req.nonceStr = payInfo.noncestr;
        req.timeStamp = payInfo.timestamp;
        req.sign = payInfo.sign;
        // sendReq only hands the request to WeChat; nothing here waits for the result of the
        // payment.
        api.sendReq(req);
    }

    /**
     * 支付宝支付. The SDK blocks until the Alipay page closes, so it runs off the main thread; the
     * caller checks the invoice afterwards.
     */
    public static void toZFBPay(final Activity activity, final String orderInfo) {
        // A new plain Thread is started on every call. The activity and orderInfo parameters are
        // final so the anonymous class can capture them.
        new Thread() {
            @Override
            public void run() {
                // The value returned by payV2 is not kept; the true flag is the SDK's second
                // argument.
                new PayTask(activity).payV2(orderInfo, true);
            }
        }.start();
    }

}
