/*
 * Fills order (invoice) views and drives payment and cancellation: status and payment-type labels,
 * unit and hour values, time-slot text, a type icon and the unit price. price combines unitShow
 * and hoursShow, and dialog hands the chosen sales customer to onImmediatePayment, which fetches
 * payment info over Retrofit and opens the pay-detail screen. Both delete methods call the same Rx
 * delete endpoint on an IO thread and deliver on the main thread. On success they post a
 * RefreshEvent and empty the cached home model's invoice list. Most methods compare InvoiceModel
 * string fields directly, so fields such as invoice_type must be non-null where they are read.
 */
package io.talvilia.client.utilnew;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.bean.BeeCloudPay;
import io.talvilia.client.dialog.PaymentOptionsDialog;
import io.talvilia.client.event.RefreshEvent;
import io.talvilia.client.kbInterface.ConfirmDialogOutInterface;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.HomeModel;
import io.talvilia.client.model.InvoiceModel;
import io.talvilia.client.model.PaymentMethods;
import io.talvilia.client.model.ReservationModel;
import io.talvilia.client.service.TalviliaApiService;
import io.talvilia.client.service.TalviliaApiServiceGenerator;
import io.talvilia.client.util.ErrorUtil;
import io.talvilia.client.util.TextUtilTalvilia;
import io.talvilia.client.util.TimeFormattingUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Reached through getInstance; holds no state beyond the shared instance.
 */
public class OrderUtil {

    private static OrderUtil orderUtil;

