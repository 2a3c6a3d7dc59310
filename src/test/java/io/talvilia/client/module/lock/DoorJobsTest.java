package io.talvilia.client.module.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.TextView;

import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.pub.BlueLockPub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.talvilia.backend.StubBackend;
import io.talvilia.client.AppRunner;
import io.talvilia.client.R;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.OpenDoorRecordModel;
import io.talvilia.client.model.UserModelInIf;
import io.talvilia.client.service.TalviliaApiService;
import io.talvilia.client.service.TalviliaApiServiceGenerator;
import io.talvilia.client.module.lock.activity.EntranceGuardNewActivity;
import io.talvilia.client.view.CircleLayout;

@RunWith(RobolectricTestRunner.class)
public class DoorJobsTest {
    private StubBackend backend;

    @Before
    public void setUp() {
        backend = AppRunner.backend();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BlueLockPub.DEVICES.clear();
    }

    @After
    public void tearDown() {
        BlueLockPub.DEVICES.clear();
    }

    static TalviliaApiService api() {
        return TalviliaApiServiceGenerator.createService(TalviliaApiService.class);
    }

    static Map<String, String> today() {
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        Map<String, String> query = new HashMap<>();
        query.put("from", day + " 00:00");
        query.put("to", day + " 23:59");
        return query;
    }

    /** Signs in through the stand-in and stores the state as the sign-in screens do. */
    static void signIn(String phone) throws Exception {
        TalviliaApiService api = api();
        Map<String, String> sms = new HashMap<>();
        sms.put("phone_num", phone);
        assertTrue(api.sendSmsCode(sms).execute().isSuccessful());
        Map<String, Object> session = new HashMap<>();
        session.put("phone_num", phone);
        session.put("sms_code", AppRunner.backend().smsCode(phone));
        UserModelInIf user = api.createSession(session).execute().body();
        UserManager.saveUserObject(user);
        CustomerApplication.setCurrentSpace(user.spaces.get(0));
        CustomerApplication.getCache().put("for_first_time", true);
    }

    static String name(View door) {
        return ((TextView) door.findViewById(R.id.entrance_guard_name)).getText().toString();
    }

    static void lockInRange(String deviceId, String address, int rssi) {
        LEDevice device = new LEDevice();
        device.setDeviceId(deviceId);
        device.setDeviceAddr(address);
        device.setDeviceName("one");
        device.setRssi(rssi);
        BlueLockPub.DEVICES.add(device);
    }

    @Test
    public void doorScreenShowsTheDoorsInRangeAndOpensOne() throws Exception {
        signIn("13800000001");
        lockInRange("C0:00:00:00:05:01", "AA:01", -60);
        lockInRange("C0:00:00:00:05:02", "AA:02", -50);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.startEntranceGuardActivity(host);
        Activity screen = AppRunner.follow(host);
        System.out.println(AppRunner.texts(screen));
        CircleLayout circle = (CircleLayout) screen.findViewById(R.id.circelayout);
        assertEquals(2, circle.getChildCount());
        assertEquals("Room Aurora door", name(circle.getChildAt(0)));
        assertEquals("Main gate", name(circle.getChildAt(1)));
        circle.getChildAt(0).performClick();
        AppRunner.idle();
        System.out.println(AppRunner.texts(screen));
        assertEquals(View.VISIBLE, circle.getChildAt(0).findViewById(R.id.open_state).getVisibility());
        List<OpenDoorRecordModel> events = api().getLockEventsList(today()).execute().body();
        assertEquals(1, events.size());
        assertEquals("Room Aurora door", events.get(0).lock.name);

        screen.findViewById(R.id.automatic_printing).performClick();
        assertTrue(CustomerApplication.getCache().getAsBoolean("is_shake_disabled"));
        AppRunner.idle();
        screen.findViewById(R.id.automatic_printing).performClick();
        assertFalse(CustomerApplication.getCache().getAsBoolean("is_shake_disabled"));
    }
}
