package io.talvilia.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.UserModelInIf;
import io.talvilia.client.module.main.activity.MainNewActivity;
import io.talvilia.client.service.TalviliaApiService;
import io.talvilia.client.service.TalviliaApiServiceGenerator;

/** Signs a user in through the backend stand-in as the sign-in screens do, and opens the home screen's tabs. */
public final class SignedIn {
    private SignedIn() {
    }

    public static TalviliaApiService api() {
        return TalviliaApiServiceGenerator.createService(TalviliaApiService.class);
    }

    /** Asks for an SMS code, signs in with it and stores the session, as ValidationActivity does. */
    public static void signIn(String phone) throws IOException {
        AppRunner.backend();
        // A fresh install has ButterKnife's clicks enabled and no chosen space or location; earlier
        // tests in this JVM may have left them otherwise.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        CustomerApplication.setCurrentSpace(null);
        CustomerApplication.setCurrentLocation(null);
        Map<String, String> sms = new HashMap<>();
        sms.put("phone_num", phone);
        api().sendSmsCode(sms).execute();
        Map<String, Object> session = new HashMap<>();
        session.put("phone_num", phone);
        session.put("sms_code", AppRunner.backend().smsCode(phone));
        UserModelInIf user = api().createSession(session).execute().body();
        UserManager.saveUserObject(user);
    }

    /** Opens the home screen, as the sign-in screens do when they are done. */
    public static Activity main() throws ClassNotFoundException {
        return AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), MainNewActivity.class));
    }

    /** Taps a tab of the home screen and returns its fragment. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T tab(Activity main, int position, Class<T> type) {
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.commonTabLayout);
        tabs.getChildAt(position).performClick();
        AppRunner.idle();
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The texts of the shown text views under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    /** The child of a list whose text view with the given id shows the text; the list is scrolled through. */
    public static View row(ViewGroup list, int id, String text) {
        int positions = list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount()
                : list instanceof ListView ? ((ListView) list).getAdapter().getCount() : 1;
        for (int p = 0; p < positions; p++) {
            if (list instanceof RecyclerView) {
                ((RecyclerView) list).scrollToPosition(p);
            } else if (list instanceof ListView) {
                ((ListView) list).setSelection(p);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (int i = 0; i < list.getChildCount(); i++) {
                View t = list.getChildAt(i).findViewById(id);
                if (t instanceof TextView && text.equals(((TextView) t).getText().toString())) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no row showing " + text + " in " + texts(list));
    }

    /** Drags a pull-to-refresh layout down (dy > 0) or up (dy < 0) by dy pixels and lets go. */
    public static void pull(View layout, float dy) {
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, x, y + dy, 0));
        AppRunner.idle();
    }
}
