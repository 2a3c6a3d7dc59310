/*
 * Shows the details of one meeting-room reservation, identified by the "resource_id" intent extra.
 * onCreate binds the views, prepares the map, participant list and equipment grid, then
 * getInvoices fetches the reservation and hands it to updateUI. updateUI chooses which action
 * buttons to show from the first invoice's status and the can_be_cancelled flag, places a map
 * marker, and starts a payment countdown for unpaid invoices. The payment, cancel and share
 * buttons go through click and onShare; a confirmed cancel comes back through complete, which
 * deletes the reservation. RefreshEvent and PayEvent handlers cancel the countdown and reload
 * through getInvoices.
 */
package io.talvilia.client.module.myOrder.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyItemDialogListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import io.talvilia.client.R;
import io.talvilia.client.event.PayEvent;
import io.talvilia.client.event.RefreshEvent;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.base.sliding.app.SwipeBackActivity;
import io.talvilia.client.dialog.ConfirmDialog;
import io.talvilia.client.kbInterface.ConfirmDialogOutInterface;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.DeviceModel;
import io.talvilia.client.model.InvoiceModel;
import io.talvilia.client.model.ReservationModel;
import io.talvilia.client.model.ShareModel;
import io.talvilia.client.module.myOrder.adapter.ParticipantsAdapter;
import io.talvilia.client.module.myOrder.adapter.SupportEquipmentAdapter;
import io.talvilia.client.util.AMapUtil;
import io.talvilia.client.util.ErrorUtil;
import io.talvilia.client.util.TimeFormattingUtil;
import io.talvilia.client.util.Tips;
import io.talvilia.client.utilnew.OrderTimeUtils;
import io.talvilia.client.utilnew.OrderUtil;
import io.talvilia.client.utilnew.TimeCountDownTimerUtils;
import io.talvilia.client.utilnew.Utils;
import io.talvilia.client.view.NoScrollGridView;
import io.talvilia.client.view.popup.SharePopupWindow;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.elvishew.xlog.XLog;

import java.util.ArrayList;
import java.util.List;

