/*
 * Drives the app's door features end to end under Robolectric: opening a nearby lock from the door
 * screen or the home panel, the opening history, the problem report and binding an access card.
 * Each test signs in through the backend that AppRunner provides, puts fake locks into
 * BlueLockPub.DEVICES with a signal strength, and opens screens through AppRunner. Outcomes are
 * read back from views, toasts, dialogs and the backend's records. setUp must run first because
 * the lock scan singleton, the device list and the lock passwords are static and would otherwise
 * carry over between tests.
 */
package io.talvilia.client.module.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.pub.BlueLockPub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

import io.talvilia.client.AppRunner;
import io.talvilia.client.R;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.manager.LockScanManager;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.OpenDoorRecordModel;
import io.talvilia.client.model.UserModelInIf;
import io.talvilia.client.module.Util.activity.CommonProblemsActivity;
import io.talvilia.client.module.bindCard.activity.BindCardLocklistsActivity;
import io.talvilia.client.module.bindCard.activity.BindCardResultActivity;
import io.talvilia.client.module.lock.activity.EntranceGuardNewActivity;
import io.talvilia.client.module.lock.activity.OpenDoorRecordActivity;
import io.talvilia.client.service.TalviliaApiService;
import io.talvilia.client.service.TalviliaApiServiceGenerator;
import io.talvilia.client.utilnew.CustomizedConfiguration;
import io.talvilia.client.view.CircleLayout;

/** The door jobs: open a door nearby, its history, the problem report, binding the access card. */
@RunWith(RobolectricTestRunner.class)
public class DoorJobsTest {
    /**
     * Lock ids that the backend knows by name; the assertions show that GATE is Main gate (lock
     * 501) and ROOM_DOOR is Room Aurora door (lock 502).
     */
    private static final String GATE = "C0:00:00:00:05:01";
    private static final String ROOM_DOOR = "C0:00:00:00:05:02";

    @Before
    public void setUp() throws Exception {
        // a new process: the lock engine starts without the last test's reports
        java.lang.reflect.Field engine = LockScanManager.class.getDeclaredField("instance");
        // The field is private, so it is made accessible before it is cleared; setting it to null
        // makes the next caller build a fresh LockScanManager.
        engine.setAccessible(true);
        engine.set(null, null);
        CustomerApplication.setCurrentLocation(null);
        AppRunner.backend();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // DEVICES is static, so clearing it here drops any locks left over from the previous test;
        // PASSWORDS is then filled for the two known ids only.
        BlueLockPub.DEVICES.clear();
        BlueLockPub.PASSWORDS.put(GATE, "0501");
        BlueLockPub.PASSWORDS.put(ROOM_DOOR, "0502");
    }

    /**
     * Builds a new API client on each call, so every request uses the generator's current Retrofit
     * instance, including one swapped in by theProblemReportIsPostedOnceIn30Seconds.
     */
    static TalviliaApiService api() {
        return TalviliaApiServiceGenerator.createService(TalviliaApiService.class);
    }

    /** Signs in through the stand-in and stores the state as the sign-in screens do. */
    static void signIn(String phone) throws Exception {
        Map<String, String> sms = new HashMap<>();
        sms.put("phone_num", phone);
        assertTrue(api().sendSmsCode(sms).execute().isSuccessful());
        Map<String, Object> session = new HashMap<>();
        session.put("phone_num", phone);
        // The code sent by the request above is read back from the backend by phone number, so
        // sendSmsCode must succeed before this line.
        session.put("sms_code", AppRunner.backend().smsCode(phone));
        UserModelInIf user = api().createSession(session).execute().body();
        UserManager.saveUserObject(user);
        // A user with no spaces leaves the current space untouched.
        if (!user.spaces.isEmpty()) {
            CustomerApplication.setCurrentSpace(user.spaces.get(0));
        }
        CustomerApplication.getCache().put("for_first_time", true);
    }

    /**
     * Adds a lock to the list the Bluetooth layer scans and returns it, so a test can change its
     * rssi or take it out and put it back. The address keeps the id's last two characters; GATE
     * gives AA:01. A second call with the same id adds a second entry and does not replace the
     * first.
     */
    static LEDevice lockInRange(String deviceId, int rssi) {
        LEDevice device = new LEDevice();
        device.setDeviceId(deviceId);
        device.setDeviceAddr("AA:" + deviceId.substring(deviceId.length() - 2));
        device.setDeviceName("one");
        device.setRssi(rssi);
        BlueLockPub.DEVICES.add(device);
        return device;
    }

