// Stand-in for the BeeCloud payment SDK, a billing host service that no registry serves. No
// payment app runs here, so every payment request answers CANCEL (not paid), or FAIL when it
// names no channel; only a test may set testPaid to have requests answer SUCCESS. The answer
// comes later on the main thread, as the real SDK's asynchronous callback does.
package cn.beecloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

import java.util.Map;

public class BCPay {
    /** Tests only: nothing in the app sets this. */
    public static boolean testPaid = false;

    private static BCPay instance;
    static String wechatAppId;

    public static synchronized BCPay getInstance(Context context) {
        if (instance == null) {
            instance = new BCPay();
        }
        return instance;
    }

    public static void initWechatPay(Context context, String wechatAppId) {
        BCPay.wechatAppId = wechatAppId;
    }

    public void reqPaymentAsync(PayParams payParams, final BCCallback callback) {
        final BCPayResult result;
        if (payParams.channelType == null) {
            result = new BCPayResult(BCPayResult.RESULT_FAIL, "no payment channel", payParams.billNum);
        } else if (testPaid) {
            result = new BCPayResult(BCPayResult.RESULT_SUCCESS, null, payParams.billNum);
        } else {
            result = new BCPayResult(BCPayResult.RESULT_CANCEL, "no payment app", payParams.billNum);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(result);
            }
        });
    }

    public static class PayParams {
        public BCReqParams.BCChannelTypes channelType;
        public String billTitle;
        public Integer billTotalFee;
        public String billNum;
        public Map<String, String> optional;
    }
}
