/*
 * Loads one invoice by the intent's invoice_id on an IO thread, then fills the status, serial
 * number, type, amount and due date views on the main thread. On error it shows nothing and passes
 * the error to ErrorUtil.
 */
package io.talvilia.client.module.my.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.talvilia.client.R;
import io.talvilia.client.api.ApiService;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.base.sliding.app.SwipeBackActivity;
import io.talvilia.client.model.InvoiceModel;
import io.talvilia.client.service.TalviliaApiServiceGenerator;
import io.talvilia.client.util.ErrorUtil;
import io.talvilia.client.utilnew.PointsPayUtil;
import io.talvilia.client.utilnew.TimeUtils;
import io.talvilia.client.utilnew.Utils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Details of a bill ("invoice_id"): its serial number, type, state, amount and due date.
 */
public class BillDetailsActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bill_details_activity);
        initTitleAndBack((RelativeLayout) findViewById(R.id.toolbar), getString(R.string.bill_details));
        // The id comes straight from the extra and is passed to getInvoice unchanged, even when it
        // is missing.
        TalviliaApiServiceGenerator.createRxService(ApiService.class)
                .getInvoice(getIntent().getStringExtra("invoice_id"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<InvoiceModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the views keep whatever the layout gives them.
                        ErrorUtil.handleError(BillDetailsActivity.this, e);
                    }

                    @Override
                    public void onNext(InvoiceModel bill) {
                        // All the work happens in onNext; onCompleted has nothing left to do.
                        show(bill);
                    }
                });
    }

    /**
     * The icon background, the label and the text color all come from bill.status, so the three
     * always match the invoice's state.
     */
    private void show(InvoiceModel bill) {
        ((ImageView) findViewById(R.id.status_icon)).setBackgroundResource(bill.status.bgRes);
        TextView status = (TextView) findViewById(R.id.status_name);
        status.setText(bill.status.name);
        // getColor takes a color resource id, so status.textColor has to be a resource id, not a
        // raw color.
        status.setTextColor(getResources().getColor(bill.status.textColor));
        ((TextView) findViewById(R.id.serial_number)).setText(getString(R.string.bill_serial_number, bill.serial_number));
        ((TextView) findViewById(R.id.type)).setText(bill.invoice_type);
        ((TextView) findViewById(R.id.amount_payable)).setText(Utils.getResourceString(R.string.amount_payable_1, PointsPayUtil.formatPrice(bill.total_amount)));
        ((TextView) findViewById(R.id.due_date)).setText(Utils.getResourceString(R.string.due_date,
                TimeUtils.getTime(bill.due_date, CustomerApplication.getResString(R.string.yyyy_MM_dd))));
    }
}