    /** The door screen, opened from the Home tab's app grid of a signed-in start; its scan has ended. */
    static Activity doorScreen() throws Exception {
        // The main screen is launched while signed in; tapping the Doors app and following leads
        // to the door screen.
        Activity main = AppRunner.follow(AppRunner.launch());
        AppRunner.tapApp(main.getWindow().getDecorView(), "Doors");
        return AppRunner.follow(main);
    }

    /**
     * Clicks the view, runs the queued work, then returns what AppRunner.follow gives for the
     * screen, which the tests treat as the screen the click led to.
     */
    static Activity tap(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        AppRunner.idle();
        return AppRunner.follow(screen);
    }

    static String name(View door) {
        return ((TextView) door.findViewById(R.id.entrance_guard_name)).getText().toString();
    }

    /**
     * Returns null when there is no latest dialog, when it has no message view, or when it is no
     * longer showing, so a null result means no open message dialog.
     */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(R.id.message);
        return message != null && dialog.isShowing() ? message.getText().toString() : null;
    }

    /**
     * Builds a query that covers one calendar day, from 00:00 to 23:59 of the date's yyyy-MM-dd,
     * using the default time zone.
     */
    static Map<String, String> day(Date date) {
        String day = new SimpleDateFormat("yyyy-MM-dd").format(date);
        Map<String, String> query = new HashMap<>();
        query.put("from", day + " 00:00");
        query.put("to", day + " 23:59");
        return query;
    }

    @Test
    public void nearbyDoorsAreShownStrongestFirstAndTheTappedOneOpens() throws Exception {
        signIn("13800000001");
        lockInRange(GATE, -60);
        lockInRange(ROOM_DOOR, -50);
        // This unknown id is the strongest signal at -40 but is not a lock of this user; the
        // circle keeps only the two known locks, sorted by signal: ROOM_DOOR at -50, then GATE at
        // -60.
        lockInRange("C0:00:00:00:09:99", -40);
        // Counts today's events before the screen opens, so the check after the tap holds no
        // matter how many events earlier tests recorded.
        int before = api().getLockEventsList(day(new Date())).execute().body().size();
        Activity screen = doorScreen();
        assertTrue(screen instanceof EntranceGuardNewActivity);
        CircleLayout circle = (CircleLayout) screen.findViewById(R.id.circelayout);
        assertEquals(2, circle.getChildCount());
        assertEquals("Room Aurora door", name(circle.getChildAt(0)));
        assertEquals("Main gate", name(circle.getChildAt(1)));

        circle.getChildAt(0).performClick();
        AppRunner.idle();
        // A successful open shows the door's open_state mark and no dialog, and the server's
        // newest event (index 0) is the one for the door that was tapped.
        assertEquals(View.VISIBLE, circle.getChildAt(0).findViewById(R.id.open_state).getVisibility());
        assertNull(dialogMessage());
        List<OpenDoorRecordModel> events = api().getLockEventsList(day(new Date())).execute().body();
        assertEquals(before + 1, events.size());
        assertEquals("Room Aurora door", events.get(0).lock.name);

        // The switch writes the cache flag at once: the first click stores true and the second
        // stores false, with queued work run in between.
        screen.findViewById(R.id.automatic_printing).performClick();
        assertTrue(CustomerApplication.getCache().getAsBoolean("is_shake_disabled"));
        AppRunner.idle();
        screen.findViewById(R.id.automatic_printing).performClick();
        assertFalse(CustomerApplication.getCache().getAsBoolean("is_shake_disabled"));
    }

    /** The build for space "500" (isBGY is fixed when the app is built): its Home tab carries the door panel. */
    @Implements(CustomizedConfiguration.class)
    public static class Space500Build {
        /**
         * Robolectric uses this shadow in place of CustomizedConfiguration.isBGY. The
         * instrumentedPackages setting on each test is needed because shadows only apply to
         * instrumented classes, and app packages are not instrumented by default.
         */
        @Implementation
        public static boolean isBGY() {
            return true;
        }
    }

    @Test
    @Config(shadows = Space500Build.class, instrumentedPackages = "io.talvilia.client.utilnew")
    public void theHomePanelOpensTheDoorInRangeOnATapAndOnAShake() throws Exception {
        signIn("13800000001");
        LEDevice gate = lockInRange(GATE, -60);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // An accelerometer is registered before the app starts, so the home panel has a sensor to
        // listen to when it comes up.
        shadowOf(sensors).addSensor(accelerometer);
        int before = api().getLockEventsList(day(new Date())).execute().body().size();
        Activity main = AppRunner.follow(AppRunner.launch());
        assertEquals(View.VISIBLE, main.findViewById(R.id.linear_layout).getVisibility());
        TextView state = (TextView) main.findViewById(R.id.state);

        // Tapping the head text starts a scan; once queued work runs, the state text shows the
        // only lock in range.
        main.findViewById(R.id.head_text).performClick();
        AppRunner.idle();
        assertEquals("Main gate", state.getText().toString());
        // With the lock gone before the open button is pressed, the open fails and shows the
        // open_fail toast.
        BlueLockPub.DEVICES.clear();
        main.findViewById(R.id.img_open).performClick();
        AppRunner.idle();
        assertEquals(main.getString(R.string.open_fail), ShadowToast.getTextOfLatestToast());

        // back in range, and shake-to-open switched on as the door screen's switch does
        BlueLockPub.DEVICES.add(gate);
        CustomerApplication.getCache().put("is_shake_disabled", true);
        // Ten readings of 20 on every axis are sent 50 ms apart (timestamps 0 to 450 ms in
        // nanoseconds). After them exactly one new event is expected, so the shakes open the door
        // once.
        for (int i = 0; i < 10; i++) {
            SensorEventBuilder shake = SensorEventBuilder.newBuilder(accelerometer, new float[]{20, 20, 20});
            shadowOf(sensors).sendSensorEventToListeners(shake.setTimestamp(i * 50_000_000L).build());
        }
        AppRunner.idle();
        assertEquals(before + 1, api().getLockEventsList(day(new Date())).execute().body().size());
    }

    @Test
    @Config(shadows = Space500Build.class, instrumentedPackages = "io.talvilia.client.utilnew")
    public void aHomePanelScanEndingAfterSignOutShowsNoLocks() throws Exception {
        signIn("13800000001");
        lockInRange(GATE, -60);
        Activity main = AppRunner.follow(AppRunner.launch());
        main.findViewById(R.id.head_text).performClick();
        // The user is deleted after the scan has started but before its queued work runs, so the
        // scan ends with no signed-in user and the state shows no_locks.
        UserManager.deleteUser(main);
        AppRunner.idle();
        assertEquals(main.getString(R.string.no_locks), ((TextView) main.findViewById(R.id.state)).getText().toString());
    }

    @Test
    public void aWeakDoorIsNotShownUntilARescanHearsItAndAUserWithoutLocksIsToldSo() throws Exception {
        signIn("13800000002");
        // A signal of -80 is too weak to show, so the not-found view appears. After the signal is
        // raised to -70, a rescan shows the scanning view with one door.
        LEDevice gate = lockInRange(GATE, -80);
        Activity weak = doorScreen();
        assertEquals(View.VISIBLE, weak.findViewById(R.id.rl_not_found).getVisibility());
        gate.setRssi(-70);
        tap(weak, R.id.rl_not_found);
        assertEquals(View.VISIBLE, weak.findViewById(R.id.rl_scan_to).getVisibility());
        assertEquals(1, ((CircleLayout) weak.findViewById(R.id.circelayout)).getChildCount());

        // This second user has no locks: even a strong GATE signal leaves the not-found view, and
        // tapping it shows the no_locks toast.
        signIn("13800000003");
        lockInRange(GATE, -50);
        Activity screen = doorScreen();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_not_found).getVisibility());
        screen.findViewById(R.id.rl_not_found).performClick();
        assertEquals(screen.getString(R.string.no_locks), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDoorGoneOutOfRangeFailsToConnectOrTimesOutAndCanBeRetried() throws Exception {
        signIn("13800000002");
        LEDevice gate = lockInRange(GATE, -50);
        Activity screen = doorScreen();
        View door = ((CircleLayout) screen.findViewById(R.id.circelayout)).getChildAt(0);

        // With the device list empty before the tap, the connection fails, and the dialog shows
        // open_fail, two spaces, then BlueLockPub.CONNECT_FAILED.
        BlueLockPub.DEVICES.clear();
        door.performClick();
        AppRunner.idle();
        assertEquals(screen.getString(R.string.open_fail) + "  " + BlueLockPub.CONNECT_FAILED, dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();

        BlueLockPub.DEVICES.add(gate);
        door.performClick();
        // The lock is present when the tap starts the open but is removed before queued work runs,
        // which leads to the open_timeout message instead of a connect failure.
        BlueLockPub.DEVICES.clear();
        AppRunner.idle();
        assertEquals(screen.getString(R.string.open_timeout), dialogMessage());

        BlueLockPub.DEVICES.add(gate);
        // Retrying with the lock back in range succeeds, and the message dialog is no longer
        // showing.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_retry).performClick();
        AppRunner.idle();
        assertEquals(null, dialogMessage());
    }

    @Test
    public void theHistoryListsADaysOpeningsAndAnEmptyDayShowsNoRecord() throws Exception {
        signIn("13800000001");
        // Two successful events are posted, for lock 502 and then 501. The last two rows of the
        // list show them in posting order: Room Aurora door, then Main gate last.
        for (String lock : new String[]{"502", "501"}) {
            Map<String, String> event = new HashMap<>();
            event.put("lock_id", lock);
            event.put("result", "0");
            assertTrue(api().createLockEvents(event).execute().isSuccessful());
        }
        int today = api().getLockEventsList(day(new Date())).execute().body().size();
        Activity screen = tap(doorScreen(), R.id.title_history);
        assertTrue(screen instanceof OpenDoorRecordActivity);
        ListView list = (ListView) screen.findViewById(R.id.rvScheduleList);
        assertEquals(today, list.getAdapter().getCount());
        assertEquals("Main gate", ((TextView) list.getAdapter().getView(today - 1, null, list)
                .findViewById(R.id.odr_name)).getText().toString());
        assertEquals("Room Aurora door", ((TextView) list.getAdapter().getView(today - 2, null, list)
                .findViewById(R.id.odr_name)).getText().toString());

        // The year is taken from the date one month back, so in January it is the previous year,
        // matching the header after the before button.
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -1);
        tap(screen, R.id.before);
        TextView header = (TextView) screen.findViewById(R.id.month);
        assertTrue(header.getText().toString().contains(String.valueOf(month.get(Calendar.YEAR))));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_no_data).getVisibility());
        assertEquals(screen.getString(R.string.time_no_record),
                ((TextView) screen.findViewById(R.id.tv_no_data)).getText().toString());
        assertEquals(0, list.getAdapter().getCount());
        tap(screen, R.id.after);
        // Going forward returns to the current month, whose list matches the events of its first
        // day, not of today.
        int firstOfMonth = api().getLockEventsList(day(firstOfThisMonth())).execute().body().size();
        assertEquals(firstOfMonth, list.getAdapter().getCount());
    }

    private static Date firstOfThisMonth() {
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        return first.getTime();
    }

    @Test
    public void theProblemReportIsPostedOnceIn30Seconds() throws Exception {
        signIn("13800000002");
        lockInRange(GATE, -50);
        Activity screen = tap(doorScreen(), R.id.tv_common_problems);
        assertTrue(screen instanceof CommonProblemsActivity);
        int before = AppRunner.backend().records("bug_reports").size();
        // Two reports in a row: the second falls within 30 seconds of the first, so only one new
        // record reaches bug_reports.
        tap(screen, R.id.tv_post_data);
        tap(screen, R.id.tv_post_data);
        List<String> reports = AppRunner.backend().records("bug_reports");
        assertEquals(before + 1, reports.size());
        String report = reports.get(reports.size() - 1);
        // The report text must carry the user's phone, the name of the nearby lock and its id.
        assertTrue(report, report.contains("13800000002") && report.contains("Main gate") && report.contains(GATE));

        // A server that answers with an error, then none at all: the progress closes, the error shows.
        Retrofit api = ReflectionHelpers.getStaticField(TalviliaApiServiceGenerator.class, "rxRetrofit");
        try {
            // The first base URL reaches the backend at a path that answers with an error, and the
            // second points at a closed local port, so no answer comes. In both cases the progress
            // dialog must close and exactly one toast must show.
            for (String url : new String[]{AppRunner.backend().rootUrl() + "gone/", "http://127.0.0.1:1/"}) {
                ReflectionHelpers.setStaticField(TalviliaApiServiceGenerator.class, "rxRetrofit", api.newBuilder().baseUrl(url).build());
                // Resets the report time so the 30-second limit does not block these posts.
                ReflectionHelpers.setField(screen, "lastReportTime", 0L);
                ShadowToast.reset();
                tap(screen, R.id.tv_post_data);
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
                assertEquals(1, ShadowToast.shownToastCount());
            }
        } finally {
            ReflectionHelpers.setStaticField(TalviliaApiServiceGenerator.class, "rxRetrofit", api);
        }
    }

    @Test
    public void theCardIsBoundWhenTheNetworkedLockReportsIt() throws Exception {
        signIn("13800000001");
        lockInRange(GATE, -50);
        lockInRange(ROOM_DOOR, -60);
        // Both locks in range give two pages in the lock pager, in signal order, with GATE at -50
        // first.
        Activity list = tap(doorScreen(), R.id.tv_binding);
        assertTrue(list instanceof BindCardLocklistsActivity);
        assertEquals(2, ((ViewPager) list.findViewById(R.id.vp_locks)).getAdapter().getCount());
        list.findViewById(R.id.tv_bind_btn).performClick();
        // The backend reports that lock 501 read card A0001 after the bind button was pressed;
        // running queued work then leads to the result screen.
        AppRunner.backend().cardRead("501", "A0001");
        AppRunner.idle();
        Activity result = AppRunner.follow(list);
        assertTrue(result instanceof BindCardResultActivity);
        assertEquals(result.getString(R.string.bind_card_success),
                ((TextView) result.findViewById(R.id.result)).getText().toString());
        // The five-character card A0001 is stored on GATE as 000A0001.
        assertEquals("000A0001", BlueLockPub.CARDS.get(GATE));

        // a lock off the network confirms over Bluetooth alone
        ((ViewPager) list.findViewById(R.id.vp_locks)).setCurrentItem(1);
        // back on the list, its rescan keeps the page shown
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        AppRunner.idle();
        list.findViewById(R.id.tv_bind_btn).performClick();
        // The bind started for the second page carries that lock in its lock extra. It succeeds
        // with no card reported by the backend, which is the Bluetooth-only path.
        assertTrue(shadowOf(list).peekNextStartedActivity().getStringExtra("lock").contains("Room Aurora door"));
        AppRunner.idle();
        result = AppRunner.follow(list);
        assertEquals(result.getString(R.string.bind_card_success),
                ((TextView) result.findViewById(R.id.result)).getText().toString());
    }

    @Test
    public void bindingFailsWhenTheLockIsGoneOrNeverReportsTheCard() throws Exception {
        signIn("13800000001");
        lockInRange(GATE, -50);
        Activity list = tap(doorScreen(), R.id.tv_binding);
        list.findViewById(R.id.tv_bind_btn).performClick();
        // The lock disappears between the bind tap and the queued work, so binding ends on the
        // failure screen.
        BlueLockPub.DEVICES.clear();
        AppRunner.idle();
        Activity result = AppRunner.follow(list);
        assertEquals(result.getString(R.string.bind_card_failure),
                ((TextView) result.findViewById(R.id.result)).getText().toString());

        lockInRange(GATE, -50);
        // An empty card read from lock 501 counts as the card never being reported, which also
        // ends in failure.
        AppRunner.backend().cardRead("501", "");
        list.findViewById(R.id.tv_bind_btn).performClick();
        AppRunner.idle();
        // A second idle runs work that the first round queued, so the result screen exists before
        // it is followed.
        AppRunner.idle();
        result = AppRunner.follow(list);
        assertEquals(result.getString(R.string.bind_card_failure),
                ((TextView) result.findViewById(R.id.result)).getText().toString());
    }
}
