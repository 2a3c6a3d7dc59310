/*
 * Lets a user book desks for one day. It loads cities into a location menu, fetches reservable
 * desk groups for the chosen location into a grid, tracks the selected groups in a horizontal
 * strip with a running total, and books them after a login check and a confirm dialog. list holds
 * every group and chooseList the selected ones; notifyDataSetChanged rebuilds chooseList, the
 * count, the total and the button state from isSelected flags, so each change of selection or
 * location passes through it. An unpaid invoice leads to a pay-info request and the payment
 * screen, otherwise the success screen opens, and either way the activity finishes.
 */
package io.talvilia.client.module.station;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;

import io.talvilia.client.R;
import io.talvilia.client.event.ScanEvent;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.base.BaseSubscriber;
import io.talvilia.client.base.sliding.app.SwipeBackActivity;
import io.talvilia.client.bean.BeeCloudPay;
import io.talvilia.client.bean.LocationModel;
import io.talvilia.client.dialog.BookingConfirmDialog;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.api.ApiService;
import io.talvilia.client.service.TalviliaApiServiceGenerator;
import io.talvilia.client.utilnew.CustomizedConfiguration;
import io.talvilia.client.utilnew.TimeUtils;
import io.talvilia.client.utilnew.PointsPayUtil;
import io.talvilia.client.utilnew.Utils;
import io.talvilia.client.utilnew.SelectorUtils;
import io.talvilia.client.model.CitiesModel;
import io.talvilia.client.model.DeskReservationsModel;
import io.talvilia.client.model.DesksBeanModel;
import io.talvilia.client.model.HomeModel;
import io.talvilia.client.model.InvoiceModel;
import io.talvilia.client.model.PaymentMethods;
import io.talvilia.client.model.ReservableDesksModel;
import io.talvilia.client.model.UserModelInIf;
import io.talvilia.client.util.ErrorUtil;
import io.talvilia.client.utilnew.OrderTimeUtils;
import io.talvilia.client.util.Tips;
import io.talvilia.client.view.expandtab.MenuView;

