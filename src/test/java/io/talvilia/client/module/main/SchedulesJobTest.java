/*
 * Checks the Schedule tab and the schedule calendar, whose items come from visitor invitations
 * posted through the API. Each test signs a member in, invites visitors for chosen minutes of a
 * day, opens the main screen's Schedule tab and finds rows by their title. The default time zone
 * is moved before each test so that local time is about noon and restored after it, which lets a
 * visit at midnight count as ended and one at 23:59 as still ahead, whatever the real clock says.
 */
package io.talvilia.client.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import io.talvilia.client.AppRunner;
import io.talvilia.client.R;
import io.talvilia.client.SignedIn;
import io.talvilia.client.model.SchedulesModel;
import io.talvilia.client.model.visitor.Visitors;
import io.talvilia.client.module.main.fragment.SchedulesFragment;
import io.talvilia.client.module.myschedule.MyScheduleActivity;
import io.talvilia.client.module.InviteVisitors.LnviteVisitorsActivity;
import io.talvilia.client.module.communityIntroduced.AppointmentSuccessActivity;

/** The Schedule tab and the schedule calendar, for a member whose visitors make the day's items. */
@RunWith(RobolectricTestRunner.class)
public class SchedulesJobTest {
    /**
     * Holds the zone from before the test, so that the zone change made for this test does not
     * leak into later tests.
     */
    private TimeZone savedZone;

