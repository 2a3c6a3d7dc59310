package io.talvilia.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import cn.beecloud.BCPay;
import io.talvilia.client.api.ApiService;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.event.PayEvent;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.DeskReservationsModel;
import io.talvilia.client.model.HomeModel;
import io.talvilia.client.model.InvoiceModel;
import io.talvilia.client.model.UserModelInIf;
import io.talvilia.client.module.main.activity.MainNewActivity;
import io.talvilia.client.module.mettingRoom.activity.BillPayActivity;
import io.talvilia.client.module.my.activity.MyOrderActivity;
import io.talvilia.client.module.myOrder.activity.MyMeetingRoomOrderDetailsActivity;
import io.talvilia.client.service.TalviliaApiService;
import io.talvilia.client.service.TalviliaApiServiceGenerator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/** Jobs 31, 35-39: order lists and details, paying invoices, memberships and points. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    private static final String ADA = "13800000001";
    private static final String BO = "13800000002";
    private static int day = 1;

    @After
    public void tearDown() {
        BCPay.testPaid = false;
    }

    /** Signs in through the backend and stores what the sign-in screens store; opens location 101. */
    private static TalviliaApiService signIn(String phone) throws Exception {
        AppRunner.backend();
        TalviliaApiService api = TalviliaApiServiceGenerator.createService(TalviliaApiService.class);
        Map<String, String> sms = new HashMap<>();
        sms.put("phone_num", phone);
        api.sendSmsCode(sms).execute();
        Map<String, Object> session = new HashMap<>();
        session.put("phone_num", phone);
        session.put("sms_code", AppRunner.backend().smsCode(phone));
        UserModelInIf user = api.createSession(session).execute().body();
        UserManager.saveUserObject(user);
        Map<String, String> params = new HashMap<>();
        params.put("includes", io.talvilia.client.base.AppConstants.HOME_INCLUDES);
        ApiService as = TalviliaApiServiceGenerator.createRxService(ApiService.class);
        HomeModel home = as.getHomeByParams(params).execute().body();
        CustomerApplication.setCurrentSpace(home.space);
        UserManager.setHomeModel(home);
        CustomerApplication.setCurrentLocation(as.getLocationById("101").execute().body());
        return api;
    }

    /** Books desk 401 of location 101 for a later day, for the payer; returns its unpaid invoice. */
    private static InvoiceModel bookDesk(TalviliaApiService api, String payer) throws Exception {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, day++);
        String d = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        Map<String, String> q = new HashMap<>();
        q.put("location_id", "101");
        q.put("start_at", d + " 00:00");
        q.put("end_at", d + " 23:59");
        q.put("sales_customer_id", payer);
        q.put("desk_ids", "401,");
        DeskReservationsModel dr = api.postDeskReservations(q).execute().body();
        return dr.invoice;
    }

    private static InvoiceModel invoice(String id) throws Exception {
        return TalviliaApiServiceGenerator.createRxService(ApiService.class).getInvoice(id).toBlocking().first();
    }

    private static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    private static Activity click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        AppRunner.idle();
        return activity;
    }

    /** Confirms the payer dialog on its first or second row (the user's own, then the company). */
    private static Activity choosePayer(Activity activity, int row) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.list);
        shadowOf(list).populateItems();
        list.getChildAt(row).findViewById(R.id.linear_layout).performClick();
        dialog.findViewById(R.id.use_but).performClick();
        AppRunner.idle();
        return AppRunner.follow(activity);
    }

    @Test
    public void payInvoiceWithPointsFromItsDetail() throws Exception {
        TalviliaApiService api = signIn(ADA);
        InvoiceModel inv = bookDesk(api, "701");
        Intent open = new Intent(CustomerApplication.getContext(), MyMeetingRoomOrderDetailsActivity.class).putExtra("invoice_id", inv.id);
        Activity detail = AppRunner.start(open);
        assertEquals(inv.serial_number, text(detail, R.id.place_order_serial_number));
        click(detail, R.id.tx_immediate_payment);
        Activity pay = choosePayer(detail, 0);
        assertTrue(pay instanceof BillPayActivity);
        click(pay, R.id.rl_user_integral);
        click(pay, R.id.tv_pay_btn);
        assertEquals(InvoiceModel.Status.paid, invoice(inv.id).status);
        assertEquals("ReserveSuccessActivity", shadowOf(pay).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }
}
