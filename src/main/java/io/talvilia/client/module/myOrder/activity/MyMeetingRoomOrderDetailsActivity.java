/*
 * Fetches an invoice by id, renders it, and reloads it when payment or refresh events arrive.
 * getInvoices runs the request off the main thread and passes the result to updateUI. updateUI
 * chooses which action views show from status and can_be_cancelled, binds the line items, and
 * starts a payment countdown for unpaid invoices. mInvoiceModel holds the latest fetched invoice,
 * so the pay and cancel clicks always act on what the screen shows. Both event handlers cancel the
 * running countdown before any reload.
 */
package io.talvilia.client.module.myOrder.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.talvilia.client.R;
import io.talvilia.client.api.ApiService;
import io.talvilia.client.event.PayEvent;
import io.talvilia.client.event.RefreshEvent;
import io.talvilia.client.base.BaseCompatActivity;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.dialog.ConfirmDialog;
import io.talvilia.client.kbInterface.ConfirmDialogOutInterface;
import io.talvilia.client.model.InvoiceModel;
import io.talvilia.client.module.myOrder.adapter.MyMeetingRoomReservationAdapter;
import io.talvilia.client.service.TalviliaApiServiceGenerator;
import io.talvilia.client.util.ErrorUtil;
import io.talvilia.client.util.TimeFormattingUtil;
import io.talvilia.client.util.Tips;
import io.talvilia.client.utilnew.OrderTimeUtils;
import io.talvilia.client.utilnew.OrderUtil;
import io.talvilia.client.utilnew.TimeCountDownTimerUtils;
import io.talvilia.client.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Detail screen for an invoice fetched by its "invoice_id" extra. It acts as ConfirmDialogOutInterface so
 * the cancel confirmation comes back to complete().
 */
