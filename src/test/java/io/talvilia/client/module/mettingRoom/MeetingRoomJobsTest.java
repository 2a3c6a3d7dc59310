/*
 * Drives the meeting-room booking screens under Robolectric and checks both what they show and the
 * reservations read back through the API afterwards. Each test starts from signIn, which requests
 * an SMS code, opens a session, loads the home model and sets the current space and location
 * before the welcome screen starts; every helper relies on that state. The helpers follow the
 * screens in order: openRoomList from the space page, openRoom with a day choice, tapSlot, book to
 * the order screen and confirm on its dialog. Reservations made directly through reserve occupy
 * slots, so the screens must treat those slots as taken.
 */
package io.talvilia.client.module.mettingRoom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.talvilia.client.AppRunner;
import io.talvilia.client.R;
import io.talvilia.client.SignedIn;
import io.talvilia.client.api.ApiService;
import io.talvilia.client.base.AppConstants;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.dialog.ChangeTimeDialog;
import io.talvilia.client.kbInterface.ChangeTimeInterface;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.HomeModel;
import io.talvilia.client.model.ReservationModel;
import io.talvilia.client.model.SpacesModel;
import io.talvilia.client.model.UserModelInIf;
import io.talvilia.client.module.communityIntroduced.CommunityIntroducedActivity;
import io.talvilia.client.module.main.activity.WelcomePageActivity;
import io.talvilia.client.module.mettingRoom.activity.BillPayActivity;
import io.talvilia.client.module.mettingRoom.activity.MeetingDetailsActivityNew;
import io.talvilia.client.module.mettingRoom.activity.MeetingListActivity;
import io.talvilia.client.module.mettingRoom.activity.OrderDetailActivity;
import io.talvilia.client.module.mettingRoom.activity.ReserveSuccessActivity;
import io.talvilia.client.service.TalviliaApiService;
import io.talvilia.client.service.TalviliaApiServiceGenerator;

/** Meeting rooms, from the space page's booking button to the stand-in's records. */
@RunWith(RobolectricTestRunner.class)
public class MeetingRoomJobsTest {
    /**
     * Built anew in signIn for each test; used to create reservations ahead of a screen and to
     * read back what a screen stored.
     */
    private TalviliaApiService api;
    /**
     * Welcome screen started at the end of signIn; tests launch other screens from it through
     * ActivityManager and pick them up with getNextStartedActivity.
     */
    private Activity home;

