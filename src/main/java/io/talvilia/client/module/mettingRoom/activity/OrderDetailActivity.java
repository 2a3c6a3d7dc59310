/*
 * Shows a booking summary for one meeting room and time slot taken from the intent extras, then
 * creates the reservation and, if its first invoice is unpaid, opens the payment screen. onCreate
 * fills the price, duration and time texts and starts a device fetch that replaces the static
 * selectedDeviceList; onResume merges the room's own devices with the entries flagged isSelected
 * in that list to fill the equipment grid. The booking button opens a confirmation dialog whose
 * chosen customer is passed to createReservation, which posts the request and chains into
 * getBeeCloudPayInfo. The isPay flag is set once pay info comes back, so the next onResume shows a
 * pay-failure dialog unless a successful PayEvent reaches payEvent first; onCancel and onDetermine
 * answer that dialog.
 */
package io.talvilia.client.module.mettingRoom.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.talvilia.client.R;
import io.talvilia.client.api.ApiService;
import io.talvilia.client.event.PayEvent;
import io.talvilia.client.event.ReservationCreateEvent;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.base.sliding.app.SwipeBackActivity;
import io.talvilia.client.bean.BeeCloudPay;
import io.talvilia.client.bean.SearchParams;
import io.talvilia.client.dialog.BookingConfirmDialog;
import io.talvilia.client.dialog.PayResultDialog;
import io.talvilia.client.kbInterface.DetermineInterface;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.fragment.DevicesListFragment;
import io.talvilia.client.model.DeviceModel;
import io.talvilia.client.model.HomeModel;
import io.talvilia.client.model.InvoiceModel;
import io.talvilia.client.model.MeetingRoomModel;
import io.talvilia.client.model.PaymentMethods;
import io.talvilia.client.model.ReservationModel;
import io.talvilia.client.model.UserModelInIf;
import io.talvilia.client.module.Util.activity.FragmentContainerActivity;
import io.talvilia.client.module.myOrder.adapter.SupportEquipmentAdapter;
import io.talvilia.client.util.ErrorUtil;
import io.talvilia.client.util.TextUtilTalvilia;
import io.talvilia.client.util.TimeFormattingUtil;
import io.talvilia.client.service.TalviliaApiServiceGenerator;
import io.talvilia.client.util.Tips;
import io.talvilia.client.utilnew.PointsPayUtil;
import io.talvilia.client.utilnew.TimeUtils;
import io.talvilia.client.utilnew.Utils;
import io.talvilia.client.view.NoScrollGridView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.elvishew.xlog.XLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 预订详情页
 */
public class OrderDetailActivity extends SwipeBackActivity implements DetermineInterface {
  @BindView(R.id.toolbar)
  RelativeLayout toolbar;
  @BindView(R.id.tv_meeting_room_name)
  TextView tvMeetingRoomName;
  @BindView(R.id.tv_time_slot)
  TextView tvTimeSlot;
  @BindView(R.id.meeting_title)
  EditText meetingTitle;
  @BindView(R.id.meeting_notes)
  EditText meetingNotes;
  @BindView(R.id.spaces_address)
  TextView spacesAddress;
  @BindView(R.id.tv_unit_price)
  TextView tvUnitPrice;
  @BindView(R.id.unit)
  TextView unit;
  @BindView(R.id.payment_total_amount)
  TextView paymentTotalAmount;
  @BindView(R.id.using_length)
  TextView usingLength;
  @BindView(R.id.bt_online_booking)
  Button btOnlineBooking;
  @BindView(R.id.support_equipment)
  NoScrollGridView supportEquipment;
  @BindView(R.id.ll_meeting_title)
  LinearLayout llMeetingTitle;

  /**
   * Last created reservation; onCancel reads its id and created_at, and it is always set before
   * the pay-failure dialog can appear, since that dialog needs isPay, which is only set after a
   * reservation is created.
   */
  ReservationModel reservationModel;
  /**
   * Public and static; reset to an empty list in each onCreate, replaced by the fetched list in
   * getDevices, and scanned in onResume for its isSelected flags.
   */
  public static List<DeviceModel> selectedDeviceList;
  /**
   * Devices shown in the equipment grid, rebuilt in place in onResume; createReservation sends the
   * ids of its entries flagged isSelected.
   */
  private List<DeviceModel> selectedDevice = new ArrayList<>();
  private SupportEquipmentAdapter adapter;

  /**
   * Unit price from the room's actual_listing_price; zero or below makes the room show as free and
   * hides the unit label.
   */
  private double showActualPoint = 0.00;
  private UserModelInIf mUser;
  private String unitName;
  private SearchParams mSearchParams;
  MeetingRoomModel mMeetingRoom;
  HomeModel.SalesCustomersModel mSalesCustomersModel;

