/*
 * Shows one invoice that arrives in the intent as a serialized InvoiceModel. onCreate fills in the
 * order time, serial number, payment method and status from it. For "unpaid" invoices it swaps the
 * contact-merchant button for a pay bar that shows the total. For "product_reservation" invoices,
 * getSalesProducts fetches the products on an IO thread and binds them to the list on the main
 * thread. A click either dials the location's telephone or opens OrderUtil's payment dialog. A
 * successful PayEvent refetches the products, and a RefreshEvent that asks to finish closes the
 * screen.
 */
package io.talvilia.client.module.myOrder.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.talvilia.client.R;
import io.talvilia.client.event.PayEvent;
import io.talvilia.client.event.RefreshEvent;
import io.talvilia.client.base.BaseCompatActivity;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.dialog.ConfirmDialog;
import io.talvilia.client.model.InvoiceModel;
import io.talvilia.client.model.SpacesModel;
import io.talvilia.client.module.myOrder.adapter.mallProductResponseAdapter;
import io.talvilia.client.util.TimeFormattingUtil;
import io.talvilia.client.utilnew.OrderUtil;
import io.talvilia.client.utilnew.Utils;
import io.talvilia.client.view.NoScrollListView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyMallOrderDetailsActivity extends BaseCompatActivity {

    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.ll_payment_status)
    LinearLayout llPaymentStatus;
    @BindView(R.id.icon_payment_status)
    ImageView iconPaymentStatus;
    @BindView(R.id.text_payment_status)
    TextView textPaymentStatus;
    @BindView(R.id.list)
    NoScrollListView list;
    @BindView(R.id.place_order_time)
    TextView placeOrderTime;
    @BindView(R.id.place_order_serial_number)
    TextView placeOrderSerialNumber;
    @BindView(R.id.method_payment)
    TextView methodPayment;
    @BindView(R.id.rl_but_reserved)
    RelativeLayout rlButReserved;
    @BindView(R.id.payment_total_amount)
    TextView paymentTotalAmount;
    @BindView(R.id.contact_merchant)
    TextView contactMerchant;

    SpacesModel spacesModel;
    /**
     * The invoice this screen shows, taken from the "invoice_model" extra. onCreate, click and
     * payEvent all read it, and getSalesProducts sets its isDetail flag before passing it to the
     * adapter.
     */
    InvoiceModel invoiceModel;
    private OrderUtil orderUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_mall_order_details_activity);
        ButterKnife.bind(this);
        invoiceModel = (InvoiceModel) getIntent().getSerializableExtra("invoice_model");
        spacesModel = CustomerApplication.getCurrentSpace();
        orderUtil = OrderUtil.getInstance();
        initTitleAndBack(toolbar, CustomerApplication.getResString(R.string.order_detail));

        // By default the contact button shows and the pay bar is hidden. Only the "unpaid" status
        // reverses both, so every other status keeps the contact option.
        contactMerchant.setVisibility(View.VISIBLE);
        rlButReserved.setVisibility(View.GONE);
        if (invoiceModel.status.toString().equals("unpaid")){
            rlButReserved.setVisibility(View.VISIBLE);
            contactMerchant.setVisibility(View.GONE);
            // Here paymentType writes into the pay bar's total-amount text; the later call writes
            // into methodPayment. Null means there is no second text view to fill.
            orderUtil.paymentType(invoiceModel, paymentTotalAmount,null);
        }

        if (invoiceModel != null) {
            // Starts empty so the time field stays blank when created_at is missing, instead of
            // formatting a null date.
            String palceOrderTime = "";
            if(invoiceModel.getCreated_at() != null){
                palceOrderTime = TimeFormattingUtil.DateToStr(invoiceModel.getCreated_at());
            }
            placeOrderTime.setText(palceOrderTime);
            placeOrderSerialNumber.setText(invoiceModel.serial_number);
            // Only product reservations load sales products; for other invoice types the list
            // keeps no adapter.
            if (invoiceModel.invoice_type.equals("product_reservation")){
                getSalesProducts(invoiceModel.id);
            }
            orderUtil.paymentType(invoiceModel, methodPayment,null);
            orderUtil.payState(invoiceModel, textPaymentStatus, llPaymentStatus, iconPaymentStatus);
        }
    }

    private void getSalesProducts(String id) {
        // The request runs on the IO scheduler, and the result is delivered on the main thread
        // because the callback sets the list's adapter.
        getTalviliaApi().getInvoiceSalesProducts(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<InvoiceModel.SalesProductsModel>>() {
            @Override
            public void call(List<InvoiceModel.SalesProductsModel> salesProductsModels) {
                // A null result leaves whatever adapter the list already had, so a refetch after
                // payment that yields null keeps the earlier rows.
                if (salesProductsModels != null) {
                    mallProductResponseAdapter adapter = new mallProductResponseAdapter(MyMallOrderDetailsActivity.this, salesProductsModels);
                    // The flag is set on the shared invoice before the adapter receives it, so the
                    // adapter sees the detail form of the invoice.
                    invoiceModel.isDetail = true;
                    adapter.setMall_invoice(invoiceModel);
                    list.setAdapter(adapter);
                }
            }
        });
    }

    @OnClick({R.id.contact_merchant, R.id.tx_immediate_payment})
    public void click(View v){
        switch (v.getId()){
            case R.id.contact_merchant :
                // With no location there is no telephone to dial, so a short toast reports the
                // missing business information instead.
                if (invoiceModel.location != null) {
                    Utils.getInstance().makePhone(MyMallOrderDetailsActivity.this, invoiceModel.location.telephone);
                }else {
                    Toast.makeText(MyMallOrderDetailsActivity.this, CustomerApplication.getResString(R.string.no_business_information), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tx_immediate_payment :
                // Passes false, the same value the meeting-room screen passes for invoice types
                // other than point_plan and activity.
                orderUtil.dialog(this, invoiceModel, false);//立即支付  调取支付功能
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any dialog ConfirmDialog still holds, so it does not outlive this activity's
        // window.
        ConfirmDialog.dismissDialog();
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        // Refresh events that do not ask to finish are ignored here, because this screen's data
        // comes from the intent, not from a fetch.
        if (event.shouldFinish()) {
            finish();
        }
    }

    /**
     * 支付成功 下单成功
     */
    @Subscribe
    public void payEvent(PayEvent payEvent) {
        // Uses the same invoice-type condition as onCreate, so only product reservations refetch
        // their product rows after a successful payment.
        if(payEvent != null && payEvent.isSuccess() && invoiceModel.invoice_type.equals("product_reservation")){
            getSalesProducts(invoiceModel.id);
        }
    }

}
