/*
 * Checks the hot desk screen, opened from the home screen through the VisitorsJobTest helpers.
 * Picking desks enables booking and shows the count and total. Confirming with a payer stores a
 * reservation with an unpaid invoice and starts BillPayActivity. Picking a day creates nothing
 * until booking, and switching location replaces the desks and clears the choice. Stored
 * reservations are read back through TalviliaApiService by the order_id from the payment intent,
 * and the backend's desk_reservations records are counted directly.
 */
package io.talvilia.client.module.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import io.talvilia.client.AppRunner;
import io.talvilia.client.R;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.model.DeskReservationsModel;
import io.talvilia.client.module.InviteVisitors.VisitorsJobTest;
import io.talvilia.client.module.mettingRoom.activity.BillPayActivity;
import io.talvilia.client.service.TalviliaApiService;
import io.talvilia.client.service.TalviliaApiServiceGenerator;

@RunWith(RobolectricTestRunner.class)
public class DeskReservationJobTest {

    @Test
    public void bookDesksAndGoToPayment() throws Exception {
        Activity home = VisitorsJobTest.signIn("13800000001");
        Activity screen = VisitorsJobTest.openApp(home, "Hot desks");
        assertTrue(AppRunner.texts(screen).contains("Beijing-Chaoyang Hub"));
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.recycler_view);
        // The default location shows two desk entries.
        assertEquals(2, grid.getAdapter().getItemCount());
        // No desk picked: booking stays off.
        assertFalse(screen.findViewById(R.id.bt_online_booking).isEnabled());

        grid.getChildAt(0).performClick();
        // Both entries picked: two selected places and ¥130. The second test books entry 0 alone
        // for 50, so entry 1 accounts for 80.
        grid.getChildAt(1).performClick();
        AppRunner.idle();
        assertTrue(AppRunner.texts(screen).containsAll(java.util.Arrays.asList(
                screen.getString(R.string.selected_location, 2), "¥130")));
        screen.findViewById(R.id.bt_online_booking).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ListView payers = (ListView) confirm.findViewById(R.id.list);
        // Payer row 1 is Acme, and its customer id 702 ends up on the invoice. The second test
        // keeps the default payer and gets 701.
        assertEquals("Acme", payers.getAdapter().getItem(1));
        payers.performItemClick(null, 1, 1);
        confirm.findViewById(R.id.bt_booking).performClick();
        AppRunner.idle();

        // The invoice is unpaid: its payment opens, for the reservation the server stored.
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(BillPayActivity.class.getName(), pay.getComponent().getClassName());
        // The reservation id is read from the order_id entry of the pay_souce_type bundle extra.
        String id = pay.getBundleExtra("pay_souce_type").getString("order_id");
        DeskReservationsModel stored = TalviliaApiServiceGenerator.createService(TalviliaApiService.class)
                .getDeskReservations(id).execute().body();
        assertEquals("unpaid", stored.invoice.status.toString());
        // total_amount is compared as a floating-point value, within 0.001.
        assertEquals(130, stored.invoice.total_amount, 0.001);
        assertEquals("702", stored.invoice.sales_customer.id);
        assertEquals(pay.getStringExtra("invoice_id"), stored.invoice.id);