  /**
   * True from a successful pay-info response until the next onResume or a successful PayEvent.
   */
  boolean isPay = false;

  /**
   * First invoice of the created reservation; onCancel checks its status and onDetermine opens it
   * by id.
   */
  InvoiceModel invoice;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.order_detail_fragment);
    ButterKnife.bind(this);
    mUser = UserManager.getUserObject();
    mSearchParams = (SearchParams) getIntent().getSerializableExtra("ARG_TAG_SEARCH_PARAMS");
    mMeetingRoom = (MeetingRoomModel) getIntent().getSerializableExtra("ARG_TAG_MEETING_ROOM");
    initTitleAndBack(toolbar, CustomerApplication.getResString(R.string.reservation_details));
    unitName = CustomerApplication.getResString(R.string.yuan);
    showActualPoint = mMeetingRoom.actual_listing_price;

    if (showActualPoint > 0) {
      // Total is unit price times booked hours, e.g. 50 per hour for 1.5 hours gives 75, formatted
      // by Utils.doubleTrans and followed by the currency unit.
      double totalPoints = showActualPoint * mSearchParams.hours;
      paymentTotalAmount.setText(Utils.doubleTrans(totalPoints) + unitName);
      tvUnitPrice.setText(showActualPoint + unitName);
      unit.setVisibility(View.VISIBLE);
    } else {
      tvUnitPrice.setText(CustomerApplication.getResString(R.string.free));
      unit.setVisibility(View.GONE);
      paymentTotalAmount.setText(CustomerApplication.getResString(R.string.free));
    }

    String usingLengs = Utils.doubleTrans(mSearchParams.hours);
    usingLength.setText(Utils.getResourceString(R.string.using_length,usingLengs));
    TextUtilTalvilia.setText(spacesAddress, this.mMeetingRoom.address);

    adapter = new SupportEquipmentAdapter(this, selectedDevice);
    supportEquipment.setAdapter(adapter);

    try {
      // Month is used here as stored, while createReservation passes month - 1 to
      // getFormattedDateString; on a ParseException the time slot text is left unset.
      Date d = TimeUtils.stringToDate(mSearchParams.year + "-" + mSearchParams.month + "-" + mSearchParams.day,"yyyy-MM-dd");
      String dateString = TimeUtils.getDateString(d);
      tvTimeSlot.setText(dateString + " " + String.format("%s-%s", mSearchParams.startTime, mSearchParams.endTime) + "  "
          + CustomerApplication.getResString(R.string.total1) + Utils.doubleTrans(mSearchParams.hours)
          + CustomerApplication.getResString(R.string.hour));
    } catch (ParseException e) {
      e.printStackTrace();
    }

    // Reset before the asynchronous fetch so onResume can iterate it before getDevices delivers.
    selectedDeviceList = new ArrayList<>();
    getDevices();

    tvMeetingRoomName.setText(this.mMeetingRoom.name);
    if (this.mMeetingRoom != null && !"meeting_room".equals(this.mMeetingRoom.area_type)) {
      llMeetingTitle.setVisibility(View.GONE);//不是会议室就隐藏会议主题
    }
  }

  /**
   * 弹出预订对话框
   */
  private void dialog() {
    // The chosen customer is kept in mSalesCustomersModel so onCancel can reuse it when requesting
    // pay info again.
    BookingConfirmDialog dialog = new BookingConfirmDialog(this, new BookingConfirmDialog.DialogInterface() {
      @Override
      public void confirm(HomeModel.SalesCustomersModel model) {
        //预订
        mSalesCustomersModel = model;
        createReservation(mSalesCustomersModel);
      }
    });
    dialog.show();
  }

  /**
   * 设备列表
   */
  public void getDevices() {
    // Requests on the IO scheduler and delivers on the main thread; onError does nothing, so on
    // failure selectedDeviceList stays as reset in onCreate.
    TalviliaApiServiceGenerator.createRxService(ApiService.class).getDevices(true)
        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        .subscribe(new Subscriber<List<DeviceModel>>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {

          }

          @Override
          public void onNext(List<DeviceModel> deviceModels) {
            // The received list replaces the static list and is then pruned in place through its
            // iterator.
            selectedDeviceList = deviceModels;
            //针对已有的设备，判断是否重复，重复的就移除
            Iterator<DeviceModel> it = selectedDeviceList.iterator();
            while (it.hasNext()) {
              DeviceModel value = it.next();
              // A fetched device whose id matches any of the room's built-in devices is removed,
              // leaving only devices the room lacks; break stops at the first match.
              for (DeviceModel device : mMeetingRoom.devices) {
                if (value.id == device.id) {
                  it.remove();
                  break;
                }
              }
            }
          }
        });
  }

  @OnClick(R.id.bt_online_booking)
  public void onSubmitOrderButtonClicked(View v) {
    //预定
    dialog();
  }

  /**
   * 创建会议室预订
   */
  final void createReservation(
      final HomeModel.SalesCustomersModel salesCustomersModel) {
    showProgressDialog();
    Map<String, String> params = new HashMap<>();
    // Both times are formatted with month - 1, unlike the date strings built from the raw month in
    // onCreate and below.
    String startTimeString =
        Utils.getFormattedDateString(mSearchParams.year,
            mSearchParams.month - 1, mSearchParams.day,
            mSearchParams.startTime);
    String endTimeString =
        Utils.getFormattedDateString(mSearchParams.year,
            mSearchParams.month - 1, mSearchParams.day,
            mSearchParams.endTime);


    String endTime = mSearchParams.endTime;
    if(!TextUtils.isEmpty(endTime) && !TextUtils.isEmpty(endTime)) {
      StringBuffer strBuffer = new StringBuffer();
      strBuffer.append(mSearchParams.year).append("-").append(mSearchParams.month)
          .append("-").append(mSearchParams.day).append(" ").append(endTime);
      // A slot ending at 00:00 would otherwise end at the start of the booked day; adding one day
      // makes end_at midnight after that day, e.g. a 22:00-00:00 slot ends at 00:00 of the next
      // day, in yyyy-MM-dd HH:mm:ss. If parsing fails, the endTimeString from above is kept.
      if(!TextUtils.isEmpty(endTime) && endTime.equals("00:00")) {
        try {
          Date date = TimeUtils.stringToDate(strBuffer.toString(),"yyyy-MM-dd HH:mm");
          Calendar c = Calendar.getInstance();
          c.setTime(date);
          c.add(Calendar.DATE, 1);
          endTimeString = TimeUtils.getTime(c.getTime(),"yyyy-MM-dd HH:mm:ss");
        } catch (ParseException e) {
          e.printStackTrace();
        }
      }
    }

    StringBuffer buffer = new StringBuffer();
    // Ids of devices flagged isSelected are joined with a comma after each, e.g. ids 3 and 7 give
    // "3,7,"; with none selected the value is empty.
    for (DeviceModel deviceModel : selectedDevice) {
      if (deviceModel.isSelected) {
        buffer.append(deviceModel.id);
        buffer.append(",");
      }
    }

    params.put("start_at", startTimeString);
    params.put("end_at", endTimeString);
    params.put("sales_customer_id", salesCustomersModel.id);
    // Contact fields are sent only when the user object holds a user.
    if(mUser.user != null) {
      params.put("contacts_id",mUser.user.id);
      params.put("contacts_name", mUser.user.name);
      params.put("contacts_phone",mUser.user.phone_num);
    }
    params.put("notes", meetingNotes.getText().toString());
    params.put("meeting_title", meetingTitle.getText().toString());
    params.put("additional_devices", buffer.toString());
    params.put("source", "app");
    getTalviliaApi().createReservation(mMeetingRoom.id, params).enqueue(new Callback<ReservationModel>() {
      @Override
      public void onResponse(Call<ReservationModel> call, Response<ReservationModel> response) {
        dismissProgressDialog();
        if (response.isSuccessful()) {
          reservationModel = response.body();
          XLog.d("Reservation: "+reservationModel.id);
          // The creation event is posted before the invoice is checked, so it goes out for every
          // successful response, including the abnormal-order case below.
          EventBus.getDefault().post(new ReservationCreateEvent(reservationModel));
          // Only the first invoice counts: unpaid leads to payment with a timeout derived from the
          // reservation's created_at, any other status opens the success screen and closes this
          // one, and no invoices shows the abnormal-order tip and stays here.
          if(reservationModel.invoices != null && reservationModel.invoices.size() > 0) {
            invoice = reservationModel.invoices.get(0);
            if(invoice != null && "unpaid".equals(invoice.status.toString())) {
              int outTime = TimeFormattingUtil.getOutTime(reservationModel.getCreated_at());
              getBeeCloudPayInfo(invoice.id, invoice.serial_number, outTime, invoice.total_credits, invoice.total_points, reservationModel.id, salesCustomersModel);
            } else {
              ActivityManager.startReserveSuccessActivity(OrderDetailActivity.this, reservationModel.id, "metting_room");
              finish();
            }
          } else {
            Tips.showShort(OrderDetailActivity.this,CustomerApplication.getResString(R.string.abnormal_orders),true);
          }

        } else {
          ErrorUtil.handleError(OrderDetailActivity.this, response);
        }
      }

      @Override
      public void onFailure(Call<ReservationModel> call, Throwable t) {
        dismissProgressDialog();
        ErrorUtil.handleError(OrderDetailActivity.this, t);
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    // Rebuilt on every resume, including the return from the device list or payment screen: start
    // from the room's own devices, add fetched devices flagged isSelected, and remove those not
    // flagged.
    selectedDevice.clear();
    selectedDevice.addAll(mMeetingRoom.devices);

    for (DeviceModel deviceModel : selectedDeviceList) {
      if (deviceModel.isSelected) {
        selectedDevice.add(deviceModel);
      } else {
        selectedDevice.remove(deviceModel);
      }
    }

    // The grid is hidden when the room has no devices and none were selected.
    if(selectedDevice.size() > 0) {
      supportEquipment.setVisibility(View.VISIBLE);
    } else {
      supportEquipment.setVisibility(View.GONE);
    }

    adapter.notifyDataSetChanged();
    // Returning here with isPay still true means the payment screen was left without a successful
    // PayEvent; the flag is cleared first so the failure dialog shows once per attempt, with this
    // activity handling its buttons.
    if (isPay) {
      isPay = false;
      //显示支付失败对话框
      PayResultDialog.showDialog(this,
          CustomerApplication.getResString(R.string.pay_failure),
          CustomerApplication.getResString(R.string.pay_failure_subtitle),
          CustomerApplication.getResString(R.string.later),
          CustomerApplication.getResString(R.string.continue_pay),
          this);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    selectedDevice = null;
    // Dismisses any pay-result dialog so it is not left showing after the activity is destroyed.
    PayResultDialog.dismissDialog();
  }

  @OnClick(R.id.apply_for_equipment)
  public void onClick() {
    // Opens the device list; the grid is refreshed from selectedDeviceList in onResume when the
    // user returns.
    FragmentContainerActivity.startFragment(this, DevicesListFragment.class);
  }


  /**
   * Fetches pay info for invoice orderId and opens the payment detail screen, offering points only
   * unless PointsPayUtil.isOpenPay() enables all methods; an empty orderId does nothing. The
   * bundle carries the customer, the source type and the reservation id.
   */
  final void getBeeCloudPayInfo(final String orderId, final String serialNumber, final int outTime, final double totalCredits, final double totalPoints, final String reservationId, final HomeModel.SalesCustomersModel salesCustomersModel) {
    if(!TextUtils.isEmpty(orderId)) {
      showProgressDialog();
      getTalviliaApi().getPayInfo(orderId).enqueue(new Callback<BeeCloudPay>() {
        @Override
        public void onResponse(Call<BeeCloudPay> call, Response<BeeCloudPay> response) {
          dismissProgressDialog();
          if(response.isSuccessful()) {
            BeeCloudPay model = response.body();
            if(model != null) {
              // The organization id goes into the token argument of startPayDetailAllType.
              String token = UserManager.getOrganizationId();
              Bundle payBundle = new Bundle();
              payBundle.putSerializable("sales_customers_model", salesCustomersModel);
              payBundle.putString("source_type","metting_room");
              payBundle.putString("order_id", reservationId);
              PaymentMethods methods = PaymentMethods.POINTS;
              if(PointsPayUtil.isOpenPay()) {
                methods = PaymentMethods.ALL;
              }
              ActivityManager.startPayDetailAllType(OrderDetailActivity.this,serialNumber, model.getTotal_fee(), model.getBill_no(), outTime, model.getTitle(), true, methods, totalCredits,orderId,token,totalPoints,payBundle);
            }
            // Set for any successful response, even one with no body, so the next onResume shows
            // the pay-failure dialog unless a successful PayEvent arrives first.
            isPay = true;
          } else {
            ErrorUtil.handleError(OrderDetailActivity.this,response);
          }
        }

        @Override
        public void onFailure(Call<BeeCloudPay> call, Throwable t) {
          dismissProgressDialog();
          ErrorUtil.handleError(OrderDetailActivity.this,t);
        }
      });
    }
  }

  @Subscribe
  public void payEvent(PayEvent event) {
    // Only a successful payment clears isPay and closes the screen; a failed event leaves isPay
    // set for onResume.
    if (event != null) {
      if(event.isSuccess()) {
        isPay = false;
        finish();
      }
    }
  }

  @Override
  public void onCancel() {
    // The invoice status checked is the copy from the creation response, so an unpaid invoice
    // leads to a fresh pay-info request with the stored customer; any other status opens the
    // success screen.
    if(invoice != null && "unpaid".equals(invoice.status.toString())) {
      int outTime = TimeFormattingUtil.getOutTime(reservationModel.getCreated_at());
      getBeeCloudPayInfo(invoice.id, invoice.serial_number, outTime, invoice.total_credits, invoice.total_points, reservationModel.id, mSalesCustomersModel);
    } else {
      ActivityManager.startReserveSuccessActivity(OrderDetailActivity.this, reservationModel.id, "metting_room");
      finish();
    }
  }

  @Override
  public void onDetermine() {
    // Opens the order details for the current invoice's id.
    ActivityManager.startMyMeetingRoomOrderDetailsActivity(this,invoice.id);
  }
}
