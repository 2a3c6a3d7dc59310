/*
 * Turns failures from Retrofit responses, thrown exceptions and Qiniu upload results into messages
 * for the user. Each handleError overload posts its work to a Handler on the main looper, so it
 * may be called from any thread and the Tips toast is shown on the UI thread. A 401 response is
 * not shown as a toast. Instead it is posted on the default EventBus as an HttpUnauthorizedEvent,
 * for a subscriber to act on.
 */
package io.talvilia.client.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.qiniu.android.http.ResponseInfo;

import retrofit2.Response;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerApplication;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * 统一错误处理
 */

public class ErrorUtil {

    /**
     * The shape Gson fills from an error body. Only message is read below.
     */
    class ErrorModel {
        public ErrorBean _error;
        public String status;
        public String type;
        public String message;

        public class ErrorBean {
            public FieldsBean fields;

            public class FieldsBean {

            }
        }
    }

    /**
     * Carries the message parsed from a 401 response to EventBus subscribers.
     */
    public static class HttpUnauthorizedEvent {
        public String message;

        public HttpUnauthorizedEvent(String msg) {
            this.message = msg;
        }
    }


    /**
     * One class-wide handler bound to the main looper. Every overload posts to it.
     */
    private static final Handler MAIN_LOOPER_HANDLER = new Handler(Looper.getMainLooper());

    public static void handleError(final Activity activity, final Response<?> response) {
        MAIN_LOOPER_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                String message;
                try {
                    // Reading the body can fail, or errorBody() can return null. Either way the
                    // generic catch sets the message to service_error.
                    final String errorMsg = response.errorBody().string();
                    // A body that is not valid JSON throws JsonSyntaxException, which gives
                    // data_parsing_errors.
                    ErrorModel errorModel = new Gson().fromJson(errorMsg, ErrorModel.class);
                    if ("" != null) {
                        // If the JSON has no "message" field, message is null here.
                        message = errorModel.message;
                    } else {
                        message = CustomerApplication.getResString(R.string.unknown_error);
                    }
                } catch (JsonSyntaxException e) {
                    message = CustomerApplication.getResString(R.string.data_parsing_errors);
                } catch (Exception e) {
                    message = CustomerApplication.getResString(R.string.service_error);
                }

                // The status code is checked only after the message has been worked out. A 401
                // becomes an event, and every other code shows a toast.
                if (response.code() == 401) {
                    EventBus.getDefault().post(new HttpUnauthorizedEvent(message));
                } else {
                    Tips.showShort(activity, message, true);
                }
            }
        });
    }

    public static void handleError(final Activity activity, final Throwable throwable) {
        MAIN_LOOPER_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // IOException, which OkHttp and Retrofit throw for network failures, gets the
                // network message. Any exception type other than this and JsonSyntaxException gets
                // service_error.
                if (throwable instanceof IOException) {
                    Tips.showShort(activity, CustomerApplication.getResString(R.string.network_not_connect), true);
                } else if (throwable instanceof JsonSyntaxException) {
                    Tips.showShort(activity, CustomerApplication.getResString(R.string.data_parsing_errors), true);
                } else {
                    Tips.showShort(activity, CustomerApplication.getResString(R.string.service_error), true);
                }

            }
        });
    }

    /**
     * A failed upload: a broken network gets its own message, anything else service_error.
     */
    public static void handleError(final Activity activity, final ResponseInfo info) {
        MAIN_LOOPER_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (info.isNetworkBroken()) {
                    Tips.showShort(activity, CustomerApplication.getResString(R.string.network_not_connect), true);
                } else {
                    Tips.showShort(activity, CustomerApplication.getResString(R.string.service_error), true);
                }
            }
        });
    }
}
