/*
 * Runs two web-started payment flows and one hand-off to map navigation. Each dialog overload
 * shows a PaymentOptionsDialog. Once the user picks a sales customer, the overload uses the source
 * string to choose createActivityOrder, createPrintReservations or createCopyReservation, and each
 * of these enqueues a Retrofit request. When an amount is due, the response handler passes the
 * invoice to OrderUtil.onImmediatePayment; otherwise it opens the reservation success screen, and
 * it sends HTTP errors and transport failures to ErrorUtil. gotoClientMap offers two map apps in a
 * bottom sheet and launches navigation only when the chosen app's package is installed.
 */
package io.talvilia.client.utilnew;

import android.app.Activity;
import android.net.Uri;

import com.elvishew.xlog.XLog;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyItemDialogListener;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.dialog.PaymentOptionsDialog;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.model.ActivityOrdersModel;
import io.talvilia.client.model.HomeModel;
import io.talvilia.client.model.InvoiceModel;
import io.talvilia.client.model.PrintReservationsModel;
import io.talvilia.client.model.js_web_model.JSData;
import io.talvilia.client.service.TalviliaApiService;
import io.talvilia.client.service.TalviliaApiServiceGenerator;
import io.talvilia.client.util.AMapUtil;
import io.talvilia.client.util.ErrorUtil;
import io.talvilia.client.util.Tips;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebUtil {

    /**
     * The class keeps no other state, so every call works only on its arguments.
     */
    private static WebUtil webUtil;

    private WebUtil() {
    }

    /**
     * 单例获取
     *
     * @return 服务类
     */
    public static WebUtil getInstance() {
        if (webUtil == null) {
            webUtil = new WebUtil();
        }
        return webUtil;
    }

    /**
     * 选择支付方式
     *
     * @param jsData 网页传来的数据
     */
    public void dialog(final BaseCompatActivity activity, final OrderUtil orderUtil,
                       final JSData jsData, final String source) {
        PaymentOptionsDialog dialog = new PaymentOptionsDialog(activity, new PaymentOptionsDialog.OnPositiveListener() {
            @Override
            public void setOnPositiveListener(HomeModel.SalesCustomersModel salesCustomersModel) {
                // source is compared with equals, so it must not be null; any value besides the
                // two known ones makes the positive choice do nothing.
                if (source.equals("activitySignUp")) {
                    // The activity id, ticket id and ticket count are read from the web payload
                    // when the user confirms, not when the dialog is built.
                    createActivityOrder(activity, orderUtil, salesCustomersModel, jsData.getData().getAct_id(),
                            jsData.getData().getTicket_id(), jsData.getData().getTicket_count());
                } else if (source.equals("printSignUp")) {
                    createPrintReservations(activity, orderUtil, salesCustomersModel, jsData);
                }
            }
        });
        dialog.show();
    }

    /**
     * 选择支付方式
     *
     * @param uri 带有 order_no 和 station_id 参数的链接
     */
    public void dialog(final BaseCompatActivity activity, final OrderUtil orderUtil,
                       final Uri uri, final String source) {
        PaymentOptionsDialog dialog = new PaymentOptionsDialog(activity, new PaymentOptionsDialog.OnPositiveListener() {
            @Override
            public void setOnPositiveListener(HomeModel.SalesCustomersModel salesCustomersModel) {
                // Both parameters are read when the user confirms and are null if the link lacks
                // them; only the printSignUp source sends a request.
                String order_no = uri.getQueryParameter("order_no");
                String station_id = uri.getQueryParameter("station_id");
                if (source.equals("printSignUp")) {
                    createCopyReservation(activity, orderUtil, salesCustomersModel, order_no, station_id);
                }
            }
        });
        dialog.show();
    }

    /**
     * 复印预约
     */
    private void createCopyReservation(final BaseCompatActivity activity, final OrderUtil orderUtil,
                                             final HomeModel.SalesCustomersModel salesCustomersModel,
                                             String order_no, String station_id) {
        Map<String, String> queryParams = new HashMap<>();
        // source is fixed to "app", and sales_customer_id carries the customer picked in the
        // payment dialog.
        queryParams.put("source", "app");
        queryParams.put("order_no", order_no);
        queryParams.put("station_id", station_id);
        queryParams.put("sales_customer_id", salesCustomersModel.id);

        // Retrofit runs the call in the background and, by default on Android, delivers onResponse
        // and onFailure on the main thread, which lets the handlers show dialogs, toasts and new
        // screens.
        TalviliaApiServiceGenerator.createService(TalviliaApiService.class).createCopyReservation(queryParams).enqueue(new Callback<PrintReservationsModel>() {
            @Override
            public void onResponse(Call<PrintReservationsModel> call, Response<PrintReservationsModel> response) {
                if (response.isSuccessful()) {
                    PrintReservationsModel printReservationsModel = response.body();
                    if (printReservationsModel != null) {
                        // Only the first invoice is used; a null body or an empty or missing
                        // invoice list ends the flow with no feedback to the user.
                        if (printReservationsModel.invoices != null && printReservationsModel.invoices.size() > 0) {
                            InvoiceModel invoiceModel = printReservationsModel.invoices.get(0);
                            // A positive total_amount starts payment at once, while a total of
                            // zero or less opens the success screen tagged "printSignUp".
                            if (invoiceModel.total_amount > 0) {
                                if (invoiceModel != null) {
                                    orderUtil.onImmediatePayment(activity, invoiceModel, salesCustomersModel, true);
                                } else {
                                    Tips.showShort(activity, CustomerApplication.getResString(R.string.order_orders), true);
                                }
                            } else {
                                ActivityManager.startReserveSuccessActivity(activity, invoiceModel, "printSignUp");
                            }
                        }
                    }
                } else {
                    // Non-2xx responses go to ErrorUtil with the whole response.
                    ErrorUtil.handleError(activity, response);
                }
            }

            @Override
            public void onFailure(Call<PrintReservationsModel> call, Throwable t) {
                // Network and conversion failures are reported through ErrorUtil and logged with
                // XLog.
                ErrorUtil.handleError(activity, t);
                XLog.e("Failed to pay Buy Points", t);
            }
        });
    }

    /**
     * 创建打印预约
     */
    private void createPrintReservations(final BaseCompatActivity activity, final OrderUtil orderUtil,
                                         final HomeModel.SalesCustomersModel salesCustomersModel, JSData jsData) {

        Map<String, String> queryParams = new HashMap<>();
        // The location, job ids and printer come straight from the web payload's fields, joined by
        // the chosen sales customer.
        queryParams.put("location_id", jsData.getData().location_id);
        queryParams.put("source", "app");
        queryParams.put("job_ids", jsData.getData().job_ids);
        queryParams.put("printer_id", jsData.getData().printer_id);
        queryParams.put("sales_customer_id", salesCustomersModel.id);

        // The response is handled as in createCopyReservation: the first invoice goes to payment
        // when its total is positive, and otherwise the success screen opens tagged "printSignUp".
        TalviliaApiServiceGenerator.createService(TalviliaApiService.class).createPrintReservations(queryParams).enqueue(new Callback<PrintReservationsModel>() {
            @Override
            public void onResponse(Call<PrintReservationsModel> call, Response<PrintReservationsModel> response) {
                if (response.isSuccessful()) {
                    PrintReservationsModel printReservationsModel = response.body();
                    if (printReservationsModel != null) {
                        if (printReservationsModel.invoices != null && printReservationsModel.invoices.size() > 0) {
                            InvoiceModel invoiceModel = printReservationsModel.invoices.get(0);
                            if (invoiceModel.total_amount > 0) {
                                if (invoiceModel != null) {
                                    orderUtil.onImmediatePayment(activity, invoiceModel, salesCustomersModel, true);
                                } else {
                                    Tips.showShort(activity, CustomerApplication.getResString(R.string.order_orders), true);
                                }
                            } else {
                                ActivityManager.startReserveSuccessActivity(activity, invoiceModel, "printSignUp");
                            }
                        }
                    }
                } else {
                    ErrorUtil.handleError(activity, response);
                }
            }

            @Override
            public void onFailure(Call<PrintReservationsModel> call, Throwable t) {
                ErrorUtil.handleError(activity, t);
                XLog.e("Failed to pay Buy Points", t);
            }
        });
    }

    /**
     * 创建活动订单
     * 需付款时跳转到支付流程
     */
    private void createActivityOrder(final BaseCompatActivity activity, final OrderUtil orderUtil,
                            final HomeModel.SalesCustomersModel salesCustomersModel,
                            int actId, int ticketId, int unit) {
        Map<String, String> queryParams = new HashMap<>();
        // Ticket id and unit count become decimal strings by concatenation, so ticket 12 with 3
        // units sends "12" and "3"; the activity id is passed to createActivityOrders as its own
        // argument.
        queryParams.put("ticket_id", "" + ticketId);
        queryParams.put("sales_customer_id", salesCustomersModel.id);
        queryParams.put("unit", "" + unit);


        TalviliaApiServiceGenerator.createService(TalviliaApiService.class).createActivityOrders(actId, queryParams).enqueue(new Callback<ActivityOrdersModel>() {
            @Override
            public void onResponse(Call<ActivityOrdersModel> call, Response<ActivityOrdersModel> response) {
                if (response.isSuccessful()) {
                    ActivityOrdersModel activityOrdersModel = response.body();
                    // Here the order carries a single invoice; a null body or a null invoice ends
                    // the flow with no feedback to the user.
                    if (activityOrdersModel != null && activityOrdersModel.invoice != null) {
                        // A positive total goes to payment, while zero or less opens the success
                        // screen tagged "activity".
                        if (activityOrdersModel.invoice.total_amount > 0) {
                            if (activityOrdersModel.invoice != null) {
                                orderUtil.onImmediatePayment(activity, activityOrdersModel.invoice, salesCustomersModel, true);
                            } else {
                                Tips.showShort(activity, CustomerApplication.getResString(R.string.order_orders), true);
                            }
                        } else {
                            ActivityManager.startReserveSuccessActivity(activity, activityOrdersModel.invoice, "activity");
                        }
                    }
                } else {
                    ErrorUtil.handleError(activity, response);
                }
            }

            @Override
            public void onFailure(Call<ActivityOrdersModel> call, Throwable t) {
                ErrorUtil.handleError(activity, t);
                XLog.e("Failed to pay Buy Points", t);
            }
        });
    }

    /**
     * 传入服务器拿到的经纬度跳至地图导航
     */
    public void gotoClientMap(final Activity activity, final String latitude, final String longitude) {
        // The order of items fixes the meaning of position in the listener: 0 is the first map
        // option and 1 the second.
        List<String> strings = new ArrayList<>();
        strings.add(CustomerApplication.getResString(R.string.gd_map));
        strings.add(CustomerApplication.getResString(R.string.bd_map));
        // The second argument is the bottom button's label, shown as written.
        StyledDialog.buildBottomItemDialog(strings, "cancle", new MyItemDialogListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                if (position == 0) {
                    // The package is checked before launching; if it is absent, a toast names the
                    // missing app and nothing launches.
                    if (Utils.isInstalled(activity, "com.autonavi.minimap")) {
                        // Concatenating with "" leaves the string coordinates unchanged but turns
                        // a null into the text "null".
                        AMapUtil.goToNaviActivity(activity, "test", null
                                , "" + latitude, "" + longitude, "0", "2");
                    } else {
                        Tips.showShort(activity, CustomerApplication.getResString(R.string.not_installed_gd));
                    }
                } else if (position == 1) {
                    if (Utils.isInstalled(activity, "com.baidu.BaiduMap")) {
                        // Coordinates pass through unchanged here, in the same
                        // latitude-then-longitude order.
                        AMapUtil.goToBaiDuActivity(activity
                                , latitude, longitude, "test");
                    } else {
                        Tips.showShort(activity, CustomerApplication.getResString(R.string.not_installed_bd));
                    }
                }
            }

            @Override
            public void onBottomBtnClick() {

            }
        }).show();
    }
}