public class MyMeetingRoomReservationDetailsActivity extends SwipeBackActivity implements ConfirmDialogOutInterface {
    @BindView(R.id.load)
    TextView load;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time_slot)
    TextView tvTimeSlot;
    @BindView(R.id.support_equipment)
    NoScrollGridView supportEquipment;
    @BindView(R.id.ll_payment_status)
    LinearLayout llPaymentStatus;
    @BindView(R.id.icon_payment_status)
    ImageView iconPaymentStatus;
    @BindView(R.id.text_payment_status)
    TextView textPaymentStatus;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_conference_theme)
    TextView tvConferenceTheme;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.participants)
    RecyclerView participants;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.tx_cancel_order)
    TextView txCancelOrder;
    @BindView(R.id.share)
    TextView share;
    @BindView(R.id.cancel_order)
    TextView cancelOrder;
    @BindView(R.id.tx_immediate_payment)
    TextView txImmediatePayment;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ll_conference_theme)
    LinearLayout llConferenceTheme;

    /**
     * Reservation position, set by updateUI only when both coordinates are nonzero; it stays null
     * until then, which onNavigation and the map click listener check before using it.
     */
    LatLng latLng;
    private AMap aMap;//地图控制器
    private UiSettings mUiSettings;//地图设置
    private OrderUtil orderUtil;

    /**
     * Backing list given to the equipment adapter in onCreate; getInvoices clears and refills this
     * same list rather than replacing it, then notifies the adapter.
     */
    List<DeviceModel> devices;
    SupportEquipmentAdapter adapter;
    /**
     * First invoice of the reservation; updateUI assigns it only when the invoice list is
     * non-empty, so a reload with no invoices keeps the previous value.
     */
    private InvoiceModel invoiceModel;
    private String resourceId;
    /**
     * Countdown for paying an unpaid invoice; only the latest timer is held here, so both event
     * handlers cancel it before a reload starts a new one.
     */
    private TimeCountDownTimerUtils payTimeCountDownTimer;
    ReservationModel reservationModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_meeting_room_reservation_details_activity);
        ButterKnife.bind(this);
        // Loading indicator, hidden again by getInvoices' callback on success, on an error
        // response and on failure.
        load.setVisibility(View.VISIBLE);
        // The MapView is forwarded every activity lifecycle call: create here, then resume, pause,
        // save-state and destroy in the overrides below.
        mapView.onCreate(savedInstanceState);
        resourceId = getIntent().getStringExtra("resource_id");
        orderUtil = OrderUtil.getInstance();
        devices = new ArrayList<>();
        adapter = new SupportEquipmentAdapter(this, devices);
        init();
        supportEquipment.setAdapter(adapter);
        // The request is asynchronous, so the views keep their layout defaults until the response
        // reaches updateUI.
        getInvoices();
        initTitleAndBack(toolbar, CustomerApplication.getResString(R.string.reservations_detail));
    }

    private void init() {
        // Guard so the map controller, its settings and the click listener are set up only once.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setScrollGesturesEnabled(true);
            mUiSettings.setMyLocationButtonEnabled(false);
            aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng point) {
                    // Moves the map back to the reservation location
                    if (latLng != null)
                        aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                }
            });
        }
        // Participants scroll sideways in a single row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        participants.setLayoutManager(linearLayoutManager);
    }

    @OnClick(R.id.img_navigation)
    public void onNavigation() {
        // A zero latitude or longitude counts as missing, matching updateUI, which hides the map
        // in that case.
        if (latLng == null || reservationModel == null || reservationModel.location == null || reservationModel.location.latitude == 0 || reservationModel.location.longitude == 0) {
            Tips.showShort(this, CustomerApplication.getResString(R.string.data_error), true);
            return;
        }
        List<String> items = new ArrayList<>();
        items.add(CustomerApplication.getResString(R.string.gd_map));
        items.add(CustomerApplication.getResString(R.string.bd_map));
        StyledDialog.buildBottomItemDialog(items, "cancle", new MyItemDialogListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {

                // Positions 0 and 1 follow the order in which the two items were added above.
                if (position == 0) {
                    // Navigation starts only if the checked package is installed; otherwise a tip
                    // is shown and AMapUtils.getLatestAMapApp is called.
                    if (Utils.isInstalled(MyMeetingRoomReservationDetailsActivity.this, "com.autonavi.minimap")) {
                        AMapUtil.goToNaviActivity(latLng);
                    } else {
                        Tips.showShort(MyMeetingRoomReservationDetailsActivity.this, CustomerApplication.getResString(R.string.not_installed_gd), true);
                        AMapUtils.getLatestAMapApp(CustomerApplication.getContext());
                    }
                } else if (position == 1) {
                    if (Utils.isInstalled(MyMeetingRoomReservationDetailsActivity.this, "com.baidu.BaiduMap")) {
                        // This branch passes the raw location coordinates and name instead of
                        // latLng.
                        AMapUtil.goToBaiDuActivity(MyMeetingRoomReservationDetailsActivity.this, reservationModel.location.latitude, reservationModel.location.longitude, reservationModel.location.name);
                    } else {
                        Tips.showShort(MyMeetingRoomReservationDetailsActivity.this, CustomerApplication.getResString(R.string.not_installed_bd), true);
                    }
                }

            }

            @Override
            public void onBottomBtnClick() {

            }

        }).show();
    }

    @OnClick({R.id.share})
    public void onShare() {
        // With an empty share_url only a failure tip appears and no popup opens.
        if (TextUtils.isEmpty(reservationModel.share_url)) {
            Tips.showShort(this, CustomerApplication.getResString(R.string.share_failure1), true);
        } else {
            // The share text is the current user's name followed by a string resource.
            String s = UserManager.getUserObject().user.name + CustomerApplication.getResString(R.string.meeting_share1);
            SharePopupWindow sharePopupWindow = new SharePopupWindow(MyMeetingRoomReservationDetailsActivity.this, CustomerApplication.getResString(R.string.meeting_share), s, reservationModel.share_url);
            ShareModel shareModel = new ShareModel();
            sharePopupWindow.initView();
            sharePopupWindow.showAtLocation((View) findViewById(R.id.share), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    private void getInvoices() {
        getTalviliaApi().getMeetingRoomInfo(resourceId).enqueue(new Callback<ReservationModel>() {
            @Override
            public void onResponse(Call<ReservationModel> call, Response<ReservationModel> response) {
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    reservationModel = response.body();
                    if (reservationModel != null) {
                        updateUI(reservationModel);
                        // A null device list leaves the previously shown equipment in place.
                        if (reservationModel.devices != null) {
                            devices.clear();
                            devices.addAll(reservationModel.devices);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    ErrorUtil.handleError(MyMeetingRoomReservationDetailsActivity.this, response);
                }
                load.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ReservationModel> call, Throwable t) {
                XLog.e("登录失败", t);
                dismissProgressDialog();
                load.setVisibility(View.GONE);
                ErrorUtil.handleError(MyMeetingRoomReservationDetailsActivity.this, t);
            }
        });
    }

    final void updateUI(ReservationModel reservationModel) {
        // Only the first invoice is used; the rest are ignored.
        if (reservationModel.invoices != null && reservationModel.invoices.size() > 0) {
            this.invoiceModel = reservationModel.invoices.get(0);
        }

        if (reservationModel.attendees == null) {
            reservationModel.attendees = new ArrayList<>();
        }
        // The host is inserted at index 0 so it is listed ahead of the other attendees.
        if (reservationModel.host != null)
            reservationModel.attendees.add(0, reservationModel.host);
        ParticipantsAdapter adapter = new ParticipantsAdapter(this, reservationModel.attendees);
        participants.setAdapter(adapter);

        // This row is only hidden here and never made visible again by this method.
        if (!"meeting_room".equals(reservationModel.area_type)) {
            llConferenceTheme.setVisibility(View.GONE);
        }
        // Every action area is hidden first and the status branches below re-show what applies, so
        // a reload after a status change starts clean; for example, unpaid to paid hides the
        // payment button and shows the share row.
        relativeLayout.setVisibility(View.GONE);
        txImmediatePayment.setVisibility(View.GONE);
        cancelOrder.setVisibility(View.GONE);
        txCancelOrder.setVisibility(View.GONE);
        llShare.setVisibility(View.GONE);

        // Zero coordinates are treated as no location and the map is hidden.
        if (reservationModel.location != null && reservationModel.location.latitude != 0 && reservationModel.location.longitude != 0) {
            mapView.setVisibility(View.VISIBLE);
            latLng = new LatLng(reservationModel.location.latitude, reservationModel.location.longitude);
            if (aMap != null) {
                MarkerOptions markerOpt = new MarkerOptions();
                markerOpt.position(latLng);
                // Anchor (0.5, 0.8) puts the point at the horizontal centre, 80% down the marker
                // image; the camera then centres on it at zoom 14.
                markerOpt.anchor(0.5f, 0.8f);
                aMap.addMarker(markerOpt);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
            }
        } else {
            mapView.setVisibility(View.GONE);
        }

        // With both space and location the text reads "space * location"; otherwise the plain
        // area_address is shown.
        if (reservationModel.space != null && reservationModel.location != null) {
            tvLocation.setText(reservationModel.space.name + " * " + reservationModel.location.name);
        } else {
            tvLocation.setText(reservationModel.area_address);
        }
        tvName.setText(reservationModel.area_name);

        // Without an invoice the status area, theme, notes and time slot are left untouched.
        if (invoiceModel != null) {

            // A status other than "unpaid" or "paid" leaves every action area hidden.
            if (invoiceModel.status.toString().equals("unpaid")) {
                txImmediatePayment.setVisibility(View.VISIBLE);
                if (reservationModel.can_be_cancelled) {
                    cancelOrder.setVisibility(View.VISIBLE);
                }
                relativeLayout.setVisibility(View.VISIBLE);
                // getOutTime's result is taken as seconds; startPayTimer multiplies it by 1000.
                startPayTimer(OrderTimeUtils.getOutTime(invoiceModel.getCreated_at()));
            } else if (invoiceModel.status.toString().equals("paid")) {
                relativeLayout.setVisibility(View.VISIBLE);
                llShare.setVisibility(View.VISIBLE);
                if (reservationModel.can_be_cancelled) {
                    txCancelOrder.setVisibility(View.VISIBLE);
                } else {
                    txCancelOrder.setVisibility(View.GONE);
                }
            }

            // Empty title or notes leave the layout's text in place.
            if (!TextUtils.isEmpty(reservationModel.meeting_title))
                tvConferenceTheme.setText(reservationModel.meeting_title);
            if (!TextUtils.isEmpty(reservationModel.notes))
                tvNote.setText(reservationModel.notes);

            orderUtil.timeSlotShow(reservationModel, invoiceModel, tvTimeSlot);
        }

        scrollView.smoothScrollTo(0, 20);
    }

    private void startPayTimer(long second) {
        // Converts seconds to milliseconds and ticks every 1000 ms; for example 900 seconds gives
        // 900000 ms, about 900 ticks.
        payTimeCountDownTimer = new TimeCountDownTimerUtils(second * 1000, 1000,
                new TimeCountDownTimerUtils.TimeCountDownTimerListening() {
                    @Override
                    public void onTick(long mss) {
                        // mss is milliseconds, divided by 1000 to format whole seconds.
                        String time = TimeFormattingUtil.formatTime2Str(mss / 1000);

                        textPaymentStatus.setText(CustomerApplication.getResString(R.string.residual_payment_time) + time);
                    }

                    @Override
                    public void onFinish() {
                        // On expiry the payment button is disabled but stays visible.
                        textPaymentStatus.setText(R.string.order_out_time);
                        txImmediatePayment.setEnabled(false);
                    }
                });
        payTimeCountDownTimer.start();
    }

    @OnClick({R.id.tx_immediate_payment, R.id.cancel_order, R.id.tx_cancel_order})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tx_immediate_payment:
                // "point_plan" is matched ignoring case and selects the true variant of the
                // payment dialog.
                if (invoiceModel != null && "point_plan".equalsIgnoreCase(invoiceModel.invoice_type))
                    orderUtil.dialog(this, invoiceModel, true);
                else
                    orderUtil.dialog(this, invoiceModel, false);
                break;
            case R.id.cancel_order:
            case R.id.tx_cancel_order:
                // The dialog gets this activity as its callback, from = 0 and the reservation id;
                // confirmation arrives in complete.
                ConfirmDialog.showDialog(MyMeetingRoomReservationDetailsActivity.this, CustomerApplication.getResString(R.string.is_cancel_order), this, 0, reservationModel.id);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared confirm dialog is dismissed so it does not stay open after the activity is
        // gone.
        ConfirmDialog.dismissDialog();
        mapView.onDestroy();
        aMap = null;
        mUiSettings = null;
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent refreshEvent) {
        // updateUI may start a new timer on reload, so the current one is cancelled first.
        if (payTimeCountDownTimer != null) {
            payTimeCountDownTimer.cancel();
        }
        // The finish and refresh flags are checked independently, so both can act on one event.
        if (refreshEvent.isFinish()) {
            finish();
        }
        if (refreshEvent.isRefresh()) {
            showProgressDialog();
            getInvoices();
        }
    }

    /**
     * 支付事件后重新加载预约详情
     */
    @Subscribe
    public void payEvent(PayEvent payEvent) {
        if (payTimeCountDownTimer != null) {
            payTimeCountDownTimer.cancel();
        }
        if (payEvent != null && payEvent.isSuccess()) {
            showProgressDialog();
            getInvoices();
        }
    }

    @Override
    public void complete(int from, String orderId) {
        // The from value is ignored; any confirmation deletes the reservation with the given id.
        deleteActivity(orderId);
    }

    public void deleteActivity(String id) {
        getTalviliaApi().deleteMeetingRoomInfo(id).enqueue(new Callback<ReservationModel>() {
            @Override
            public void onResponse(Call<ReservationModel> call, Response<ReservationModel> response) {
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    ReservationModel result = response.body();
                    // Success needs both a successful status and a non-null body; then the screen
                    // closes and a RefreshEvent is posted for subscribers.
                    if (result != null) {
                        finish();
                        EventBus.getDefault().post(new RefreshEvent(true, false));
                    }
                } else {
                    ErrorUtil.handleError(MyMeetingRoomReservationDetailsActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<ReservationModel> call, Throwable t) {
                dismissProgressDialog();
                ErrorUtil.handleError(MyMeetingRoomReservationDetailsActivity.this, t);
            }
        });
    }
}