public class MyMeetingRoomOrderDetailsActivity extends BaseCompatActivity implements ConfirmDialogOutInterface {

    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.place_order_time)
    TextView placeOrderTime;
    @BindView(R.id.place_order_serial_number)
    TextView placeOrderSerialNumber;
    @BindView(R.id.ll_payment_status)
    LinearLayout llPaymentStatus;
    @BindView(R.id.icon_payment_status)
    ImageView iconPaymentStatus;
    @BindView(R.id.text_payment_status)
    TextView textPaymentStatus;
    @BindView(R.id.not_pay_explain)
    TextView notPayExplain;
    @BindView(R.id.list_view)
    NoScrollListView listView;
    @BindView(R.id.method_payment)
    TextView methodPayment;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_count_down_remind)
    TextView tvCountDownRemind;
    @BindView(R.id.tx_immediate_payment)
    TextView txImmediatePayment;
    @BindView(R.id.cancel_order)
    TextView cancelOrder;
    @BindView(R.id.rl_reserved)
    RelativeLayout rlReserved;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;

    /**
     * Every reload through getInvoices requests this same id.
     */
    private String invoiceId;
    /**
     * Null until the first fetch succeeds; the pay click checks for that and shows an error tip
     * instead.
     */
    InvoiceModel mInvoiceModel;
    private OrderUtil orderUtil;
    /**
     * Replaced on each unpaid render; the event handlers cancel it first so an old countdown does
     * not keep rewriting the status text.
     */
    private TimeCountDownTimerUtils payTimeCountDownTimer;
    /**
     * One list is reused: updateUI clears and refills it, although it builds a new adapter each
     * time.
     */
    private List<InvoiceModel.LineItemModel> lineItemModels;
    private MyMeetingRoomReservationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_meeting_room_order_details_activity);
        ButterKnife.bind(this);
        invoiceId = getIntent().getStringExtra("invoice_id");
        orderUtil = OrderUtil.getInstance();
        lineItemModels = new ArrayList<>();
        getInvoices();
        initTitleAndBack(toolbar, CustomerApplication.getResString(R.string.order_detail));
    }

    /**
     * 获取订单信息
     *
     */
    private void getInvoices() {
        // The progress dialog is dismissed on both onNext and onError; onCompleted does nothing,
        // so a completion with no item would leave the dialog showing.
        showProgressDialog();
        TalviliaApiServiceGenerator.createRxService(ApiService.class)
                .getInvoice(invoiceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<InvoiceModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        ErrorUtil.handleError(MyMeetingRoomOrderDetailsActivity.this, e);
                    }

                    @Override
                    public void onNext(InvoiceModel invoiceModel) {
                        // Stored before updateUI so the click handler works on the same invoice
                        // the screen displays.
                        mInvoiceModel = invoiceModel;
                        updateUI(mInvoiceModel);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * 更新页面信息
     */
    final void updateUI(InvoiceModel invoiceModel) {
        // Every optional view is reset to GONE first, so a re-render after an unpaid invoice
        // becomes paid does not leave the pay controls visible.
        relativeLayout.setVisibility(View.GONE);
        txImmediatePayment.setVisibility(View.GONE);
        cancelOrder.setVisibility(View.GONE);
        notPayExplain.setVisibility(View.GONE);
        if (invoiceModel != null) {
            if (invoiceModel.status.toString().equals("unpaid")){
                //未支付
                txImmediatePayment.setVisibility(View.VISIBLE);
                if (invoiceModel.can_be_cancelled){
                    cancelOrder.setVisibility(View.VISIBLE);
                }
                relativeLayout.setVisibility(View.VISIBLE);
                // getOutTime's result is taken as seconds; startPayTimer turns it into
                // milliseconds.
                startPayTimer(OrderTimeUtils.getOutTime(invoiceModel.getCreated_at()));
                notPayExplain.setVisibility(View.VISIBLE);
            }else if (invoiceModel.status.toString().equals("paid")){//已完成
                // A paid membership invoice never shows cancel, even when can_be_cancelled is
                // true.
                if (invoiceModel.can_be_cancelled && !"membership".equals(invoiceModel.invoice_type)){//是否可取消
                    relativeLayout.setVisibility(View.VISIBLE);
                    cancelOrder.setVisibility(View.VISIBLE);
                }
            }
            // When line_items is null, the previous adapter and rows stay in place.
            if (invoiceModel.line_items != null) {
                lineItemModels.clear();
                lineItemModels.addAll(invoiceModel.line_items);
                adapter = new MyMeetingRoomReservationAdapter(this, lineItemModels, invoiceModel);
                listView.setAdapter(adapter);
            }
            String createdTime = "";
            if (invoiceModel.getCreated_at() != null) {
                createdTime = TimeFormattingUtil.DateToStr(invoiceModel.getCreated_at());
            }
            placeOrderTime.setText(createdTime);
            placeOrderSerialNumber.setText(invoiceModel.serial_number);
            // Unlike the mall screen, this call passes tvPayType as a second target instead of
            // null.
            orderUtil.paymentType(invoiceModel, methodPayment, tvPayType);
            // For unpaid invoices, the countdown's ticks later replace this status text with the
            // remaining time.
            orderUtil.payState(invoiceModel,  textPaymentStatus, llPaymentStatus, iconPaymentStatus);
        }
    }

    @OnClick({R.id.tx_immediate_payment, R.id.cancel_order})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tx_immediate_payment:
                if (mInvoiceModel == null) {
                    Tips.showErrorShort(this, CustomerApplication.getResString(R.string.order_orders));
                }else {
                    // point_plan and activity are compared ignoring case and pass true to the
                    // dialog; every other type passes false.
                    if ("point_plan".equalsIgnoreCase(mInvoiceModel.invoice_type) ||
                            "activity".equalsIgnoreCase(mInvoiceModel.invoice_type)){//是否积分方案、活动
                        orderUtil.dialog(this, mInvoiceModel, true);
                    }else {
                        orderUtil.dialog(this, mInvoiceModel, false);//立即支付  调取支付功能
                    }
                }
                break;
            case R.id.cancel_order:
                // ConfirmDialog hands source 0 and this invoice id back to complete when the user
                // confirms.
                ConfirmDialog.showConfirmDialog(MyMeetingRoomOrderDetailsActivity.this, CustomerApplication.getResString(R.string.is_cancel_order), MyMeetingRoomOrderDetailsActivity.this, 0, mInvoiceModel.id);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ConfirmDialog.dismissDialog();
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        // The timer is cancelled on every refresh event, before any finish or reload, so a reload
        // does not leave two countdowns running.
        if(payTimeCountDownTimer != null){
            payTimeCountDownTimer.cancel();
        }
        if (event.shouldFinish()) {
            finish();
        }
        // A single event can both finish and refresh; in that case getInvoices still runs after
        // finish() has been called.
        if(event.shouldRefresh()){
            getInvoices();
        }
    }

    /**
     * 取消订单
     */
    @Override
    public void complete(int source, String id) {
        // source is not used; only the invoice id reaches OrderUtil.
        orderUtil.deleteActivity(id);
    }

    /**
     * 支付倒计时
     */
    private void startPayTimer(long created_at) {
        // Converts seconds to milliseconds; for example, 900 from getOutTime becomes 900000 ms, a
        // 15-minute countdown ticking every 1000 ms.
        long futureAlarm = created_at * 1000;
        payTimeCountDownTimer = new TimeCountDownTimerUtils(futureAlarm, 1000, new TimeCountDownTimerUtils.TimeCountDownTimerListening() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 5999 ms left is shown as 5 seconds.
                long leftSeconds = millisUntilFinished / 1000;
                String leftTimeStr = TimeFormattingUtil.formatTime2Str(leftSeconds);
                textPaymentStatus.setText(CustomerApplication.getResString(R.string.residual_payment_time) + leftTimeStr);
            }

            @Override
            public void onFinish() {
                // At zero the status shows the timeout text, and the pay button stops taking
                // clicks.
                textPaymentStatus.setText(R.string.order_out_time);
                txImmediatePayment.setEnabled(false);
            }
        }
        );
        payTimeCountDownTimer.start();
    }

    /**
     * 支付成功
     */
    @Subscribe
    public void payEvent(PayEvent payEvent) {
        // Cancels whatever the payment outcome; only a successful payment triggers a reload.
        if (payTimeCountDownTimer != null) {
            payTimeCountDownTimer.cancel();
        }
        if (payEvent != null && payEvent.isSuccess()) {
            getInvoices();
        }
    }

}
