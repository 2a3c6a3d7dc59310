/*
 * Buys points in two requests. buyIntegres creates a bill for the item count and sales customer,
 * then getBeeCloudPayInfo fetches payment details for the first returned invoice and opens the
 * payment detail screen. The remaining payment time is computed once with OrderTimeUtils when the
 * bill response arrives, and is not recomputed when the screen opens. Unsuccessful responses and
 * network failures at both steps go through ErrorUtil against the passed activity.
 */
package io.talvilia.client.utilnew;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.bean.BeeCloudPay;
import io.talvilia.client.bean.BuyIntegralRes;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.model.HomeModel;
import io.talvilia.client.model.InvoiceModel;
import io.talvilia.client.service.TalviliaApiService;
import io.talvilia.client.service.TalviliaApiServiceGenerator;
import io.talvilia.client.util.ErrorUtil;
import io.talvilia.client.util.Tips;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 福币积分购买   封装类
 */
public class IntegralTopUpUtils {

    private static IntegralTopUpUtils integralTopUpUtils;

    public static IntegralTopUpUtils getInstance() {
        if (integralTopUpUtils == null) {
            integralTopUpUtils = new IntegralTopUpUtils();
        }
        return integralTopUpUtils;
    }


    private IntegralTopUpUtils() {
    }

    /**
     * 购买福币，生成账单
     */
    public void buyIntegres(final Activity activity, String itemCount, final HomeModel.SalesCustomersModel sales_customer) {
        // When paying is closed, nothing is sent and a short tip is shown instead.
        if (!PointsPayUtil.isOpenPay()) {
            //支付前的判断
            Tips.showShort(activity, CustomerApplication.getResString(R.string.temporary_not_support), true);
        } else {
            Map<String, String> parames = new HashMap<>();
            parames.put("item_count", itemCount);
            // sales_customer is dereferenced here, so it must not be null.
            parames.put("sales_customer_id", sales_customer.id);
            Call<BuyIntegralRes> getOutCall = TalviliaApiServiceGenerator.createService(TalviliaApiService.class).getBuyIntegral(parames);
            getOutCall.enqueue(new Callback<BuyIntegralRes>() {
                @Override
                public void onResponse(Call<BuyIntegralRes> call, Response<BuyIntegralRes> response) {
                    if (response.isSuccessful()) {
                        BuyIntegralRes res = response.body();
                        // A missing body or an empty invoice list shows the bill-exception tip;
                        // only the first invoice is used.
                        if (res != null && res.getInvoices() != null && res.getInvoices().size() > 0) {
                            InvoiceModel invoiceModel = res.getInvoices().get(0);
                            // A null first invoice ends the flow without any message.
                            if (invoiceModel != null) {
                                // An invoice created 4 minutes ago gives 360 seconds left; one
                                // older than 10 minutes gives 0.
                                getBeeCloudPayInfo(activity, invoiceModel, OrderTimeUtils.getOutTime(invoiceModel.getCreated_at()), sales_customer);
                            }
                        } else {
                            Tips.showShort(activity, CustomerApplication.getResString(R.string.bill_exception));
                        }
                    } else {
                        ErrorUtil.handleError(activity, response);
                    }
                }

                @Override
                public void onFailure(Call<BuyIntegralRes> call, Throwable t) {
                    ErrorUtil.handleError(activity, t);
                }
            });
        }
    }

    /**
     * 获取支付所需要的所有信息
     */
    private void getBeeCloudPayInfo(final Activity activity, final InvoiceModel invoice, final int outTime, final HomeModel.SalesCustomersModel sales_customer) {
        if (invoice.id == null || !TextUtils.isEmpty(invoice.id)) {
            Call<BeeCloudPay> announcementsCall = TalviliaApiServiceGenerator.createService(TalviliaApiService.class).getPayInfo(invoice.id);
            announcementsCall.enqueue(new Callback<BeeCloudPay>() {
                @Override
                public void onResponse(Call<BeeCloudPay> call, Response<BeeCloudPay> response) {
                    if (response.isSuccessful()) {
                        BeeCloudPay beeCloudPay = response.body();
                        if (beeCloudPay != null) {
                            // The sales customer and invoice travel as serializables under the
                            // keys sales_customers_model and invoice_model.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("sales_customers_model", sales_customer);
                            bundle.putSerializable("invoice_model", invoice);
                            // The invoice serial number and the pay info's amount, bill number and
                            // title are passed along with the remaining seconds; a null body opens
                            // nothing.
                            ActivityManager.startPayDetailOutPay(activity, invoice.serial_number,
                                    beeCloudPay.getTotal_fee(),
                                    beeCloudPay.getBill_no(),
                                    outTime,
                                    beeCloudPay.getTitle(),
                                    true,
                                    bundle);
                        }
                    } else {
                        ErrorUtil.handleError(activity, response);
                    }
                }

                @Override
                public void onFailure(Call<BeeCloudPay> call, Throwable t) {
                    ErrorUtil.handleError(activity, t);
                }
            });
        }
    }
}