        // Its details, as the schedules open them.
        ActivityManager.startStationReservationDetailsActivity(home, id);
        List<String> shown = AppRunner.texts(VisitorsJobTest.next(home));
        // The details must show the location, both desk types, a status label with ¥130, and
        // today's date as yyyy-MM-dd.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Chaoyang Hub", "hot_desk, fixed_desk", "待支付 ¥130",
                new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()))));

        // The only fixed desk is now taken today: its group has no free desk, and removing a
        // chosen hot desk from the chosen row passes over it.
        screen = VisitorsJobTest.openApp(home, "Hot desks");
        grid = (RecyclerView) screen.findViewById(R.id.recycler_view);
        grid.getChildAt(0).performClick();
        AppRunner.idle();
        RecyclerView chosen = (RecyclerView) screen.findViewById(R.id.choose_recycler_view);
        chosen.getChildAt(0).findViewById(R.id.delete).performClick();
        AppRunner.idle();
        assertFalse(screen.findViewById(R.id.bt_online_booking).isEnabled());
        // Deleting the first chosen row leaves the chosen list empty.
        assertEquals(0, chosen.getAdapter().getItemCount());
    }

    @Test
    public void pickingADayBooksNothingUntilConfirmedThenBooksThatDay() throws Exception {
        Activity home = VisitorsJobTest.signIn("13800000001");
        Activity screen = VisitorsJobTest.openApp(home, "Hot desks");
        ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        AppRunner.idle();
        // The stored reservations are counted first, so the check can show that choosing a day
        // adds none.
        int booked = AppRunner.backend().records("desk_reservations").size();
        screen.findViewById(R.id.choose_time).performClick();
        AppRunner.idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = VisitorsJobTest.views(picker.getWindow().getDecorView(), NumberPicker.class);
        // Calendar.add handles month and year rollover, so Dec 31 becomes Jan 1 of the next year.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        VisitorsJobTest.turn(wheels.get(0), tomorrow.get(Calendar.YEAR));
        // The wheels are year, month and day in that order. Calendar months start at 0, so
        // January's 0 is turned to 1.
        VisitorsJobTest.turn(wheels.get(1), tomorrow.get(Calendar.MONTH) + 1);
        VisitorsJobTest.turn(wheels.get(2), tomorrow.get(Calendar.DAY_OF_MONTH));
        VisitorsJobTest.click(picker.getWindow().getDecorView(), screen.getString(android.R.string.ok));
        AppRunner.idle();
        // Pressing OK on the picker neither starts a screen nor stores a record.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(booked, AppRunner.backend().records("desk_reservations").size());

        screen.findViewById(R.id.bt_online_booking).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_booking).performClick();
        AppRunner.idle();
        Intent pay = shadowOf(screen).getNextStartedActivity();
        String id = pay.getBundleExtra("pay_souce_type").getString("order_id");
        DeskReservationsModel stored = TalviliaApiServiceGenerator.createService(TalviliaApiService.class)
                .getDeskReservations(id).execute().body();
        // start_at, formatted in the default time zone, must fall on tomorrow's date.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()),
                new SimpleDateFormat("yyyy-MM-dd").format(stored.start_at));
        assertEquals("701", stored.invoice.sales_customer.id);
        // Without a payer choice, the invoice goes to 701 and one desk costs 50.
        assertEquals(50, stored.invoice.total_amount, 0.001);
    }

    @Test
    public void anotherLocationReplacesTheDesksAndTheChoice() throws Exception {
        Activity home = VisitorsJobTest.signIn("13800000001");
        Activity screen = VisitorsJobTest.openApp(home, "Hot desks");
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.recycler_view);
        grid.getChildAt(0).performClick();
        AppRunner.idle();
        assertTrue(screen.findViewById(R.id.bt_online_booking).isEnabled());

        // The location menu: Shanghai, then Jing'an Loft.
        VisitorsJobTest.click(screen.findViewById(R.id.menu_view), "Beijing-Chaoyang Hub");
        // Clicking the current location's text opens a popup holding two lists: cities first, then
        // the locations of the chosen city.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        List<ListView> lists = VisitorsJobTest.views(menu.getContentView(), ListView.class);
        lists.get(0).performItemClick(null, 1, 1);
        lists.get(1).performItemClick(null, 0, 0);
        AppRunner.idle();
        // The new location has one desk entry and the earlier choice is dropped, so booking is off
        // again.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertFalse(screen.findViewById(R.id.bt_online_booking).isEnabled());
        assertTrue(AppRunner.texts(screen).contains("Jing'an Loft"));
    }
}