    private OrderUtil() {
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static OrderUtil getInstance() {
        if (orderUtil == null) {
            orderUtil = new OrderUtil();
        }
        return orderUtil;
    }


    //订单支付状态
    public void payState(Context context, InvoiceModel im, TextView view) {
        view.setText(im.status.name);
        // textColor is treated as a color resource id and resolved through the given context.
        view.setTextColor(context.getResources().getColor(im.status.textColor));
    }

    //订单支付状态
    public void payState(InvoiceModel im, TextView view, LinearLayout llPaymentStatus, ImageView iconPaymentStatus) {
        view.setText(im.status.name);
        // The warning icon and the over background are set first as defaults, so cancelled or any
        // status other than paid or unpaid keeps them.
        iconPaymentStatus.setImageResource(R.drawable.img_icon_jingshi);
        llPaymentStatus.setBackgroundResource(R.drawable.img_pic_over);

        // Status is matched on its string form: paid swaps both background and icon, while unpaid
        // swaps only the background and keeps the warning icon.
        if (!im.status.toString().equals("cancelled")) {
            if (im.status.toString().equals("paid")) {
                llPaymentStatus.setBackgroundResource(R.drawable.img_pic_yizhifu);
                iconPaymentStatus.setImageResource(R.drawable.img_icon_right);
            } else if (im.status.toString().equals("unpaid")) {
                llPaymentStatus.setBackgroundResource(R.drawable.img_pic_daizhifu);
            }
        }
    }


    /**
     * Chooses amount and label by payment_type. Null, empty and money all show total_amount as a
     * price with the cash label, point shows total_points, and credit shows total_credits. Any
     * other value leaves both views unchanged.
     */
    public void paymentType(InvoiceModel im, TextView view, TextView payType) {
        if (TextUtils.isEmpty(im.payment_type)) {
            TextUtilTalvilia.setText(view, Utils.getResourceString(R.string.price_2, PointsPayUtil.formatPrice(im.total_amount)));
            TextUtilTalvilia.setText(payType, CustomerApplication.getResString(R.string.cash) + CustomerApplication.getResString(R.string.shopcart_pay_text));
        } else if (im.payment_type.equals("point")) {
            TextUtilTalvilia.setText(view, PointsPayUtil.formatPoint(im.total_points));
            TextUtilTalvilia.setText(payType, CustomerApplication.getResString(R.string.shopcart_integral_text) + CustomerApplication.getResString(R.string.shopcart_pay_text));
        } else if (im.payment_type.equals("money")) {
            TextUtilTalvilia.setText(view, Utils.getResourceString(R.string.price_2, PointsPayUtil.formatPrice(im.total_amount)));
            TextUtilTalvilia.setText(payType, CustomerApplication.getResString(R.string.cash) + CustomerApplication.getResString(R.string.shopcart_pay_text));
        } else if (im.payment_type.equals("credit")) {
            TextUtilTalvilia.setText(view, PointsPayUtil.formatCredits(im.total_credits));
            TextUtilTalvilia.setText(payType, CustomerApplication.getResString(R.string.credits) + CustomerApplication.getResString(R.string.shopcart_pay_text));
        }
    }

    /**
     * Returns the day label only when units_name is exactly days, and the hour label otherwise;
     * units_name must be non-null.
     */
    public String unitShow(InvoiceModel.LineItemModel im) {
        String unit = CustomerApplication.getResString(R.string.hour);
        if (im.units_name.equals("days")) {
            unit = CustomerApplication.getResString(R.string.day);
        }
        return unit;
    }

    /**
     * Precedence: the activity's duration wins when activity is set, otherwise the first line
     * item's units, otherwise total_credits if positive, otherwise 0. Example: line items with
     * units 3 and 5 and no activity give 3.
     */
    public double hoursShow(InvoiceModel im) {
        double hours = 0.0;
        if (im.line_items != null && im.line_items.size() > 0) {
            hours = im.line_items.get(0).units;
        } else if (im.total_credits > 0.0f) {
            hours = im.total_credits;
        }

        // Checked last so that it overrides both earlier sources.
        if (im.activity != null) {
            hours = im.activity.duration;
        }
        return hours;
    }

    //显示时间段
    public void timeSlotShow(ReservationModel reservationModel, InvoiceModel im, TextView view) {
        // Read before the type check, so reservationModel must be non-null for every invoice type,
        // though only the reservation branch uses the hours.
        double hours = reservationModel.duration_in_hours;
        // Activity invoices show the start-to-end date range, and reservations show the date, the
        // time slot and the total hours in brackets. Any other type shows only the invoice
        // creation date.
        if (im.invoice_type.equals("activity")) {
            //活动类型
            view.setText(TimeUtils.getStrDate(reservationModel.getStart_at(), reservationModel.getEnd_at()));

        } else if (im.invoice_type.equals("reservation")) {
            view.setText(TimeUtils.getDateString(reservationModel.getStart_at()) + " " + TimeUtils.getTimeSlot(reservationModel.getStart_at(), reservationModel.getEnd_at()) + "(" +
                    CustomerApplication.getResString(R.string.total1) + Utils.doubleTrans(hours) + CustomerApplication.getResString(R.string.hour) + ")");
        } else {
            view.setText(TimeFormattingUtil.DateToStr(im.getCreated_at()));
        }
    }

    //icon
    public int getResourceId(InvoiceModel im) {
        // Every branch reassigns this starting value, and unknown types return 0, so a result of 0
        // means no icon matched.
        int resourceId = R.drawable.membership_resource_bill;
        if (im.invoice_type.equals("reservation")) {
            resourceId = R.drawable.reservation_bill;
        } else if (im.invoice_type.equals("desk_reservation")) {
            resourceId = R.drawable.desk_reservation_bill;
        } else if (im.invoice_type.equals("membership") || im.invoice_type.equals("membership_resource")) {
            resourceId = R.drawable.membership_resource_bill;
        } else if (im.invoice_type.equals("point_plan")) {
            resourceId = R.drawable.point_plan_bill;
        } else if (im.invoice_type.equals("print_reservation")) {
            resourceId = R.drawable.print_reservation_bill;
        } else if (im.invoice_type.equals("product_reservation")) {
            resourceId = R.drawable.product_reservation_bill;
        } else if (im.invoice_type.equals("activity")) {
            resourceId = R.drawable.activity_bill;
        } else {
            resourceId = 0;
        }
        return resourceId;
    }

    /**
     * 显示价格
     *
     * @param im
     * @param lineItemModel
     */
    public void price(InvoiceModel im, InvoiceModel.LineItemModel lineItemModel, TextView tx_price, TextView tx_hours) {
        // Both helpers run before the type check, so lineItemModel and its units_name must be
        // non-null even for types that end up showing nothing.
        String unit = unitShow(lineItemModel);
        double hours = hoursShow(im);
        // Both views are cleared first, so types other than reservation and activity end with
        // empty text instead of an earlier value.
        tx_price.setText("");
        if (tx_hours != null) {
            tx_hours.setText("");
        }
        if (im.invoice_type.equals("reservation") || im.invoice_type.equals("activity")) {
            if (tx_hours != null) {
                tx_hours.setText(Utils.doubleTrans(hours) + unit);
            }

            // A positive unit price with units_name days shows only the yen sign and price.
            // Otherwise the price is followed by a slash and the unit label, and a price of 0 or
            // less shows the free label.
            if (lineItemModel.unit_price > 0.0f) {
                if (lineItemModel.units_name.equals("days")) {
                    //天的情况
                    tx_price.setText("￥" + lineItemModel.unit_price);
                } else {
                    //计算时间走这里,那么单位应该是元/小时
                    tx_price.setText("￥" + lineItemModel.unit_price + "/" + unit);
                }
            } else {
                tx_price.setText(CustomerApplication.getResString(R.string.free));
            }
        }
    }

    /**
     * dialog
     *
     * @param invoiceModel
     * @param isThirdParty
     */

    public void dialog(final BaseCompatActivity activity, final InvoiceModel invoiceModel, final boolean isThirdParty) {
        // The dialog calls back with the chosen sales customer, and payment then goes through
        // onImmediatePayment with the same activity, invoice and third-party flag.
        PaymentOptionsDialog dialog = new PaymentOptionsDialog(activity, new PaymentOptionsDialog.OnPositiveListener() {

            @Override
            public void setOnPositiveListener(HomeModel.SalesCustomersModel salesCustomersModel) {
                onImmediatePayment(activity, invoiceModel, salesCustomersModel, isThirdParty);
            }
        });
        dialog.show();
    }

    /**
     * @param invoiceModel
     * @param isThirdParty
     */
    public void onImmediatePayment(final BaseCompatActivity activity, final InvoiceModel invoiceModel, final HomeModel.SalesCustomersModel salesCustomersModel, final boolean isThirdParty) {
        // Fetches payment info for the invoice id asynchronously. Both callbacks dismiss the
        // activity's progress dialog before anything else.
        Call<BeeCloudPay> announcementsCall = activity.getTalviliaApi().getPayInfo(invoiceModel.id);
        announcementsCall.enqueue(new Callback<BeeCloudPay>() {
            @Override
            public void onResponse(Call<BeeCloudPay> call, Response<BeeCloudPay> response) {
                activity.dismissProgressDialog();
                if (response.isSuccessful()) {
                    BeeCloudPay beeCloudPay = response.body();
                    // A successful response with an empty body does nothing beyond closing the
                    // progress dialog.
                    if (beeCloudPay != null) {
                        String orgId = UserManager.getOrganizationId();
                        // 筛选过期订单显示
                        int outTime = OrderTimeUtils.getOutTime(invoiceModel.getCreated_at());
                        Bundle bundle = new Bundle();
                        bundle.putString("source_type", "metting_room");
                        bundle.putSerializable("sales_customers_model", salesCustomersModel);
                        // order_id is added only when at least one line item exists, and it holds
                        // the first item's resource_id rather than the invoice id.
                        if (invoiceModel.line_items != null && invoiceModel.line_items.size() > 0) {
                            bundle.putString("order_id", invoiceModel.line_items.get(0).resource_id);
                        }
                        // Method selection: points only by default, and all methods when the
                        // current location allows money payment. Third-party only applies when
                        // isThirdParty is set, and it overrides both.
                        PaymentMethods paymentMethods = PaymentMethods.POINTS; //积分支付
                        if (PointsPayUtil.isOpenPay()) {
                            paymentMethods = PaymentMethods.ALL;
                        }

                        if (isThirdParty) {//仅支持第三方支付
                            paymentMethods = PaymentMethods.THIRDPARTY;
                        }
                        // The pay screen takes the fee, bill number and title from the fetched
                        // payment info, alongside the invoice's serial number, credits, points and
                        // id and the organization id.
                        ActivityManager.startPayDetailAllType(activity, invoiceModel.serial_number, beeCloudPay.getTotal_fee(), beeCloudPay.getBill_no(), outTime, beeCloudPay.getTitle(),
                                true, paymentMethods, invoiceModel.total_credits, invoiceModel.id, orgId, invoiceModel.total_points, bundle);
                    }
                } else {
                    ErrorUtil.handleError(activity, response);
                }
            }

            @Override
            public void onFailure(Call<BeeCloudPay> call, Throwable t) {
                activity.dismissProgressDialog();
                ErrorUtil.handleError(activity, t);
            }
        });
    }

    /**
     * 删除活动
     *
     * @param invoiceId
     */
    public void deleteActivity(String invoiceId) {

        TalviliaApiServiceGenerator.createRxService(TalviliaApiService.class)
                .deleteInvoiceModel(invoiceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<InvoiceModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(InvoiceModel invoiceModel) {
                        // The refresh event is posted before the cache update. The whole cached
                        // invoices list is cleared, not just the deleted invoice, so getHomeModel
                        // must return a model with a non-null list.
                        EventBus.getDefault().post(new RefreshEvent(true, false));
                        HomeModel homeModel = UserManager.getHomeModel();
                        homeModel.invoices.clear();
                        UserManager.setHomeModel(homeModel);
                    }
                });
    }