    /** Sets a zone where it is about noon, so that a visit at midnight has ended and one at 23:59 is yet to come. */
    @Before
    public void noon() {
        savedZone = TimeZone.getDefault();
        // The count is the minutes since midnight in UTC, from 0 to 1439.
        long minuteOfDay = System.currentTimeMillis() / 60000 % (24 * 60);
        // The offset is noon minus that count: at 09:30 UTC the count is 570 and the offset is
        // +150 minutes, and at 20:00 UTC the count is 1200 and the offset is -480, both giving a
        // local time of 12:00.
        TimeZone.setDefault(new SimpleTimeZone((int) (12 * 60 - minuteOfDay) * 60000, "noon"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    /** Invites a visitor to the Chaoyang Hub on a day, arriving minutes after midnight; the visit lasts an hour. */
    private static String invite(String name, Calendar day, int minutes) throws IOException {
        Visitors v = new Visitors();
        v.location_id = "101";
        v.info = new HashMap<>();
        v.info.put("name", name);
        // Calendar.MONTH starts at zero, hence the +1; the parts are not zero-padded, so the fifth
        // of March is written with month 3 and day 5.
        v.info.put("expect_arrival_date", day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH));
        // The arrival is given in minutes after local midnight, so 23 * 60 + 59 = 1439 means
        // 23:59.
        v.info.put("expect_arrival_time", minutes);
        // The visit id returned here is what the schedule row later passes as visits_id.
        return SignedIn.api().postVisitors("101", v).execute().body().id;
    }

    private static int background(View row, int id) {
        // Gives the drawable resource the background was inflated from, so that the state dot can
        // be compared with the bg_* resources.
        return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void scheduleTabShowsTodayRefreshesAddsAndOpensItems() throws Exception {
        SignedIn.signIn("13800000001");
        Calendar today = Calendar.getInstance();
        invite("Early Guest", today, 0);
        String late = invite("Late Guest", today, 23 * 60 + 59);
        Activity main = SignedIn.main();
        SchedulesFragment tab = SignedIn.tab(main, 2, SchedulesFragment.class);
        ViewGroup list = (ViewGroup) tab.getView().findViewById(R.id.rvScheduleList);
        View early = SignedIn.row(list, R.id.title, "Early Guest");
        assertEquals("【访客】", ((TextView) early.findViewById(R.id.type)).getText().toString());
        // The midnight visit has ended by noon and gets the gray dot, while the 23:59 visit, still
        // to come, is green on this tab.
        assertEquals(R.drawable.bg_gray_round, background(early, R.id.img_state));
        assertEquals(R.drawable.bg_green_round, background(SignedIn.row(list, R.id.title, "Late Guest"), R.id.img_state));

        // The visit is added after the tab has loaded, so it can only appear through the pull to
        // refresh.
        invite("Walk-in Guest", today, 23 * 60);
        SignedIn.pull(tab.getView().findViewById(R.id.refreshLayout), 1000);
        SignedIn.row(list, R.id.title, "Walk-in Guest");

        // Tapping a visitor row opens the appointment screen with that visit's id.
        SignedIn.row(list, R.id.title, "Late Guest").findViewById(R.id.relative).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(AppointmentSuccessActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(late, opened.getStringExtra("visits_id"));

        // The add button shows a menu dialog, and its visitor entry starts the invitation screen.
        tab.getView().findViewById(R.id.btn_add_task).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        menu.findViewById(R.id.tv_visitor).performClick();
        assertEquals(LnviteVisitorsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The looper runs before the date header is tapped, so the clicks before it have settled.
        AppRunner.idle();
        tab.getView().findViewById(R.id.schedules_time).performClick();
        assertEquals(MyScheduleActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyDayShowsTheAddPrompt() throws Exception {
        // This account has nothing scheduled, so the tab shows the no-schedule text, and the
        // refresh link inside that empty view opens the add dialog.
        SignedIn.signIn("13800000003");
        SchedulesFragment tab = SignedIn.tab(SignedIn.main(), 2, SchedulesFragment.class);
        List<String> texts = SignedIn.texts(tab.getView());
        assertTrue(texts.toString(), texts.contains(tab.getString(R.string.no_schedule)));
        tab.getView().findViewById(R.id.no_data).findViewById(R.id.click_refresh).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void calendarShowsADaysItemsWithProgressAndTurnsMonths() throws Exception {
        SignedIn.signIn("13800000001");
        Calendar today = Calendar.getInstance();
        Calendar other = (Calendar) today.clone();
        // The other day is yesterday, or tomorrow when today is the 1st, so it always stays in the
        // shown month: on the 15th it is the 14th, and on the 1st it is the 2nd.
        other.add(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH) == 1 ? 1 : -1);
        invite("Morning Guest", today, 0);
        invite("Night Guest", today, 23 * 60 + 59);
        invite("Other Day Guest", other, 10 * 60);
        Activity main = SignedIn.main();
        SignedIn.tab(main, 2, SchedulesFragment.class).getView().findViewById(R.id.schedules_time).performClick();
        Activity calendar = AppRunner.follow(main);
        assertTrue(calendar instanceof MyScheduleActivity);

        ViewGroup list = (ViewGroup) calendar.findViewById(R.id.rvScheduleList);
        View morning = SignedIn.row(list, R.id.title, "Morning Guest");
        // The calendar gives the ended visit its state text and the gray dot, and the coming visit
        // its own text and a blue dot, where the tab used green.
        assertEquals("已结束", ((TextView) morning.findViewById(R.id.tx_state)).getText().toString());
        assertEquals(R.drawable.bg_gray_round, background(morning, R.id.img_state));
        View night = SignedIn.row(list, R.id.title, "Night Guest");
        assertEquals("即将开始", ((TextView) night.findViewById(R.id.tx_state)).getText().toString());
        assertEquals(R.drawable.bg_blue_round, background(night, R.id.img_state));
        // An item of no known type opens nothing.
        SchedulesModel.SchedulesBean untyped = new SchedulesModel.SchedulesBean();
        // A bean with no type is appended straight to the calendar's list, and the adapter is told
        // so the row appears.
        untyped.title = "Untyped";
        ((MyScheduleActivity) calendar).list.add(untyped);
        ((BaseAdapter) ((MyScheduleActivity) calendar).schedulesAdapter).notifyDataSetChanged();
        SignedIn.row(list, R.id.title, "Untyped").performClick();
        assertNull(shadowOf(calendar).getNextStartedActivity());

        ViewGroup month = (ViewGroup) calendar.findViewById(R.id.slSchedule);
        // Picking the other day's cell reloads the list with that day's items only, so none of
        // them is today's morning visit.
        dayCell(month, other.get(Calendar.DAY_OF_MONTH)).performClick();
        AppRunner.idle();
        SignedIn.row(list, R.id.title, "Other Day Guest");
        for (int i = 0; i < ((ListView) list).getAdapter().getCount(); i++) {
            assertNotEquals("Morning Guest", ((SchedulesModel.SchedulesBean) ((ListView) list).getAdapter().getItem(i)).title);
        }

        TextView header = (TextView) calendar.findViewById(R.id.month);
        // The header is year, a character, month and a character; one step after moves from the
        // other day's month to the next one, and two steps before then land one month earlier.
        calendar.findViewById(R.id.after).performClick();
        AppRunner.idle();
        Calendar next = (Calendar) other.clone();
        next.add(Calendar.MONTH, 1);
        assertEquals(next.get(Calendar.YEAR) + "年" + (next.get(Calendar.MONTH) + 1) + "月", header.getText().toString());
        calendar.findViewById(R.id.before).performClick();
        AppRunner.idle();
        calendar.findViewById(R.id.before).performClick();
        AppRunner.idle();
        next.add(Calendar.MONTH, -2);
        assertEquals(next.get(Calendar.YEAR) + "年" + (next.get(Calendar.MONTH) + 1) + "月", header.getText().toString());
    }

    /** The calendar's cell of a day of the shown month. */
    private static View dayCell(View view, int day) {
        // Only tagged TextViews are day cells, so a text with the same number elsewhere is
        // skipped; the search is depth first and returns the first match or null.
        if (view instanceof TextView && view.getTag() != null && String.valueOf(day).equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = dayCell(((ViewGroup) view).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
