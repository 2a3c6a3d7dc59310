/*
 * Drives the order, bill, payment and membership screens under Robolectric against StubBackend.
 * Most tests sign in with signIn, which uses the app's own Retrofit services and stores the user,
 * home model, space and location 101 that the screens read. They then create unpaid desk invoices
 * with bookDesk and open screens by intent, using AppRunner.follow and idle to move through the
 * screens each click opens. setUp clears the space and location left by earlier tests in the JVM,
 * and tearDown resets the static payment and WeChat switches that some tests turn on. Results are
 * checked both on screen and by reading the invoice back from the backend.
 */
package io.talvilia.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.beecloud.BCPay;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import io.talvilia.client.api.ApiService;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.dialog.GoodsDetailsDialog;
import io.talvilia.client.event.PayEvent;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.DishModel;
import io.talvilia.client.model.HomeModel;
import io.talvilia.client.model.InvoiceModel;
import io.talvilia.client.model.MembershipsModel;
import io.talvilia.client.model.ShopDetailsModel;
import io.talvilia.client.model.UserModelInIf;
import io.talvilia.client.module.memberships.MembershipsListActivity;
import io.talvilia.client.module.memberships.MembershipsPayActivity;
import io.talvilia.client.module.memberships.MembershipsPaySuccessActivity;
import io.talvilia.client.module.mettingRoom.activity.BillPayActivity;
import io.talvilia.client.module.mettingRoom.activity.ReserveSuccessActivity;
import io.talvilia.client.module.my.activity.BillDetailsActivity;
import io.talvilia.client.module.my.activity.MyOrderActivity;
import io.talvilia.client.module.my.adapter.MyOrderAdapter;
import io.talvilia.client.module.myOrder.activity.MyMallOrderDetailsActivity;
import io.talvilia.client.module.myOrder.activity.MyMeetingRoomOrderDetailsActivity;
import io.talvilia.client.module.myWealth.WealthTopUpActivity;
import io.talvilia.client.service.TalviliaApiService;
import io.talvilia.client.service.TalviliaApiServiceGenerator;
import io.talvilia.client.module.InviteVisitors.VisitorsJobTest;
import io.talvilia.client.utilnew.PointsPayUtil;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Order lists and details, paying invoices, memberships and points. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    private static final String ADA = "13800000001";
    private static final String BO = "13800000002";
    /**
     * Offset in days for bookDesk, raised on every booking. Because it is static, it keeps
     * counting across tests, so bookings made by this class in one class loader never ask for desk
     * 401 on the same day.
     */
    private static int day = 40;

    /** A fresh install's state: no space or location left over from another test in this JVM. */
    @Before
    public void setUp() {
        // Starts the backend if needed and points the app's URLs at it before any service is
        // built.
        AppRunner.backend();
        CustomerApplication.setCurrentSpace(null);
        CustomerApplication.setCurrentLocation(null);
        // locationId is a static field, so without this reset a location id set in an earlier test
        // would remain.
        TalviliaApiServiceGenerator.locationId = null;
    }

    @After
    public void tearDown() {
        // Both are static switches. Resetting them after every test keeps a test that turned them
        // on from making later tests find a paid result or an installed WeChat.
        BCPay.testPaid = false;
        WXAPIFactory.testWeChatInstalled = false;
    }

    /** Signs in through the backend and stores what the sign-in screens store; opens location 101. */
    private static TalviliaApiService signIn(String phone) throws Exception {
        AppRunner.backend();
        // Built with the app's own service factory, so requests go to the URLs that
        // AppRunner.backend set.
        TalviliaApiService api = TalviliaApiServiceGenerator.createService(TalviliaApiService.class);
        Map<String, String> sms = new HashMap<>();
        sms.put("phone_num", phone);
        api.sendSmsCode(sms).execute();
        Map<String, Object> session = new HashMap<>();
        session.put("phone_num", phone);
        session.put("sms_code", AppRunner.backend().smsCode(phone));
        // The session is accepted only with the code the backend issued for this phone, which is
        // read back through smsCode.
        UserModelInIf user = api.createSession(session).execute().body();
        UserManager.saveUserObject(user);
        Map<String, String> params = new HashMap<>();
        params.put("includes", io.talvilia.client.base.AppConstants.HOME_INCLUDES);
        ApiService rxApi = TalviliaApiServiceGenerator.createRxService(ApiService.class);
        HomeModel home = rxApi.getHomeByParams(params).execute().body();
        // The home answer supplies the space; the screens read the current space and home model
        // from these static stores.
        CustomerApplication.setCurrentSpace(home.space);
        UserManager.setHomeModel(home);
        // Screens read the current location. topUpPointsOnlyWhereMoneyPaymentIsOpen shows that
        // location 102 refuses money payment, while 101 allows it.
        CustomerApplication.setCurrentLocation(rxApi.getLocationById("101").execute().body());
        return api;
    }

    /** Books desk 401 of location 101 for a later day, for the payer; returns its unpaid invoice. */
    private static InvoiceModel bookDesk(TalviliaApiService api, String payer) throws Exception {
        Calendar c = Calendar.getInstance();
        // day++ yields the old value before raising it: the first booking is 40 days ahead, the
        // next 41, and so on.
        c.add(Calendar.DAY_OF_YEAR, day++);
        String date = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        Map<String, String> params = new HashMap<>();
        params.put("location_id", "101");
        // The booking spans the whole day, from 00:00 to 23:59.
        params.put("start_at", date + " 00:00");
        params.put("end_at", date + " 23:59");
        // The payer's sales customer id: the tests pass 701 when signed in as ADA and 703 as BO.
        params.put("sales_customer_id", payer);
        params.put("desk_ids", "401,");
        return api.postDeskReservations(params).execute().body().invoice;
    }

    private static InvoiceModel invoice(String id) throws Exception {
        // Blocks until the Rx call emits, so assertions see the backend's state of the invoice
        // rather than what a screen shows.
        return TalviliaApiServiceGenerator.createRxService(ApiService.class).getInvoice(id).toBlocking().first();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idling after the click lets the screen's network answers and posted work finish before the
     * test reads the outcome.
     */
    private static Activity click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        AppRunner.idle();
        return activity;
    }

    /** Confirms the payer dialog on its first or second row (the user's own, then the company). */
    private static Activity choosePayer(Activity activity, int row) throws Exception {
        // The payer dialog is the latest one shown after the pay button. populateItems makes the
        // ListView build its row views so that getChildAt can reach them.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.list);
        shadowOf(list).populateItems();
        list.getChildAt(row).findViewById(R.id.linear_layout).performClick();
        dialog.findViewById(R.id.use_but).performClick();
        AppRunner.idle();
        // Returns the screen the confirmation started, or the same activity if it started none.
        return AppRunner.follow(activity);
    }

    /** Opens an order list as the Me tab's order entries do. */
    private static Activity openOrders(String invoiceType) throws Exception {
        // A plain Activity is enough as the starting context; follow then starts the order screen
        // it launched.
        Activity me = Robolectric.setupActivity(Activity.class);
        ActivityManager.startMyOrderActivity(me, invoiceType, "orders");
        return AppRunner.follow(me);
    }

    /** The serial numbers shown in the rows of each status page of the order list. */
    private static List<List<String>> serials(FragmentActivity orders) {
        List<List<String>> pages = new ArrayList<>();
        // One fragment per status page. ordersAreListedByState reads page 0 as all orders, page 1
        // as unpaid and page 2 as paid.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            RecyclerView list = (RecyclerView) f.getView().findViewById(R.id.recycler_view);
            List<String> serials = new ArrayList<>();
            RecyclerView.Adapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Rows are created and bound straight from the adapter rather than read from the
                // RecyclerView's children, so items that are off-screen are read too.
                RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(row, i);
                serials.add(((TextView) row.itemView.findViewById(R.id.order_serial_number)).getText().toString());
            }
            pages.add(serials);
        }
        return pages;
    }

    /**
     * Filled by onPay only while the test object is registered on the default EventBus, which
     * happens only in weChatOrAlipayPostsThePaymentResult.
     */
    private final List<PayEvent> payEvents = new ArrayList<>();

    @Subscribe
    public void onPay(PayEvent event) {
        payEvents.add(event);
    }

    @Test
    public void ordersAreListedByState() throws Exception {
        TalviliaApiService api = signIn(ADA);
        InvoiceModel unpaid = bookDesk(api, "701");
        InvoiceModel paid = bookDesk(api, "701");
        // Paid from points through the API, so of the two invoices only the first is unpaid when
        // the list loads.
        api.payByPoint(paid.id, new HashMap<String, String>()).execute();
        FragmentActivity orders = (FragmentActivity) openOrders("desk_reservation");
        assertTrue(orders instanceof MyOrderActivity);
        List<List<String>> pages = serials(orders);
        // Rows show the serial inside a formatted string, so the expected text is built with the
        // same resource.
        String unpaidRow = orders.getString(R.string.place_order_serial_number_1, unpaid.serial_number);
        String paidRow = orders.getString(R.string.place_order_serial_number_1, paid.serial_number);
        assertTrue(pages.get(0).contains(unpaidRow) && pages.get(0).contains(paidRow));
        assertTrue(pages.get(1).contains(unpaidRow) && !pages.get(1).contains(paidRow));
        assertTrue(pages.get(2).contains(paidRow) && !pages.get(2).contains(unpaidRow));
    }

    @Test
    public void aRecycledOrderRowShowsOnlyItsOwnOrder() throws Exception {
        TalviliaApiService api = signIn(ADA);
        InvoiceModel running = invoice(bookDesk(api, "701").id);
        InvoiceModel expired = invoice(bookDesk(api, "701").id);
        // Backdated by 11 minutes and stripped of its location. Binding it must then show the
        // timed-out text and an empty location, and disable the pay button.
        expired.created_at = new Date(System.currentTimeMillis() - 11 * 60 * 1000);
        expired.location = null;
        FragmentActivity orders = (FragmentActivity) openOrders("desk_reservation");
        RecyclerView list = (RecyclerView) orders.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
        // A new adapter over just these two invoices, with a single view holder bound to each in
        // turn, makes one row view serve two orders.
        RecyclerView.Adapter adapter = new MyOrderAdapter(orders, new ArrayList<>(Arrays.asList(running, expired)));
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        TextView location = (TextView) row.itemView.findViewById(R.id.location);
        TextView countdown = (TextView) row.itemView.findViewById(R.id.tv_count_down_remind);
        View pay = row.itemView.findViewById(R.id.text_immediate_payment);
        adapter.bindViewHolder(row, 0);
        AppRunner.idle();
        assertEquals("Chaoyang Hub", location.getText().toString());
        // Rebinding the same holder checks that nothing from the previous order stays: the
        // location is cleared, and on going back to row 0 payment is enabled again.
        adapter.bindViewHolder(row, 1);
        AppRunner.idle();
        assertEquals("", location.getText().toString());
        assertEquals(orders.getString(R.string.order_out_time), countdown.getText().toString());
        assertFalse(pay.isEnabled());
        adapter.bindViewHolder(row, 0);
        AppRunner.idle();
        assertTrue(pay.isEnabled());
    }

    @Test
    public void companyBillsOpenTheirDetail() throws Exception {
        signIn(ADA);
        Activity me = Robolectric.setupActivity(Activity.class);
        // The extra 702 selects the company account whose bills are listed; the backend holds one
        // bill for it, paid, of amount 3500.
        ActivityManager.startMyOrderActivity(me, "contract", "bills", "702");
        FragmentActivity bills = (FragmentActivity) AppRunner.follow(me);
        RecyclerView rows = (RecyclerView) bills.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.getChildAt(0).findViewById(R.id.linear_layout).performClick();
        Activity bill = AppRunner.follow(bills);
        assertTrue(bill instanceof BillDetailsActivity);
        assertEquals(bill.getString(R.string.bill_serial_number, "INV202611252102"), text(bill, R.id.serial_number));
        assertEquals(InvoiceModel.Status.paid.name, text(bill, R.id.status_name));
        assertEquals(bill.getString(R.string.amount_payable_1, PointsPayUtil.formatPrice(3500)), text(bill, R.id.amount_payable));
    }

    @Test
    public void payInvoiceWithPointsFromItsDetail() throws Exception {
        TalviliaApiService api = signIn(ADA);
        InvoiceModel inv = bookDesk(api, "701");
        Activity detail = openDetail(inv);
        assertEquals(inv.serial_number, text(detail, R.id.place_order_serial_number));
        // Opens the payer dialog that choosePayer confirms.
        click(detail, R.id.tx_immediate_payment);
        Activity pay = choosePayer(detail, 0);
        assertTrue(pay instanceof BillPayActivity);
        // Chooses payment from the user's points before the pay button is pressed.
        click(pay, R.id.rl_user_integral);
        click(pay, R.id.tv_pay_btn);
        assertEquals(InvoiceModel.Status.paid, invoice(inv.id).status);
        // Only the intent is checked; the success screen is not started.
        assertEquals(ReserveSuccessActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // The order's detail hears of the payment and shows it paid.
        assertEquals(InvoiceModel.Status.paid.name, text(detail, R.id.text_payment_status));
    }

    @Test
    public void aCompanyPaysWithItsCredits() throws Exception {
        TalviliaApiService api = signIn(ADA);
        InvoiceModel inv = bookDesk(api, "701");
        Activity detail = openDetail(inv);
        click(detail, R.id.tx_immediate_payment);
        // The second sales customer has foreign_type org, so row 1 of the payer dialog is the
        // company.
        assertEquals("org", UserManager.getSalesCustomers().get(1).foreign_type);
        Activity pay = choosePayer(detail, 1);
        click(pay, R.id.rl_org_balance);
        click(pay, R.id.tv_pay_btn);
        InvoiceModel paid = invoice(inv.id);
        assertEquals(InvoiceModel.Status.paid, paid.status);
        // The backend records a company payment as credit and sets the paying sales customer to
        // 702.
        assertEquals("credit", paid.payment_type);
        assertEquals("702", paid.sales_customer.id);
    }

    @Test
    public void notEnoughPointsIsRefusedUntilThePaymentWindowCloses() throws Exception {
        TalviliaApiService api = signIn(BO);
        // BO pays as 703, whose points do not cover the desk, so the payment is refused with a
        // toast and the invoice stays unpaid.
        InvoiceModel inv = bookDesk(api, "703");
        Activity detail = openDetail(inv);
        click(detail, R.id.tx_immediate_payment);
        Activity pay = choosePayer(detail, 0);
        click(pay, R.id.rl_user_integral);
        click(pay, R.id.tv_pay_btn);
        assertEquals("Not enough points to pay this order", ShadowToast.getTextOfLatestToast());
        assertEquals(InvoiceModel.Status.unpaid, invoice(inv.id).status);
        assertFalse(pay.isFinishing());
        // Ten minutes of main-looper time with no payment closes the pay screen and marks the
        // order as timed out on its detail screen.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MINUTES);
        assertTrue(pay.isFinishing());
        assertFalse(detail.findViewById(R.id.tx_immediate_payment).isEnabled());
        assertEquals(detail.getString(R.string.order_out_time), text(detail, R.id.text_payment_status));
    }

    @Test
    public void cancelAnInvoiceFromItsDetail() throws Exception {
        TalviliaApiService api = signIn(ADA);
        InvoiceModel inv = bookDesk(api, "701");
        Activity detail = openDetail(inv);
        click(detail, R.id.cancel_order);
        // The cancel button first asks for confirmation; bt_confirm in that dialog sends the
        // cancellation.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        AppRunner.idle();
        assertEquals(InvoiceModel.Status.cancelled, invoice(inv.id).status);
        assertEquals(InvoiceModel.Status.cancelled.name, text(detail, R.id.text_payment_status));
    }

    @Test
    public void weChatOrAlipayPostsThePaymentResult() throws Exception {
        TalviliaApiService api = signIn(ADA);
        InvoiceModel inv = bookDesk(api, "701");
        // Registered only for this test and unregistered in finally, so a failed assertion cannot
        // leave the test object subscribed.
        EventBus.getDefault().register(this);
        try {
            Activity detail = openDetail(inv);
            click(detail, R.id.tx_immediate_payment);
            Activity pay = choosePayer(detail, 0);
            click(pay, R.id.rl_check_wechat);
            click(pay, R.id.tv_pay_btn);
            // BCPay.testPaid is still false, so the WeChat attempt posts a CANCLE event carrying
            // the order's serial number, and the pay screen stays open for another try.
            assertEquals(PayEvent.PayStatus.CANCLE, payEvents.get(0).getStatus());
            assertEquals(inv.serial_number, payEvents.get(0).getOrderNumber());
            assertFalse(pay.isFinishing());
            // From here on, the payment SDK reports success, so the rl_check_zfb attempt posts
            // SUCCESS, closes the pay screen and starts ReserveSuccessActivity.
            BCPay.testPaid = true;
            click(pay, R.id.rl_check_zfb);
            click(pay, R.id.tv_pay_btn);
            assertEquals(PayEvent.PayStatus.SUCCESS, payEvents.get(1).getStatus());
            assertTrue(pay.isFinishing());
            assertEquals(ReserveSuccessActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void buyAMembership() throws Exception {
        Activity pay = AppRunner.start(membershipPayment("13900000009"));
        assertTrue(pay instanceof MembershipsPayActivity);
        // contains allows for whatever formatting the screen puts around the amount 299.
        assertTrue(text(pay, R.id.pay_amount).contains("299"));
        click(pay, R.id.confirm_payment);
        // WeChat is not reported installed, so confirming only shows the not_install_wechat toast.
        assertEquals(pay.getString(R.string.not_install_wechat), ShadowToast.getTextOfLatestToast());
        WXAPIFactory.testWeChatInstalled = true;
        click(pay, R.id.confirm_payment);
        // With WeChat installed, confirming hands the payment off and opens no screen in the app.
        assertNull(shadowOf(pay).getNextStartedActivity());
        // Paid in the WeChat app: the provider tells the backend and the app hears of it.
        InvoiceModel inv = UserManager.getUserObject().customer_memberships.get(0).invoices.get(0);
        // providerPaid marks the invoice paid at the backend; the PayEvent posted next plays the
        // app's payment callback.
        AppRunner.backend().providerPaid(inv.serial_number);
        PayEvent paid = new PayEvent();
        paid.setStatus(PayEvent.PayStatus.SUCCESS);
        EventBus.getDefault().post(paid);
        AppRunner.idle();
        assertTrue(AppRunner.follow(pay) instanceof MembershipsPaySuccessActivity);
    }

    @Test
    public void membershipPaymentIsCheckedUntilPaidWhileItsScreenIsOpen() throws Exception {
        WXAPIFactory.testWeChatInstalled = true;
        // Left during the wait after the hand-off: no check reaches the closed screen.
        ActivityController<MembershipsPayActivity> left = Robolectric.buildActivity(MembershipsPayActivity.class,
                membershipPayment("13900000010")).setup();
        left.get().findViewById(R.id.confirm_payment).performClick();
        // Runs only due main-looper work between short waits for network answers. Unlike
        // AppRunner.idle, it does not move the clock forward, so no delayed payment check runs
        // before the screen is closed.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The screen is destroyed before the invoice is paid. The idle below then advances time,
        // and the destroyed screen must start nothing.
        left.pause().stop().destroy();
        AppRunner.backend().providerPaid(UserManager.getUserObject().customer_memberships.get(0).invoices.get(0).serial_number);
        AppRunner.idle();
        assertNull(shadowOf(left.get()).getNextStartedActivity());
        // Paid in the WeChat app with no word back: the first check finds it unpaid, a later one paid.
        Activity pay = AppRunner.start(membershipPayment("13900000011"));
        click(pay, R.id.confirm_payment);
        // Paid at the backend right after the hand-off, with no PayEvent, so only the screen's own
        // repeated checks during idle can find the payment.
        AppRunner.backend().providerPaid(UserManager.getUserObject().customer_memberships.get(0).invoices.get(0).serial_number);
        AppRunner.idle();
        assertTrue(AppRunner.follow(pay) instanceof MembershipsPaySuccessActivity);
    }

    /** Signs a new member up with the first plan of the membership list; answers the payment screen it opens. */
    private static Intent membershipPayment(String phone) throws Exception {
        AppRunner.backend();
        TalviliaApiService api = TalviliaApiServiceGenerator.createService(TalviliaApiService.class);
        Map<String, String> sms = new HashMap<>();
        sms.put("phone_num", phone);
        api.sendSmsCode(sms).execute();
        Map<String, Object> session = new HashMap<>();
        session.put("phone_num", phone);
        session.put("sms_code", AppRunner.backend().smsCode(phone));
        api.createSession(session).execute();
        Activity list = AppRunner.start(new Intent(CustomerApplication.getContext(), MembershipsListActivity.class)
                .putExtra("title", "membership due"));
        ListView plans = (ListView) list.findViewById(R.id.list_view);
        // The backend offers two plans; the first one is used.
        assertEquals(2, plans.getAdapter().getCount());
        // Registration with the first plan, as RegisteredActivity does.
        Map<String, Object> register = new HashMap<>();
        register.put("phone_num", phone);
        register.put("name", "Cy New");
        register.put("membership_required", true);
        Map<String, String> info = new HashMap<>();
        info.put("membership_id", ((MembershipsModel) plans.getAdapter().getItem(0)).id);
        info.put("membership_count", "1");
        register.put("membership_info", info);
        // A second createSession, with membership_required and membership_info, registers the
        // phone with plan 0. The saved user's customer_memberships carry the invoice that the
        // membership tests pay.
        UserManager.saveUserObject(api.createSession(register).execute().body());
        // The intent is returned rather than started, so each caller chooses how to start the
        // payment screen.
        click(list, R.id.login_button);
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void topUpPointsOnlyWhereMoneyPaymentIsOpen() throws Exception {
        TalviliaApiService api = signIn(ADA);
        Activity detail = openDetail(bookDesk(api, "701"));
        click(detail, R.id.tx_immediate_payment);
        // user_integral_insufficient on the pay screen leads to the points top-up screen.
        Activity topUp = AppRunner.follow(click(choosePayer(detail, 0), R.id.user_integral_insufficient));
        assertTrue(topUp instanceof WealthTopUpActivity);
        // The inputs are found by type with VisitorsJobTest.views, taking the first EditText and
        // the first Button.
        EditText count = VisitorsJobTest.views(topUp.getWindow().getDecorView(), EditText.class).get(0);
        View buy = VisitorsJobTest.views(topUp.getWindow().getDecorView(), Button.class).get(0);
        // At location 102, the buy tap only shows temporary_not_support and starts no screen.
        CustomerApplication.setCurrentLocation(TalviliaApiServiceGenerator.createRxService(ApiService.class).getLocationById("102").execute().body());
        count.setText("100");
        buy.performClick();
        AppRunner.idle();
        assertEquals(topUp.getString(R.string.temporary_not_support), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(topUp).getNextStartedActivity());
        CustomerApplication.setCurrentLocation(TalviliaApiServiceGenerator.createRxService(ApiService.class).getLocationById("101").execute().body());
        // Back at location 101, an empty count is refused with the item_count toast before any
        // payment screen opens.
        count.setText("");
        buy.performClick();
        AppRunner.idle();
        assertEquals("item_count must be a positive number", ShadowToast.getTextOfLatestToast());
        count.setText("100");
        buy.performClick();
        AppRunner.idle();
        Activity pay = AppRunner.follow(topUp);
        assertTrue(pay instanceof BillPayActivity);
        // A top-up is paid in money only: the points section of the pay screen is hidden and the
        // amount is the 100 entered, formatted by PointsPayUtil.
        assertEquals(View.GONE, pay.findViewById(R.id.ll_integral).getVisibility());
        assertEquals(PointsPayUtil.formatPrice(100.0), text(pay, R.id.pay_amount));
        BCPay.testPaid = true;
        click(pay, R.id.rl_check_wechat);
        click(pay, R.id.tv_pay_btn);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void mallOrderShowsItsProductsInMoneyOrPoints() throws Exception {
        signIn(ADA);
        FragmentActivity orders = (FragmentActivity) openOrders("product_reservation");
        RecyclerView rows = (RecyclerView) orders.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
        rows.getChildAt(0).findViewById(R.id.ll_product).performClick();
        Activity detail = AppRunner.follow(orders);
        assertTrue(detail instanceof MyMallOrderDetailsActivity);
        assertEquals("INV202612012101", text(detail, R.id.place_order_serial_number));
        ListView products = (ListView) detail.findViewById(R.id.list);
        shadowOf(products).populateItems();
        // Products priced in money show ¥ before the price, products in points show the bare
        // number, and each row shows its count as xN.
        assertEquals(Arrays.asList("Coffee beans", "¥30", "x2", "Mug", "28", "x1"), Arrays.asList(
                rowText(products, 0, R.id.name), rowText(products, 0, R.id.price), rowText(products, 0, R.id.units),
                rowText(products, 1, R.id.name), rowText(products, 1, R.id.price), rowText(products, 1, R.id.units)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.contact_merchant).getVisibility());

        // A dish worth 35 in money and 28 in points. With no shop the dialog shows 35.0, and with
        // a shop whose payment_type is point it shows 28.0.
        DishModel dish = new DishModel();
        dish.name = "Mug";
        dish.price = 35;
        dish.points = 28;
        ShopDetailsModel shop = new ShopDetailsModel();
        shop.payment_type = "point";
        new GoodsDetailsDialog(detail, dish, 0, null, null).show();
        assertEquals("35.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.integral)).getText().toString());
        new GoodsDetailsDialog(detail, dish, 0, null, shop).show();
        assertEquals("28.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.integral)).getText().toString());
    }

    private static String rowText(ListView list, int row, int id) {
        // The ListView's rows must already be built, as populateItems does before this is called.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static Activity openDetail(InvoiceModel inv) throws Exception {
        // The detail screen loads the invoice named by the invoice_id extra.
        return AppRunner.start(new Intent(CustomerApplication.getContext(), MyMeetingRoomOrderDetailsActivity.class).putExtra("invoice_id", inv.id));
    }
}
