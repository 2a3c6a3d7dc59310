/*
 * Runs the invoice payment screen. onCreate reads the intent extras into the amount and balance
 * rows, shows or hides the points, organization and outside-payment groups, wires the four balance
 * rows to choose, and may start an expiry countdown. choose stores one of six type codes in
 * payType and lights only that code's mark. onClickPayBtn hands WeChat or Alipay to BeeCloudUtil,
 * and sends credits or points to the API. A successful API call posts a PayEvent, and payEvent
 * answers any successful PayEvent by opening the success screen and closing this one.
 */
package io.talvilia.client.module.mettingRoom.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.event.PayEvent;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.model.HomeModel;
import io.talvilia.client.model.InvoiceModel;
import io.talvilia.client.model.PaymentMethods;
import io.talvilia.client.util.BeeCloudUtil;
import io.talvilia.client.util.ErrorUtil;
import io.talvilia.client.util.Tips;
import io.talvilia.client.utilnew.PointsPayUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pays an invoice ("invoice_id") in the ways "support_pay_type" allows: points or credits of the
 * user or, for an enterprise order ("sales_customers_model" in "pay_souce_type"), of the
 * organization, or WeChat / Alipay. With "open_out_time" the order expires after "out_time"
 * seconds. A paid order opens ReserveSuccessActivity with the bundle's "order_id" and
 * "source_type".
 */
public class BillPayActivity extends BaseCompatActivity {

    /**
     * The codes run from 1 to 6 in the same order as the marks array in choose, which relies on
     * index + 1 matching the code. A payType of 0 means nothing is chosen yet.
     */
    private static final int ORG_BALANCE = 1;
    private static final int USER_BALANCE = 2;
    private static final int ORG_INTEGRAL = 3;
    private static final int USER_INTEGRAL = 4;
    private static final int WECHAT = 5;
    private static final int ZFB = 6;

    RelativeLayout toolbar;
    RelativeLayout rlCountDown;
    TextView tvCountDown;
    TextView payAmount;
    ImageView zfb_btn;
    ImageView weChat_btn;
    TextView tv_pay_btn;
    LinearLayout ll_integral;
    TextView tv_not_enough_points;
    RelativeLayout rl_org_balance;
    TextView tv_org_balance;
    ImageView iv_org_balance;
    RelativeLayout rl_user_balance;
    TextView tv_user_balance;
    ImageView iv_user_banlance;
    RelativeLayout rl_org_integral;
    TextView tv_org_integral;
    ImageView iv_org_integral;
    TextView user_integral_insufficient;
    TextView org_integral_insufficient;
    RelativeLayout rl_user_integral;
    TextView tv_user_integral;
    ImageView iv_user_integral;
    LinearLayout ll_out_pay;

