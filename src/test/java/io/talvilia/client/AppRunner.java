package io.talvilia.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.GsonBuilder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import io.talvilia.backend.StubBackend;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.UserModelInIf;

/** Starts the app as its launcher does, against the backend stand-in, and follows the screens it opens. */
public final class AppRunner {
    private static StubBackend backend;

    private AppRunner() {
    }

    /**
     * The backend stand-in, started once per Robolectric sandbox (each has its own class loader); the
     * app's URLs, JVM-wide properties, are pointed at this sandbox's one on every call.
     */
    public static StubBackend backend() {
        if (backend == null) {
            try {
                backend = StubBackend.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("talvilia.api.url", backend.baseUrl());
        System.setProperty("talvilia.upload.url", backend.uploadUrl());
        androidRetrofit();
        return backend;
    }

    /**
     * Retrofit hands its answers to the main thread only where the VM says it is Android's; under
     * Robolectric the JVM says otherwise, so its platform is picked here as on a device.
     */
    private static void androidRetrofit() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppRunner.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /**
     * Signs a phone number in at the backend stand-in with the SMS code it sent, and stores the
     * answer and the user's first space as the sign-in and space screens do.
     */
    public static UserModelInIf signIn(String phone) throws IOException {
        post("sessions/send_sms_code", "{\"phone_num\":\"" + phone + "\"}");
        String body = post("sessions", "{\"phone_num\":\"" + phone + "\",\"sms_code\":\"" + backend().smsCode(phone) + "\"}");
        UserModelInIf user = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss Z").create().fromJson(body, UserModelInIf.class);
        UserManager.saveUserObject(user);
        CustomerApplication.setCurrentSpace(user.spaces.get(0));
        CustomerApplication.getCache().put("for_first_time", true);
        return user;
    }

    /** A JSON POST to the backend stand-in; answers the body. */
    public static String post(String path, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend().baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }

    /** The launcher activity that the manifest names, started with the launcher's intent. */
    public static Activity launch() throws ClassNotFoundException {
        backend();
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        ComponentName launcher = new ComponentName(app.getPackageName(), found.get(0).activityInfo.name);
        return start(main.setComponent(launcher));
    }

    /** Starts the activity an intent names and lets its posted work run. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /** Follows the screens each activity starts until one starts no other; returns that one. */
    public static Activity follow(Activity activity) throws ClassNotFoundException {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = start(next);
        }
        return activity;
    }

    /** Runs the main looper's posted and delayed work, and waits for the network calls' answers. */
    public static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the text views shown on an activity's screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** Taps the named tile of an app grid on a screen (the Home tab's, or the "more" screen's). */
    public static void tapApp(View view, String name) {
        if (view instanceof GridView) {
            GridView grid = (GridView) view;
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                View tile = grid.getAdapter().getView(i, null, grid);
                TextView label = (TextView) tile.findViewById(R.id.name);
                if (label != null && name.contentEquals(label.getText())) {
                    tile.performClick();
                    idle();
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tapApp(((ViewGroup) view).getChildAt(i), name);
            }
        }
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
