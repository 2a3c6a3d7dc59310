/*
 * OkHttp interceptor that copies each outgoing request and adds the app's common headers. These
 * are a JSON Accept header, a space id, a location id, a bearer token when a user token exists,
 * and device, OS and client-version details. The space and location come from
 * CustomerApplication's current values, but a non-empty TalviliaApiServiceGenerator.locationId
 * takes precedence for the location. The device id is computed once per interceptor instance,
 * while all other values are read again on each request.
 */
package io.talvilia.client.util;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.bean.LocationModel;
import io.talvilia.client.service.TalviliaApiServiceGenerator;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.SpacesModel;
import io.talvilia.client.util.activityUtil.MainUtil;

import java.io.IOException;

/**
 * @Description okhttp 请求头部
 */
public class CommonHeaderInterceptor implements Interceptor {

    /**
     * Set once in either constructor and reused for every request this instance handles.
     */
    private String deviceId;

    private Context context;

    public CommonHeaderInterceptor(Context context) {
        this.context = context;
        deviceId = MainUtil.getUniquePseudoDeviceID();
    }

    /**
     * Without an explicit context it uses the application context.
     */
    public CommonHeaderInterceptor() {
        context = CustomerApplication.getContext();
        deviceId = MainUtil.getUniquePseudoDeviceID();
    }

    /**
     * Description 头部处理
     */

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder().addHeader("Accept", "application/json");
        // airboeId starts as a fixed non-empty string, so the isEmpty branch below does not run.
        // It acts as the X-space-id value whenever no current space is set.
        String airboeId = "13248";
        if (TextUtils.isEmpty(airboeId)) {
            SpacesModel current_space = CustomerApplication.getCurrentSpace();
            if (current_space != null) airboeId = current_space.id;
        }
        //space id
        String spaceId = "";
        // At most one X-space-id header is added. The current space's id wins, and airboeId is
        // used only when there is no current space.
        SpacesModel current_space = CustomerApplication.getCurrentSpace();
        if (current_space != null) {
            spaceId = current_space.id;
            builder.addHeader("X-space-id", "" + spaceId);
        } else if (!TextUtils.isEmpty(airboeId)) {
            builder.addHeader("X-space-id", "" + airboeId);
        }

        // A non-empty TalviliaApiServiceGenerator.locationId overrides the cached location. If neither exists, no
        // X-location-id header is sent.
        if (TextUtils.isEmpty(TalviliaApiServiceGenerator.locationId)) {
            LocationModel currentLocation = CustomerApplication.getCurrentLocation();
            if (currentLocation != null) {
                builder.addHeader("X-location-id", currentLocation.id);
            }
        } else {
            //优先使用TalviliaApiServiceGenerator中保存的locationId
            builder.addHeader("X-location-id", TalviliaApiServiceGenerator.locationId);
        }

        // With no token, the request goes out without an Authorization header.
        String token = UserManager.getUserToken();
        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("Authorization", " Bearer " + token);
        }

        // These device and client headers are added to every request, whether or not a user is
        // logged in.
        builder.addHeader("X-device-id", deviceId);
        builder.addHeader("X-os-type", "android");
        builder.addHeader("X-os-version", AppUtils.getSystemVersion());
        builder.addHeader("X-client-version", AppUtils.getAppVersionName(CustomerApplication.getContext()));
        builder.addHeader("X-model", AppUtils.getSystemModel());
        builder.addHeader("X-make", AppUtils.getDeviceBrand());
        return chain.proceed(builder.build());
    }
}
