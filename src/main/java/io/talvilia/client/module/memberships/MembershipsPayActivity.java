/*
 * Takes payment for the first invoice of the user's first customer membership, then polls until
 * the server marks it paid. onCreate reads the user from the "UserModelInIf" extra and shows that
 * invoice's amount; the button is enabled only when such an invoice exists. Confirming fetches the
 * pay request info for the invoice, hands it to the pay screen for the current pay_type, and
 * starts a ten-second CountDownTimer. Each time the timer finishes, getInvoices loads the invoice.
 * On "paid" it saves the user and opens MembershipsPaySuccessActivity; on any other status it
 * starts the timer again. A success PayEvent also starts the timer.
 */
package io.talvilia.client.module.memberships;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvishew.xlog.XLog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.talvilia.client.R;
import io.talvilia.client.event.PayEvent;
import io.talvilia.client.event.ScanEvent;
import io.talvilia.client.base.BaseCompatActivity;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.api.ApiService;
import io.talvilia.client.service.TalviliaApiServiceGenerator;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.utilnew.PointsPayUtil;
import io.talvilia.client.utilnew.Utils;
import io.talvilia.client.model.CustomerMembershipsModel;
import io.talvilia.client.model.InvoiceModel;
import io.talvilia.client.model.MembershipsModel;
import io.talvilia.client.model.UserModelInIf;
import io.talvilia.client.model.WechatPayInfoModel;
import io.talvilia.client.util.ErrorUtil;
import io.talvilia.client.util.Tips;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MembershipsPayActivity extends BaseCompatActivity {

    /**
     * Read from the intent. The timer's check reads this user's first membership's first invoice,
     * and a paid invoice saves the user through UserManager.
     */
    UserModelInIf user;

    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.placeholder_layout)
    LinearLayout placeholderLayout;
    @BindView(R.id.pay_amount)
    TextView payAmount;
    @BindView(R.id.rl_check_wechat)
    RelativeLayout rlCheckWechat;
    @BindView(R.id.iv_check_wechat)
    ImageView ivCheckWechat;
    @BindView(R.id.rl_check_zfb)
    RelativeLayout rlCheckZfb;
    @BindView(R.id.iv_check_zfb)
    ImageView ivCheckZfb;
    @BindView(R.id.confirm_payment)
    Button confirmPayment;
    @BindView(R.id.third_party_payment)
    RelativeLayout thirdPartyPayment;
    /**
     * The invoice being paid. It stays null when the user has no invoice, and confirming then only
     * shows bill_exception.
     */
    InvoiceModel invoiceModel;

    private MembershipsModel selectorMemberships;
    private List<MembershipsModel> membershipsModels;
    // 0 未选择  1 微信 2 支付宝
    int pay_type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memberships_pay_activity);
        ButterKnife.bind(this);
        if (transparentStatusBar(null)) {
            placeholderLayout.setVisibility(View.VISIBLE);
        } else {
            placeholderLayout.setVisibility(View.GONE);
        }
        initTitleAndBack(toolbar, "");
        // The button stays disabled until an invoice is found below, so a user without one cannot
        // confirm.
        confirmPayment.setEnabled(false);
        Intent intent = getIntent();
        user = (UserModelInIf) intent.getSerializableExtra("UserModelInIf");
        thirdPartyPayment.setVisibility(View.VISIBLE);
        // Preselects pay_type 1. Since choosePayType only sets 1 or 2, pay_type is never 0
        // after this.
        choosePayType(true);
        if (user != null) {
            if (user.customer_memberships != null && user.customer_memberships.size() > 0) {
                CustomerMembershipsModel customerMembershipsModel = user.customer_memberships.get(0);
                if (customerMembershipsModel != null) {
                    if (customerMembershipsModel.invoices != null && customerMembershipsModel.invoices.size() > 0) {
                        invoiceModel = customerMembershipsModel.invoices.get(0);
                        payAmount.setText(Utils.getResourceString(R.string.pay_amount_1, PointsPayUtil.formatPrice(invoiceModel.total_amount)));
                        confirmPayment.setEnabled(true);
                    }
                }
            }
        }
        // Checks the invoice status once the timer runs out
        countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The dialog stays up through the check. getInvoices dismisses it on an error or
                // on "paid"; a pending status leaves it showing for the next round.
                showProgressDialog();
                getInvoices(user.customer_memberships.get(0).invoices.get(0).id);
            }
        };
    }

    @Subscribe
    public void scanEvent(ScanEvent event) {
        if (event.isFinish()) {
            finish();
        }
    }

    @OnClick({R.id.rl_check_wechat, R.id.rl_check_zfb, R.id.confirm_payment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_check_wechat:
                choosePayType(true);
                break;
            case R.id.rl_check_zfb:
                choosePayType(false);
                break;
            case R.id.confirm_payment:
                if ((pay_type != 1 && pay_type != 2)) {
                    Tips.showErrorShort(this, CustomerApplication.getResString(R.string.choice_payment_1));
                    return;
                }
                // With pay_type 1, the IWXAPI check must pass first. If it fails, the check shows
                // its own tip and the click stops here.
                if (pay_type == 1) {
                    if (!isWXAppInstalledAndSupported(this))
                        return;
                }
                // Without an invoice there is nothing to request pay info for.
                if (invoiceModel != null) {
                    showProgressDialog();
                    getPayInfo(invoiceModel);
                } else {
                    Tips.showErrorShort(this, CustomerApplication.getResString(R.string.bill_exception));
                }
                break;
        }
    }

    /**
     * Marks one row green and the other gray. It records pay_type 1 when the argument is true and
     * 2 when it is false.
     */
    public void choosePayType(boolean wxPay) {
        if (wxPay) {
            this.ivCheckWechat.setImageResource(R.mipmap.ic_on_off_green);
            this.ivCheckZfb.setImageResource(R.mipmap.ic_on_off_gray);
            pay_type = 1;
        } else {
            this.ivCheckZfb.setImageResource(R.mipmap.ic_on_off_green);
            this.ivCheckWechat.setImageResource(R.mipmap.ic_on_off_gray);
            pay_type = 2;
        }
    }

    public void getPayInfo(InvoiceModel invoiceModel) {
        getTalviliaApi().getPayRequestInfo(invoiceModel.id).enqueue(new Callback<WechatPayInfoModel>() {
            @Override
            public void onResponse(Call<WechatPayInfoModel> call, Response<WechatPayInfoModel> response) {
                if (response.isSuccessful()) {
                    // pay_type is read when the reply arrives, so a switch made while the request
                    // is in flight picks the other screen. Type 2 uses only the body's orderInfo.
                    if (pay_type == 1) {
                        ActivityManager.toWechatPay(MembershipsPayActivity.this, response.body());
                    } else if (pay_type == 2) {
                        ActivityManager.toZFBPay(MembershipsPayActivity.this, response.body().orderInfo);
                    }
                    // The timer starts right after the hand-off, so the first check comes ten
                    // seconds later whether or not the pay screen has returned.
                    if (countDownTimer != null)
                        countDownTimer.start();
                } else {
                    // The dialog is dismissed only on the failure paths. On success it stays up
                    // until getInvoices ends the wait.
                    dismissProgressDialog();
                    ErrorUtil.handleError(MembershipsPayActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<WechatPayInfoModel> call, Throwable t) {
                dismissProgressDialog();
                ErrorUtil.handleError(MembershipsPayActivity.this, t);
            }
        });
    }

    @Subscribe
    public void payEvent(PayEvent payEvent) {
        if (payEvent == null) {
            XLog.w("payevent is null, ignored");
            return;
        }
        // Ordinals are compared, which matches comparing the enum constants. Statuses other than
        // SUCCESS are ignored.
        if (payEvent.getStatus().ordinal() == PayEvent.PayStatus.SUCCESS.ordinal()) {
            XLog.i("Pay success!");
            showProgressDialog();
            // Starts the same ten-second wait that getPayInfo starts.
            countDownTimer.start();
        }
    }

    /**
     * Created in onCreate and set to null in onDestroy. The getPayInfo and getInvoices callbacks
     * check for null before they start it.
     */
    CountDownTimer countDownTimer;

    @Override
    protected void onDestroy() {
        // The wait stops, and a check still under way schedules no other, once the screen is gone.
        countDownTimer.cancel();
        countDownTimer = null;
        super.onDestroy();
    }

    /**
     * Uses an Rx service instead of getTalviliaApi. The request runs on the io scheduler and
     * results arrive on the main thread, where the handlers can touch views and the timer.
     */
    final void getInvoices(String id) {
        TalviliaApiServiceGenerator.createRxService(ApiService.class).getInvoice(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<InvoiceModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                ErrorUtil.handleError(MembershipsPayActivity.this, e);
            }

            @Override
            public void onNext(InvoiceModel invoiceModel) {

                // Only "paid" ends the flow. The user is saved and the timer cancelled before
                // leaving. Otherwise the status is checked again after another wait.
                if (invoiceModel.status.toString().equals("paid")) {
                    UserManager.saveUserObject(user);
                    if (countDownTimer != null)
                        countDownTimer.cancel();
                    dismissProgressDialog();
                    startActivity(new Intent(MembershipsPayActivity.this, MembershipsPaySuccessActivity.class));
                    finish();
                } else if (countDownTimer != null) {
                    countDownTimer.start();
                }
            }
        });
    }

    /**
     * Returns true only when IWXAPI reports the app as installed and its API as supported. Each
     * failure shows its own tip, not_install_wechat or upload_wechat, so callers just return on
     * false.
     */
    public boolean isWXAppInstalledAndSupported(Activity mContext) {
        boolean isSupport = false;
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        if (!msgApi.isWXAppInstalled()) {
            Tips.showShort(this, R.string.not_install_wechat, true);
        } else if (!msgApi.isWXAppSupportAPI()) {
            Tips.showShort(this, R.string.upload_wechat, true);
        } else {
            isSupport = true;
        }
        return isSupport;
    }
}