    /**
     * 取消订单. Deletes the invoice as deleteActivity does, then reports to callback: 1 with the
     * cancelled text, or 0 with the error.
     */
    public void deleteMyOrder(InvoiceModel invoiceModel, final ConfirmDialogOutInterface callback) {
        TalviliaApiServiceGenerator.createRxService(TalviliaApiService.class)
                .deleteInvoiceModel(invoiceModel.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<InvoiceModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure reports code 0 with the throwable's message, which can be null.
                        callback.complete(0, e.getMessage());
                    }

                    @Override
                    public void onNext(InvoiceModel invoiceModel) {
                        EventBus.getDefault().post(new RefreshEvent(true, false));
                        HomeModel homeModel = UserManager.getHomeModel();
                        homeModel.invoices.clear();
                        UserManager.setHomeModel(homeModel);
                        // The callback runs after the event is posted and the cache is updated, so
                        // a listener already sees the cleared invoice list.
                        callback.complete(1, CustomerApplication.getResString(R.string.has_been_cancle));
                    }
                });
    }

    public void showMessage(String message) {
        // Null or empty messages show nothing; the toast uses the application context rather than
        // an activity.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(CustomerApplication.getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 是否支持取消验证
     *
     * @return
     */
    public boolean allowedCancel(InvoiceModel im) {
        if (im.invoice_type.equalsIgnoreCase("reservation")) {
        }
        return false;
    }
}