    private String invoiceId;
    private Bundle sourceBundle;
    private HomeModel.SalesCustomersModel salesCustomersModel;
    /**
     * Holds one of the codes above, or 0 until a row is picked.
     */
    private int payType;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bill_pay_activity);
        ButterKnife.bind(this);
        initTitleAndBack(toolbar, "");
        invoiceId = getIntent().getStringExtra("invoice_id");
        sourceBundle = getIntent().getBundleExtra("pay_souce_type");
        // Without this bundle salesCustomersModel stays null, which hides the organization rows,
        // and paid() passes null order details on.
        if (sourceBundle != null) {
            salesCustomersModel = (HomeModel.SalesCustomersModel) sourceBundle.getSerializable("sales_customers_model");
        }
        int totalFee = getIntent().getIntExtra("total_fee", 0);
        // total_fee is in cents: 1999 becomes 19.99 before formatting.
        payAmount.setText(PointsPayUtil.formatPrice(totalFee / 100.0));
        tv_user_integral.setText(PointsPayUtil.formatShowPoint(getIntent().getDoubleExtra("total_points", 0)));
        // The organization rows copy the text just set on the user rows, so both show the same
        // amounts.
        tv_org_integral.setText(tv_user_integral.getText());
        tv_user_balance.setText(PointsPayUtil.formatCredits(getIntent().getDoubleExtra("pay_hours", 0)));
        tv_org_balance.setText(tv_user_balance.getText());

        // A missing extra defaults to ALL, so both groups show. THIRDPARTY hides the points and
        // credits group, and POINTS hides the outside-payment group.
        int supportPayType = getIntent().getIntExtra("support_pay_type", PaymentMethods.ALL.getID());
        ll_integral.setVisibility(supportPayType == PaymentMethods.THIRDPARTY.getID() ? View.GONE : View.VISIBLE);
        ll_out_pay.setVisibility(supportPayType == PaymentMethods.POINTS.getID() ? View.GONE : View.VISIBLE);
        int orgVisibility = salesCustomersModel != null ? View.VISIBLE : View.GONE;
        rl_org_balance.setVisibility(orgVisibility);
        rl_org_integral.setVisibility(orgVisibility);
        tv_not_enough_points.setVisibility(View.GONE);
        user_integral_insufficient.setVisibility(View.GONE);
        org_integral_insufficient.setVisibility(View.GONE);
        // Only the four balance rows get listeners here; WeChat and Alipay reach choose through
        // chooseWeChat and chooseZFB.
        setChoice(rl_org_balance, ORG_BALANCE);
        setChoice(rl_user_balance, USER_BALANCE);
        setChoice(rl_org_integral, ORG_INTEGRAL);
        setChoice(rl_user_integral, USER_INTEGRAL);

        int outTime = getIntent().getIntExtra("out_time", 0);
        // The countdown runs only when it is switched on and out_time is positive. Each tick shows
        // the whole seconds left as mm:ss; for example, 75 seconds shows as 01:15.
        if (getIntent().getBooleanExtra("open_out_time", false) && outTime > 0) {
            rlCountDown.setVisibility(View.VISIBLE);
            countDownTimer = new CountDownTimer(outTime * 1000L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long seconds = millisUntilFinished / 1000;
                    tvCountDown.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
                }

                @Override
                public void onFinish() {
                    // When the time runs out, the screen just closes; this code sends no request.
                    finish();
                }
            };
            countDownTimer.start();
        } else {
            rlCountDown.setVisibility(View.GONE);
        }
    }

    private void setChoice(View row, final int type) {
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(type);
            }
        });
    }

    private void choose(int type) {
        payType = type;
        ImageView[] marks = {iv_org_balance, iv_user_banlance, iv_org_integral, iv_user_integral, weChat_btn, zfb_btn};
        for (int i = 0; i < marks.length; i++) {
            // Mark i belongs to code i + 1, so WECHAT (5) lights index 4, weChat_btn, and every
            // other mark turns gray.
            marks[i].setImageResource(i + 1 == type ? R.mipmap.ic_on_off_green : R.mipmap.ic_on_off_gray);
        }
    }

    public void chooseWeChat() {
        choose(WECHAT);
    }

    public void chooseZFB() {
        choose(ZFB);
    }

    /** The "not enough" notes lead to topping up. */
    public void onClick(View view) {
        ActivityManager.startWealthTopUpActivity(this);
    }

    public void onClickPayBtn() {
        // With nothing chosen, a warning is shown and no request is sent.
        if (payType == 0) {
            Tips.showErrorShort(this, CustomerApplication.getResString(R.string.choice_payment_1));
            return;
        }
        if (payType == WECHAT || payType == ZFB) {
            if (payType == WECHAT) {
                // Only WeChat gets BeeCloudUtil's init call before pay; Alipay goes straight to
                // pay.
                BeeCloudUtil.initWeChatPay(this);
            }
            BeeCloudUtil.pay(this, getIntent().getIntExtra("total_fee", 0), getIntent().getStringExtra("pay_number"),
                    getIntent().getStringExtra("order_description"),
                    payType == WECHAT ? BeeCloudUtil.pay_type_wechat : BeeCloudUtil.pay_type_zfb, null);
            // Outside payments show no progress dialog, and this method does not handle their
            // result.
            return;
        }
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        // Only the two organization codes name the sales customer; the user codes send empty
        // params.
        if ((payType == ORG_BALANCE || payType == ORG_INTEGRAL) && salesCustomersModel != null) {
            params.put("sales_customer_id", salesCustomersModel.id);
        }
        // Both balance codes use payByCredit, and both integral codes use payByPoint.
        Call<InvoiceModel> call = payType == ORG_BALANCE || payType == USER_BALANCE
                ? getTalviliaApi().payByCredit(invoiceId, params)
                : getTalviliaApi().payByPoint(invoiceId, params);
        call.enqueue(new Callback<InvoiceModel>() {
            @Override
            public void onResponse(Call<InvoiceModel> call, Response<InvoiceModel> response) {
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    // Success is only broadcast here; opening the next screen happens in payEvent.
                    EventBus.getDefault().post(new PayEvent(true));
                } else {
                    ErrorUtil.handleError(BillPayActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<InvoiceModel> call, Throwable t) {
                // Transport failures go to the inherited handleError rather than ErrorUtil.
                handleError(t);
            }
        });
    }

    /**
     * Any successful PayEvent leads here, whether it comes from the call above or from elsewhere.
     * Null and failed events are ignored.
     */
    @Subscribe
    public void payEvent(PayEvent payEvent) {
        if (payEvent != null && payEvent.isSuccess()) {
            paid();
        }
    }

    private void paid() {
        // Without a source bundle, both values are null and are passed on as null.
        String orderId = sourceBundle != null ? sourceBundle.getString("order_id") : null;
        String sourceType = sourceBundle != null ? sourceBundle.getString("source_type") : null;
        ActivityManager.startReserveSuccessActivity(this, orderId, sourceType);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks and keeps onFinish from running after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
