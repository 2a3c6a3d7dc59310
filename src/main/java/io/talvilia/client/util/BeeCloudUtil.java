/*
 * Starts payments through the BeeCloud SDK and reports how each one ends on the default EventBus.
 * initBeeCloud turns sandbox mode off and sets the app id and secret, and initWeChatPay registers
 * the WeChat app id. pay builds a PayParams request and sends it asynchronously. Every result
 * comes back to the one shared bcCallback, which turns it into a PayEvent carrying the bill number
 * and a status.
 */
package io.talvilia.client.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.beecloud.BCPay;
import cn.beecloud.BeeCloud;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

import com.orhanobut.logger.Logger;

import io.talvilia.client.event.PayEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class BeeCloudUtil {

    public static final String TAG = "BeeCloudUtil";

    /**
     * Values for pay's pay_type argument: 1 picks the WX_APP channel and 2 the ALI_APP channel.
     */
    public static final int pay_type_wechat = 1;
    public static final int pay_type_zfb = 2;

    /**
     * Shared by every pay call, so it tells payments apart only by the bill number copied into the
     * event.
     */
    private static BCCallback bcCallback = new BCCallback() {
        @Override
        public void done(BCResult bcResult) {
            BCPayResult bcPayResult = (BCPayResult) bcResult;
            /**
             * 根据支付结果发送支付事件
             */
            String billNo = bcPayResult.getId();
            PayEvent payEvent = new PayEvent();
            payEvent.setOrderNumber(billNo);
            // A result string other than SUCCESS, CANCEL or FAIL matches no case, so the event is
            // still posted with its status left unset.
            switch (bcPayResult.getResult()) {
                case "SUCCESS":
                    Logger.d("支付成功");
                    payEvent.setStatus(PayEvent.PayStatus.SUCCESS);
                    break;
                case "CANCEL":
                    Logger.d("支付取消");
                    payEvent.setStatus(PayEvent.PayStatus.CANCLE);
                    break;
                case "FAIL":
                    Logger.d("支付失败" + bcPayResult.getErrMsg());
                    payEvent.setStatus(PayEvent.PayStatus.FAIL);
                    break;
            }
            EventBus.getDefault().post(payEvent);
        }
    };

    public static void initBeeCloud() {
        //关闭sandbox模式
        BeeCloud.setSandbox(false);
        BeeCloud.setAppIdAndSecret("YOUR_BEECLOUD_APP_ID", "YOUR_BEECLOUD_APP_SECRET");
    }

    public static void initWeChatPay(Activity context) {
        BCPay.initWechatPay(context, "YOUR_WECHAT_APP_ID");
    }

    public static void pay(Context context, int total_fee, String billno, String subject, int pay_type, Map<String, String> map) {
        // A null or empty bill number only logs an error: no request is sent and no PayEvent is
        // posted.
        if (TextUtils.isEmpty(billno)) {
            Logger.e("order number is null");
        } else {
            BCPay.PayParams payParam = new BCPay.PayParams();
            // A pay_type other than the two constants leaves channelType unset, and the request is
            // still sent.
            switch (pay_type) {
                case pay_type_wechat:
                    payParam.channelType = BCReqParams.BCChannelTypes.WX_APP;
                    break;
                case pay_type_zfb:
                    payParam.channelType = BCReqParams.BCChannelTypes.ALI_APP;
            }
            payParam.billTitle = subject;
            payParam.billTotalFee = total_fee;
            /**  订单的自定义参数 */
            payParam.optional = map;
            payParam.billNum = billno;
            BCPay.getInstance(context).reqPaymentAsync(payParam, bcCallback);
        }
    }

}