import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class StationReservationActivity extends SwipeBackActivity implements ChooservAdapter.ChooservAdapterInterface,
        StationReservationInterface, MenuView.MenuListener {
    @BindView(R.id.tool_bar)
    RelativeLayout mToolBar;
    @BindView(R.id.menu_view)
    MenuView menuView;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.select_title)
    TextView selectTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.no_data)
    LinearLayout noData;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.time_icon)
    ImageView timeIcon;
    @BindView(R.id.choose_recycler_view)
    RecyclerView chooseRecyclerView;
    @BindView(R.id.bt_online_booking)
    Button btOnlineBooking;
    @BindView(R.id.payment_total_amount)
    TextView paymentTotalAmount;
    /**
     * Built by initMenuView and handed to MenuView.setDataSource.
     */
    private List<CitiesModel>[] menuDataSource;
    StationReservationAdapter stationReservationAdapter;
    /**
     * Every desk group of the current location, one DesksBeanModel per group; the grid adapter
     * shows it and the span lookup reads it.
     */
    List<DesksBeanModel> list;
    ChooservAdapter chooservAdapter;
    /**
     * The selected subset of list, rebuilt from scratch by notifyDataSetChanged and used for the
     * desk_ids of a booking.
     */
    List<DesksBeanModel> chooseList;
    /**
     * Null when there is no current location at start; set again whenever a location is picked in
     * the menu.
     */
    private String locationId;
    private TimePickerView chooseStartTimePicker;
    /**
     * The booking day; only its date part is used, as requests send 00:00 to 23:59 of it.
     */
    Date startDate;
    /**
     * Read in onResume and on ScanEvent; booking needs both it and its inner user to be non-null.
     */
    private UserModelInIf user;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.station_reservation_activity);
        ButterKnife.bind(this);
        initTitleAndBack(mToolBar, CustomerApplication.getResString(R.string.reservation_station));
        SelectorUtils pickerFactory = SelectorUtils.getInstance();
        // Nothing is selected yet, so the button starts disabled, the counter shows zero and the
        // selection bar is hidden.
        btOnlineBooking.setEnabled(false);
        selectTitle.setText(Utils.getResourceString(R.string.selected_location, new Object[]{0}));
        llSelect.setVisibility(View.GONE);
        // Defaults the day to today, shown in the month-day format.
        startDate = new Date();
        time.setText(TimeUtils.getTime(startDate, CustomerApplication.getResString(R.string.m_d)));
        // The picker opens on today; a selection stores startDate and resets the arrow icon that
        // onClick switched to checked.
        chooseStartTimePicker = pickerFactory.chooseDate(this, new Date(), CustomerApplication.getResString(R.string.start_time), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(final Date date, final View v) {
                startDate = date;
                timeIcon.setImageResource(R.drawable.img_icon_down);
                time.setText(TimeUtils.getTime(startDate, CustomerApplication.getResString(R.string.m_d)));
                // Only the day is chosen here; booking waits for the button, its login check and
                // the confirm dialog.
            }
        }, true, true, true, false, false, false);
        // Dismissing without a choice also turns the arrow back down.
        chooseStartTimePicker.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(final Object o) {
                timeIcon.setImageResource(R.drawable.img_icon_down);
            }
        });
        getCities();
        // The hint reads city-name when the current location has a city, or just the name; with no
        // location the hint is empty and no desks load until a menu choice is made.
        LocationModel model = CustomerApplication.getCurrentLocation();
        StringBuffer buffer = new StringBuffer();
        if (model != null) {
            if (model.city != null) {
                buffer.append(model.city.getName());
                buffer.append("-");
                buffer.append(model.name);
            } else if (model != null) {
                buffer.append(model.name);
            }
            locationId = model.id;
            // The desk request is asynchronous and its Retrofit callback runs on the main thread
            // after onCreate returns, by which time init has created list and the adapters.
            getReservableDesksModel();
        }
        menuView.setHintTexts(new String[]{buffer.toString()});
        menuView.setShowCities(true);
        menuView.setOnMenuListener(this);
        init();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading here picks up a login made on the screen that the booking button opens.
        user = UserManager.getUserObject();
    }

    private void init() {
        // Three spans per row, so a group of one desk fills the row, two desks take two thirds,
        // three desks take one third, and any other count falls back to a full row; e.g. a 2-desk
        // group gets span 2.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(final int position) {
                // The lookup reads list only during layout, which is why list can be assigned
                // after the lookup is installed.
                switch (list.get(position).desks.size()) {
                    case 1:
                        return 3;
                    case 2:
                        return 2;
                    case 3:
                        return 1;
                    default:
                        return 3;
                }
            }
        });
        list = new ArrayList<>();
        recyclerView.setLayoutManager(manager);
        stationReservationAdapter = new StationReservationAdapter(this, list);
        stationReservationAdapter.setStationReservationInterface(this);
        recyclerView.setAdapter(stationReservationAdapter);
        chooseList = new ArrayList<>();
        chooservAdapter = new ChooservAdapter(this, chooseList, this);
        LinearLayoutManager chooseManager = new LinearLayoutManager(this);
        chooseManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        chooseRecyclerView.setLayoutManager(chooseManager);
        chooseRecyclerView.setAdapter(chooservAdapter);
    }

    public void initMenuView(List<CitiesModel> cities) {
        // Builds a one-entry array holding a copy of the cities list for the menu.
        menuDataSource = new List[1];
        for (int i = 0; i < menuDataSource.length; i++) {
            menuDataSource[i] = new ArrayList<>();
            menuDataSource[i].addAll(cities);
        }
        menuView.setDataSource(menuDataSource);
    }

    private void getCities() {
        // Fetched on an IO thread with results delivered on the main thread; only _onNext is
        // overridden here, so the menu is filled only on success.
        TalviliaApiServiceGenerator.createRxService(ApiService.class).getCities(CustomizedConfiguration.isQueryHomeCities())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new BaseSubscriber<List<CitiesModel>>() {

                    @Override
                    protected void _onNext(final List<CitiesModel> response) {
                        initMenuView(response);
                    }
                });
    }

    private void getReservableDesksModel() {
        // Shows progress until the callback runs; both callback paths dismiss it.
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("location_id", locationId);
        getTalviliaApi().getReservableDesks(map).enqueue(new Callback<ReservableDesksModel>() {
            @Override
            public void onResponse(final retrofit2.Call<ReservableDesksModel> call, final Response<ReservableDesksModel> response) {
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    ReservableDesksModel deskReservationsModel = response.body();
                    // Another location's desks replace the ones shown, and its choice.
                    list.clear();
                    // Recounting with an empty id empties chooseList, disables the button and
                    // refreshes both adapters before the new groups are added.
                    notifyDataSetChanged("");
                    if (deskReservationsModel.list != null && deskReservationsModel.list.size() > 0) {
                        for (ReservableDesksModel.Desks desks : deskReservationsModel.list) {
                            // Groups without desks are skipped, so list may end up shorter than
                            // the response.
                            if (desks.desks != null && desks.desks.size() > 0) {
                                DesksBeanModel model = new DesksBeanModel();
                                model.type = desks.type;
                                // available sums the free count of every desk in the group; e.g.
                                // desks with 1, 0 and 2 free give 3.
                                int available = 0;
                                double amount = 0;
                                for (ReservableDesksModel.Desk desk : desks.desks) {
                                    available += desk.available;
                                    // Picking the group books its first free desk.
                                    if (model.id == null && desk.available > 0) {
                                        model.id = desk.id;
                                    }
                                    // The group's own type wins; a desk's type fills in only while
                                    // the group has none, so the first desk with a type sets it.
                                    if (TextUtils.isEmpty(model.type)) {
                                        model.type = desk.type;
                                    }
                                    amount += desk.listing_price;
                                }
                                // The cast applies to amount before the division, so this is
                                // integer division of the truncated sum; e.g. prices 10.5 and 20
                                // sum to 30.5, truncate to 30 and give 15.
                                model.listing_price = (int) amount / desks.desks.size();
                                model.available = available;
                                model.desks = desks.desks;
                                list.add(model);
                            }
                        }
                        // Reached whenever the response has any group entries, even if all were
                        // skipped, so the grid then shows with zero rows.
                        noData.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        stationReservationAdapter.notifyDataSetChanged();
                    } else {
                        noData.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    ErrorUtil.handleError(StationReservationActivity.this, response);
                }
            }

            @Override
            public void onFailure(final retrofit2.Call<ReservableDesksModel> call, final Throwable t) {
                dismissProgressDialog();
                // On failure the no-data view shows; list is not cleared on this path, so it keeps
                // whatever it held before.
                noData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onMenu(final MenuView.MenuSelection leftSelection, final CitiesModel data) {

    }

    @Override
    public void onRightMenu(final MenuView.MenuSelection rightSelection, final LocationModel data) {
        // Picking a location in the right menu reloads its desks, which also clears any selection.
        locationId = data.id;
        getReservableDesksModel();
    }

    @Override
    public void onScreening(final List<DesksBeanModel> list) {
        // Ignores the passed list and recounts the selection from the activity's own list.
        notifyDataSetChanged("");
    }

    @Override
    public void onChooservAdapterInterface(final String id) {
        // Deselects the group whose id matches, then recounts.
        notifyDataSetChanged(id);
    }

    /**
     * Single place that syncs selection state: an empty id only recounts, while a non-empty id
     * first clears isSelected on the matching group. It rebuilds chooseList in list order, sums
     * the prices, and sets the button, total, counter and selection bar; e.g. two selected groups
     * priced 30 and 45 give count 2 and total 75.
     */
    final void notifyDataSetChanged(final String id) {
        chooseList.clear();
        int count = 0;
        double sum = 0;
        for (DesksBeanModel desksBeanModel : list) {
            if (!TextUtils.isEmpty(id)) {
                // A group without a free desk has no id and never matches.
                if (id.equals(desksBeanModel.id)) {
                    desksBeanModel.isSelected = false;
                }
            }
            if (desksBeanModel.isSelected) {
                count++;
                sum += desksBeanModel.listing_price;
                chooseList.add(desksBeanModel);
            }
        }
        if (chooseList.size() > 0) {
            btOnlineBooking.setEnabled(true);
        } else {
            btOnlineBooking.setEnabled(false);
        }
        paymentTotalAmount.setText(Utils.getResourceString(R.string.price_2, new Object[]{Utils.doubleTrans(sum)}));
        selectTitle.setText(Utils.getResourceString(R.string.selected_location, new Object[]{count}));
        if (count > 0) {
            llSelect.setVisibility(View.VISIBLE);
        } else {
            llSelect.setVisibility(View.GONE);
        }
        chooservAdapter.notifyDataSetChanged();
        stationReservationAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.choose_time, R.id.bt_online_booking})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.choose_time:
                // The arrow switches to its checked icon while the picker is open; a selection or
                // dismissal turns it back.
                chooseStartTimePicker.show();
                timeIcon.setImageResource(R.drawable.img_icon_down_checked);
                break;
            case R.id.bt_online_booking:
                // Booking needs a loaded user with an inner user object; otherwise the login
                // screen opens with login_source set to tourists, and onResume re-reads the user
                // on return.
                if (user != null && user.user != null) {
                    // startDate is set in onCreate and by the picker with a non-null date, so this
                    // branch is a guard.
                    if (startDate == null) {
                        Tips.showShort(StationReservationActivity.this, R.string.reserve_abnormal, true);
                    } else {
                        dialog();
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("login_source", "tourists");
                    ActivityManager.startLoginActivity(StationReservationActivity.this, bundle);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The confirm dialog supplies the sales customer model whose id goes into the booking request.
     */
    private void dialog() {
        new BookingConfirmDialog(this, new BookingConfirmDialog.DialogInterface() {
            @Override
            public void confirm(final HomeModel.SalesCustomersModel model) {
                postDeskReservations(model);
            }
        }).show();
    }

    /**
     * Builds the same location, day and desk_ids query as postDeskReservations, and on success
     * passes the returned sales customer to it.
     */
    final void getReservations() {
        Map<String, String> map = new HashMap<>();
        map.put("location_id", locationId);
        // The window spans the whole chosen day, from 00:00 to 23:59, in yyyy-MM-dd HH:mm form.
        map.put("start_at", TimeUtils.getTime(startDate, "yyyy-MM-dd") + " 00:00");
        map.put("end_at", TimeUtils.getTime(startDate, "yyyy-MM-dd") + " 23:59");
        StringBuffer buffer = new StringBuffer();
        for (DesksBeanModel model : chooseList) {
            // A comma follows each id, so ids a and b give "a,b," with a trailing comma.
            buffer.append(model.id);
            buffer.append(",");
        }
        map.put("desk_ids", buffer.toString());
        getTalviliaApi().getDeskReservations(map).enqueue(new Callback<HomeModel.SalesCustomersModel>() {
            @Override
            public void onResponse(final retrofit2.Call<HomeModel.SalesCustomersModel> call,
                                   final Response<HomeModel.SalesCustomersModel> response) {
                if (response.isSuccessful()) {
                    postDeskReservations(response.body());
                } else {
                    ErrorUtil.handleError(StationReservationActivity.this, response);
                }
            }

            @Override
            public void onFailure(final retrofit2.Call<HomeModel.SalesCustomersModel> call, final Throwable t) {
                ErrorUtil.handleError(StationReservationActivity.this, t);
            }
        });
    }

    /**
     * Books every group in chooseList for startDate at locationId under the given sales customer,
     * using each group's first free desk id.
     */
    final void postDeskReservations(final HomeModel.SalesCustomersModel model) {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("location_id", locationId);
        map.put("start_at", TimeUtils.getTime(startDate, "yyyy-MM-dd") + " 00:00");
        map.put("end_at", TimeUtils.getTime(startDate, "yyyy-MM-dd") + " 23:59");
        // model must be non-null, since its id is read straight away.
        map.put("sales_customer_id", model.id);
        StringBuffer buffer = new StringBuffer();
        for (DesksBeanModel desksBeanModel : chooseList) {
            buffer.append(desksBeanModel.id);
            buffer.append(",");
        }
        map.put("desk_ids", buffer.toString());
        getTalviliaApi().postDeskReservations(map).enqueue(new Callback<DeskReservationsModel>() {
            @Override
            public void onResponse(final retrofit2.Call<DeskReservationsModel> call, final Response<DeskReservationsModel> response) {
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    DeskReservationsModel deskReservationsModel = response.body();
                    if (deskReservationsModel != null) {
                        InvoiceModel invoice = deskReservationsModel.invoice;
                        // An unpaid invoice goes to payment first, otherwise straight to the reservation
                        if (invoice != null) {
                            // invoice.status must be non-null, as toString is called on it.
                            if ("unpaid".equals(invoice.status.toString())) {
                                // OrderTimeUtils turns the order's creation time into the int
                                // passed on as the create argument.
                                int outTime = OrderTimeUtils.getOutTime(deskReservationsModel.getCreated_at());
                                getBeeCloudPayInfo(invoice.id, invoice.serial_number, outTime, invoice.total_credits, invoice
                                        .total_points, deskReservationsModel.id, model);
                                // Returning here skips the success screen; getBeeCloudPayInfo
                                // finishes the activity once pay info arrives.
                                return;
                            }
                        }
                        // No invoice, or a status other than unpaid, goes to the success screen
                        // with the /hotdesks source, then closes this screen.
                        ActivityManager.startReserveSuccessActivity(StationReservationActivity.this, deskReservationsModel.id, "/hotdesks");
                        finish();
                    }
                } else {
                    ErrorUtil.handleError(StationReservationActivity.this, response);
                }
            }

            @Override
            public void onFailure(final retrofit2.Call<DeskReservationsModel> call, final Throwable t) {
                dismissProgressDialog();
                Log.e(TAG, "  " + t);
                ErrorUtil.handleError(StationReservationActivity.this, t);
            }
        });
    }

    /**
     * Fetches payment info for the invoice and opens the payment screen with it; an empty
     * invoiceId does nothing, with no dialog or error shown.
     */
    final void getBeeCloudPayInfo(final String invoiceId, final String billNo, final int create, final double totalCredits, final double totalPoints,
                                  final String orderId, final HomeModel.SalesCustomersModel salesCustomersModel) {
        if (!TextUtils.isEmpty(invoiceId)) {
            showProgressDialog();
            getTalviliaApi().getPayInfo(invoiceId).enqueue(new Callback<BeeCloudPay>() {

                @Override
                public void onResponse(final retrofit2.Call<BeeCloudPay> call, final Response<BeeCloudPay> response) {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        BeeCloudPay cloudPay = response.body();
                        if (cloudPay != null) {
                            String userHeadImageUrl = UserManager.getOrganizationId();
                            // The bundle carries the sales customer, the /hotdesks source and the
                            // order id through to the payment screen.
                            Bundle bd = new Bundle();
                            bd.putSerializable("sales_customers_model", salesCustomersModel);
                            bd.putString("source_type", "/hotdesks");
                            bd.putString("order_id", orderId);
                            // Points only by default; when PointsPayUtil.isOpenPay() is true,
                            // every method is offered.
                            PaymentMethods paymentMethods = PaymentMethods.POINTS;
                            if (PointsPayUtil.isOpenPay()) {
                                paymentMethods = PaymentMethods.ALL;
                            }
                            ActivityManager.startPayDetailAllType(StationReservationActivity.this, billNo, cloudPay.getTotal_fee(), cloudPay
                                    .getBill_no(), create, cloudPay.getTitle(), true, paymentMethods, totalCredits, invoiceId,
                                    userHeadImageUrl, totalPoints, bd);
                            // The activity finishes only when a non-null body arrives; an empty
                            // body leaves it open with the dialog dismissed.
                            finish();
                        }
                    } else {
                        ErrorUtil.handleError(StationReservationActivity.this, response);
                    }
                }

                @Override
                public void onFailure(final retrofit2.Call<BeeCloudPay> call, final Throwable t) {
                    dismissProgressDialog();
                    ErrorUtil.handleError(StationReservationActivity.this, t);
                }
            });


        }
    }

    @Subscribe
    public void scanEvent(final ScanEvent scanEvent) {
        user = UserManager.getUserObject();
    }
}