    /** Signs in through the stand-in and stores user, space, home and location as the sign-in screens do. */
    @Before
    public void signIn() throws Exception {
        // The returned backend is used again below, where its smsCode lookup supplies the code
        // that a user would read from the SMS.
        AppRunner.backend();
        // Cleared so that sign-in starts without a space or location set by an earlier test.
        CustomerApplication.setCurrentSpace(null);
        CustomerApplication.setCurrentLocation(null);
        api = TalviliaApiServiceGenerator.createService(TalviliaApiService.class);
        String phone = "13800000001";
        Map<String, String> sms = new HashMap<>();
        sms.put("phone_num", phone);
        // The code has to be requested before the session is created, or smsCode would have
        // nothing issued for this number.
        api.sendSmsCode(sms).execute();
        Map<String, Object> session = new HashMap<>();
        session.put("phone_num", phone);
        session.put("sms_code", AppRunner.backend().smsCode(phone));
        // user.spaces must hold at least one entry, since get(0) below throws on an empty list.
        UserModelInIf user = api.createSession(session).execute().body();
        UserManager.saveUserObject(user);
        // A first current space taken from the session; the space carried by the home response
        // replaces it a few lines down.
        CustomerApplication.setCurrentSpace(user.spaces.get(0));
        Map<String, String> params = new HashMap<>();
        params.put("includes", AppConstants.HOME_INCLUDES);
        // Goes through ApiService built by createRxService, not through the api field, asking for
        // the HOME_INCLUDES relations.
        HomeModel homeModel = TalviliaApiServiceGenerator.createRxService(ApiService.class).getHomeByParams(params).execute().body();
        CustomerApplication.setCurrentSpace(homeModel.space);
        UserManager.setHomeModel(homeModel);
        // The first home location becomes current; the room list opened by openRoomList and the
        // direct list launch read it.
        CustomerApplication.setCurrentLocation(homeModel.home_locations.get(0));
        home = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), WelcomePageActivity.class));
        // Each getNextStartedActivity call removes one recorded intent, so looping until null
        // empties the queue and later calls in a test see only the screens that test opened.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the screens the launcher opens on its own are not followed here
        }
    }

    /** Lets the posted work of the last click run, so that ButterKnife takes the next test's clicks. */
    @After
    public void idle() {
        AppRunner.idle();
    }

    /** Days from today to book on: tomorrow, or the day after when tomorrow is a Sunday (Room Aurora is closed then). */
    private static int bookingOffset() {
        // Saturday gives 2, so the booking lands on Monday; any other weekday gives 1, for example
        // Friday books Saturday.
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ? 2 : 1;
    }

    private static Calendar bookingDay() {
        // Calendar.add carries over month and year ends, so the offset works on the last day of a
        // month.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, bookingOffset());
        return day;
    }

    private ReservationModel reserve(String roomId, Calendar day, String from, String to) throws Exception {
        // Callers pass times as HH:mm, so "09:00" becomes the date, a space and "09:00:00" in
        // start_at.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        Map<String, String> body = new HashMap<>();
        body.put("start_at", date + " " + from + ":00");
        body.put("end_at", date + " " + to + ":00");
        // Fixed fields; the title and notes are the ones reservationDetailPaysAndCancels expects
        // to see on the detail screen.
        body.put("sales_customer_id", "701");
        body.put("meeting_title", "Weekly review");
        body.put("notes", "Bring the numbers");
        body.put("additional_devices", "302,");
        // The reservation as returned by the create call; tests use its id and its invoices.
        return api.createReservation(roomId, body).execute().body();
    }

    /** The space page's booking button opens the current location's room list. */
    private Activity openRoomList() throws Exception {
        // The space page is opened from home and then started from the recorded intent, as every
        // screen in these tests is.
        ActivityManager.startCommunityIntroducedActivity(home, "101");
        Activity community = AppRunner.start(shadowOf(home).getNextStartedActivity());
        assertTrue(community instanceof CommunityIntroducedActivity);
        community.findViewById(R.id.bt_online_booking).performClick();
        // Lets the click's posted work run so that the room list intent is recorded before it is
        // read.
        AppRunner.idle();
        return AppRunner.start(shadowOf(community).getNextStartedActivity());
    }

    /** Opens a room from the list and chooses bookingDay(): its day cell, or the date picker of the last cell. */
    private Activity openRoom(Activity list, int position, boolean pickDate) throws Exception {
        RecyclerView rooms = (RecyclerView) list.findViewById(R.id.recyclerview);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
        // position must be on screen.
        rooms.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl_location).performClick();
        Activity details = AppRunner.start(shadowOf(list).getNextStartedActivity());
        // With pickDate the fourth cell is tapped, which opens the date picker popup; otherwise
        // the cell showing bookingDay is tapped.
        dayCell(details, pickDate ? null : bookingDay()).performClick();
        if (pickDate) {
            // The popup's first child is taken as the DatePicker and its second as the button that
            // applies the date.
            ViewGroup picker = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            Calendar day = bookingDay();
            ((DatePicker) picker.getChildAt(0)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
            picker.getChildAt(1).performClick();
        }
        // Lets the slot loading started by the day choice finish before tapSlot reads the slot
        // list.
        AppRunner.idle();
        return details;
    }

    /** The week strip's cell showing a day (from 23:30 on, the strip starts at tomorrow), or with null the date picker's. */
    private static View dayCell(Activity details, Calendar day) {
        // Only the pager's first page is searched, so the requested day must fall in the week
        // shown first.
        ViewPager pager = (ViewPager) details.findViewById(R.id.view_pager);
        ViewGroup week = (ViewGroup) pager.getChildAt(0).findViewById(R.id.ll_week);
        // The cell is found by its date text, formatted with the app's own mm_dd pattern so it
        // reads the same as the strip.
        View cell = day == null ? week.getChildAt(3) : SignedIn.row(week, R.id.tv_date,
                new SimpleDateFormat(details.getString(R.string.mm_dd)).format(day.getTime()));
        // The click goes to the inner ll_week_1 view of the cell rather than to the cell itself.
        return cell.findViewById(R.id.ll_week_1);
    }

    private static void tapSlot(Activity details, String time) {
        RecyclerView slots = (RecyclerView) details.findViewById(R.id.recycler_view);
        // Every position is checked, and each must be laid out since a missing view holder would
        // be null here.
        for (int i = 0; i < slots.getAdapter().getItemCount(); i++) {
            View slot = slots.findViewHolderForAdapterPosition(i).itemView;
            if (time.equals(((TextView) slot.findViewById(R.id.time)).getText().toString())) {
                slot.performClick();
                AppRunner.idle();
                return;
            }
        }
        // Fails the test with the wanted time when no row shows it, instead of passing without a
        // click.
        throw new AssertionError("no slot " + time);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps book on the room screen; the order screen is kept under its controller to come back to it. */
    private static ActivityController<OrderDetailActivity> book(Activity details) {
        // Booking posts work of its own, so idle comes before the order screen intent is read.
        details.findViewById(R.id.bt_online_booking).performClick();
        AppRunner.idle();
        // setup runs create, start and resume; returning the controller lets a test pause and
        // resume the order screen later.
        ActivityController<OrderDetailActivity> order = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(details).getNextStartedActivity()).setup();
        AppRunner.idle();
        return order;
    }

    private static void confirm() {
        // The latest dialog is the confirmation the order screen's booking button opened; its
        // bt_booking submits the reservation.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_booking).performClick();
        AppRunner.idle();
    }

    @Test
    public void roomListOfTheLocationAndAnotherFromTheMenu() throws Exception {
        Activity list = openRoomList();
        assertTrue(list instanceof MeetingListActivity);
        RecyclerView rooms = (RecyclerView) list.findViewById(R.id.recyclerview);
        // The current location has two rooms: Room Aurora, priced per hour, at position 0, and a
        // room with no charge at position 1.
        assertEquals(2, rooms.getAdapter().getItemCount());
        View aurora = rooms.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Room Aurora", ((TextView) aurora.findViewById(R.id.spaces_name)).getText().toString());
        assertEquals("100元/小时", ((TextView) aurora.findViewById(R.id.listing_price)).getText().toString());
        View boreal = rooms.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("免费", ((TextView) boreal.findViewById(R.id.listing_price)).getText().toString());

        ((ViewGroup) list.findViewById(R.id.menuView)).getChildAt(0).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView locations = (ListView) ((ViewGroup) menu.getContentView()).getChildAt(0);
        assertEquals("Wangjing Studio", locations.getAdapter().getItem(1));
        shadowOf(locations).performItemClick(1);
        AppRunner.idle();
        // The same RecyclerView is reused after the switch, and its adapter now holds only that
        // location's room.
        assertEquals(1, rooms.getAdapter().getItemCount());
        assertEquals("Studio Room", ((TextView) rooms.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.spaces_name)).getText().toString());
    }

    @Test
    public void aLocationWithoutRoomsListsNone() throws Exception {
        // A space with id "2" replaces the signed-in one before the list opens.
        SpacesModel nomad = new SpacesModel();
        nomad.id = "2";
        CustomerApplication.setCurrentSpace(nomad);
        ActivityManager.startMeetingListActivity(home, CustomerApplication.getCurrentLocation(), "meeting_room");
        Activity list = AppRunner.start(shadowOf(home).getNextStartedActivity());
        RecyclerView rooms = (RecyclerView) list.findViewById(R.id.recyclerview);
        // The list still starts from the current location, which has two rooms; only the popup
        // reflects the new space.
        assertEquals(2, rooms.getAdapter().getItemCount());
        ((ViewGroup) list.findViewById(R.id.menuView)).getChildAt(0).performClick();
        ListView locations = (ListView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        assertEquals("Nomad Corner", locations.getAdapter().getItem(0));
        shadowOf(locations).performItemClick(0);
        AppRunner.idle();
        // The chosen location has no rooms, so the adapter empties and the no-data view is shown.
        assertEquals(0, rooms.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_no_data).getVisibility());
    }

    @Test
    public void bookingAPaidRoomPostsTheReservationAndOpensThePayment() throws Exception {
        Activity details = openRoom(openRoomList(), 0, false);
        assertTrue(details instanceof MeetingDetailsActivityNew);
        assertEquals("100元/小时", text(details, R.id.listing_price));
        // Worked example: tapping 10:00 then 11:00 chooses the half-hour slots up to 11:30, so 1.5
        // hours at 100 an hour gives 150.
        tapSlot(details, "10:00");
        tapSlot(details, "11:00");
        assertEquals("1.5小时", text(details, R.id.using_length));
        assertEquals("150元", text(details, R.id.payment_total_amount));

        ActivityController<OrderDetailActivity> controller = book(details);
        OrderDetailActivity order = controller.get();
        assertTrue(text(order, R.id.tv_time_slot).contains("10:00-11:30"));
        // The device screen lists one extra; picking it and finishing the screen stands for
        // choosing a device.
        order.findViewById(R.id.apply_for_equipment).performClick();
        Activity devices = AppRunner.start(shadowOf(order).getNextStartedActivity());
        ListView extra = (ListView) devices.findViewById(R.id.list);
        assertEquals(1, extra.getAdapter().getCount());
        shadowOf(extra).performItemClick(0);
        devices.finish();
        // Pausing and resuming takes the order screen through onResume, as when returning from the
        // device screen.
        controller.pause().resume();
        ((EditText) order.findViewById(R.id.meeting_title)).setText("Planning");
        ((EditText) order.findViewById(R.id.meeting_notes)).setText("Bring the roadmap");
        order.findViewById(R.id.bt_online_booking).performClick();
        confirm();

        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals(BillPayActivity.class.getName(), pay.getComponent().getClassName());
        // The order id is read from the bundle under the key "pay_souce_type", spelled as the key
        // the screen uses.
        ReservationModel stored = api.getMeetingRoomInfo(pay.getBundleExtra("pay_souce_type").getString("order_id")).execute().body();
        assertEquals("Planning", stored.meeting_title);
        assertEquals("Bring the roadmap", stored.notes);
        assertEquals("Video conference set", stored.devices.get(0).name);
        assertEquals("10:00", stored.getStartAt());
        // A paid room's reservation keeps an unpaid invoice, and the payment screen gets that
        // invoice's id.
        assertEquals("unpaid", stored.invoices.get(0).status.toString());
        assertEquals(stored.invoices.get(0).id, pay.getStringExtra("invoice_id"));
    }

    @Test
    public void bookingAFreeRoomOpensTheResult() throws Exception {
        Activity details = openRoom(openRoomList(), 1, false);
        tapSlot(details, "20:00");
        OrderDetailActivity order = book(details).get();
        order.findViewById(R.id.bt_online_booking).performClick();
        confirm();
        Intent result = shadowOf(order).getNextStartedActivity();
        assertEquals(ReserveSuccessActivity.class.getName(), result.getComponent().getClassName());
        ReservationModel stored = api.getMeetingRoomInfo(result.getStringExtra("reservation_id")).execute().body();
        // The free room's invoice is already paid on confirmation, so the result screen opens and
        // the order screen finishes.
        assertEquals("paid", stored.invoices.get(0).status.toString());
        assertTrue(order.isFinishing());
    }

    @Test
    public void reservedSlotsAndTooLongRangesCannotBeChosen() throws Exception {
        // Occupies 12:30 to 13:00 on Room Aurora before its screen opens, this time reaching the
        // day through the date picker.
        reserve("201", bookingDay(), "12:30", "13:00");
        Activity details = openRoom(openRoomList(), 0, true);
        tapSlot(details, "12:30");
        // A taken slot tapped alone leaves the booking button disabled.
        assertFalse(details.findViewById(R.id.bt_online_booking).isEnabled());
        // Traced by the asserted lengths: after 12:00, tapping 13:00 gives 0.5 hours, so the range
        // does not span the taken 12:30 and 13:00 stands alone; 13:30 extends it to 1 hour; 17:00
        // would make 13:00 to 17:30 and again stands alone at 0.5 hours.
        tapSlot(details, "12:00");
        tapSlot(details, "13:00");
        assertEquals("0.5小时", text(details, R.id.using_length));
        tapSlot(details, "13:30");
        assertEquals("1小时", text(details, R.id.using_length));
        tapSlot(details, "17:00");
        assertEquals("0.5小时", text(details, R.id.using_length));
    }

    @Test
    public void aDayChosenBeforeTheLastOnesSlotsCameShowsOnlyItsOwnReservations() throws Exception {
        // These days are plain offsets from today, without the Saturday check that bookingDay
        // makes.
        Calendar first = Calendar.getInstance();
        first.add(Calendar.DATE, 1);
        Calendar second = Calendar.getInstance();
        second.add(Calendar.DATE, 2);
        reserve("202", first, "07:00", "07:30");
        Activity details = openRoom(openRoomList(), 1, false);
        View one = dayCell(details, first);
        View two = dayCell(details, second);
        // Both days are tapped before idle, so the first day's slots arrive after the second day
        // is chosen.
        one.performClick();
        two.performClick();
        AppRunner.idle();
        tapSlot(details, "07:00");
        // The enabled button shows that 07:00 is free on the second day, so the first day's
        // reservation was not applied to it.
        assertTrue(details.findViewById(R.id.bt_online_booking).isEnabled());
    }

    @Test
    public void aSlotTakenMeanwhileIsRefused() throws Exception {
        Activity details = openRoom(openRoomList(), 0, false);
        tapSlot(details, "11:30");
        OrderDetailActivity order = book(details).get();
        // The slot is taken only after the order screen has opened with it, so the refusal comes
        // from the submit.
        reserve("201", bookingDay(), "11:30", "12:00");
        order.findViewById(R.id.bt_online_booking).performClick();
        confirm();
        assertEquals("This time is already reserved", ShadowToast.getTextOfLatestToast());
        // After the refusal a toast is shown and no further screen is started.
        assertNull(shadowOf(order).getNextStartedActivity());
    }

    @Test
    public void reservationDetailPaysAndCancels() throws Exception {
        // Room 201 is the paid room, so this reservation has an unpaid invoice, and the detail
        // screen hides sharing and offers payment.
        ReservationModel reservation = reserve("201", bookingDay(), "09:00", "10:00");
        ActivityManager.startMyMeetingRoomReservationDetailsActivity(home, reservation.id);
        Activity detail = AppRunner.start(shadowOf(home).getNextStartedActivity());
        assertEquals("Room Aurora", text(detail, R.id.tv_name));
        assertEquals("Talvilia Coworking * Chaoyang Hub", text(detail, R.id.tv_location));
        assertEquals("Weekly review", text(detail, R.id.tv_conference_theme));
        assertEquals("Bring the numbers", text(detail, R.id.tv_note));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_share).getVisibility());

        // Payment goes through a dialog whose use_but opens the payment screen for the
        // reservation's invoice.
        detail.findViewById(R.id.tx_immediate_payment).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.use_but).performClick();
        AppRunner.idle();
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(BillPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(reservation.invoices.get(0).id, pay.getStringExtra("invoice_id"));

        // Cancelling asks for confirmation; after it the screen finishes and the stored state
        // reads cancelled.
        detail.findViewById(R.id.cancel_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        AppRunner.idle();
        assertTrue(detail.isFinishing());
        assertEquals("cancelled", api.getMeetingRoomInfo(reservation.id).execute().body().state);
    }

    @Test
    public void paidReservationDetailShares() throws Exception {
        // Room 202 charges nothing, so the reservation is paid at once: sharing is shown and
        // payment hidden.
        ReservationModel reservation = reserve("202", bookingDay(), "18:00", "19:00");
        ActivityManager.startMyMeetingRoomReservationDetailsActivity(home, reservation.id);
        Activity detail = AppRunner.start(shadowOf(home).getNextStartedActivity());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_share).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tx_immediate_payment).getVisibility());
        detail.findViewById(R.id.share).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void changeTimeDialogBlocksTheDaysOtherReservations() throws Exception {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // Two reservations on the same day: 14:00 to 15:00 blocks the dialog's choices, and 10:00
        // to 11:00 is the one being changed.
        reserve("202", tomorrow, "14:00", "15:00");
        String id = reserve("202", tomorrow, "10:00", "11:00").id;
        ReservationModel reservation = api.getMeetingRoomInfo(id).execute().body();
        ActivityManager.startMyMeetingRoomReservationDetailsActivity(home, id);
        Activity detail = AppRunner.start(shadowOf(home).getNextStartedActivity());
        final List<Object[]> chosen = new ArrayList<>();
        ChangeTimeDialog.showDialog(detail, new ChangeTimeInterface() {
            @Override
            public void onTimeConfirmed(String startTime, String endTime, int count, boolean valid) {
                chosen.add(new Object[]{startTime, endTime, count, valid});
            }
        }, reservation);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View slots = dialog.findViewById(R.id.time_choose);
        // Each half-hour slot is taken as 60 dp wide, turned into pixels with the display density.
        float slot = slots.getResources().getDisplayMetrics().density * 60;

        // 08:00 is the first of the space's times: 13:30 is the 11th, its hour runs into 14:00
        touch(slots, 11 * slot);
        dialog.findViewById(R.id.tv_determine).performClick();
        // The listener still fires for the blocked choice, with valid false, and the dialog stays
        // open.
        assertEquals(false, chosen.get(0)[3]);
        assertTrue(dialog.isShowing());

        // 14 slots after 08:00 is 15:00; an hour from there ends at 16:00, just after the 14:00 to
        // 15:00 reservation, so it is valid.
        touch(slots, 14 * slot);
        dialog.findViewById(R.id.tv_determine).performClick();
        // Month is zero-based, hence the added 1, and neither month nor day is zero-padded.
        String day = tomorrow.get(Calendar.YEAR) + "-" + (tomorrow.get(Calendar.MONTH) + 1) + "-" + tomorrow.get(Calendar.DATE);
        // The start carries the date and time, while the end carries only the time.
        assertEquals(day + " 15:00", chosen.get(1)[0]);
        assertEquals("16:00", chosen.get(1)[1]);
        assertEquals(true, chosen.get(1)[3]);
        assertFalse(dialog.isShowing());

        // back closes it too, and the next show builds it anew
        ChangeTimeDialog.showDialog(detail, null, reservation);
        dialog = ShadowDialog.getLatestDialog();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        // The dismissed dialog is not reused: showing again creates a new instance.
        ChangeTimeDialog.showDialog(detail, null, reservation);
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        // Dismissed at the end so no dialog from this test is left showing.
        ChangeTimeDialog.dismissDialog();
    }

    private static void touch(View view, float x) {
        long now = SystemClock.uptimeMillis();
        // Down and up share one time and point; x + 1 moves the touch just inside the slot rather
        // than onto its left edge, and y is 10 pixels down.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x + 1, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x + 1, 10, 0));
    }
}
