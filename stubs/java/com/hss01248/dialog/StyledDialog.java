// Stand-in for the hss01248 DialogUtil library, which no registry serves: builds dialogs on the
// activity in front. init(Context) (from the Application) lets it keep track of that activity.
package com.hss01248.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.hss01248.dialog.interfaces.MyItemDialogListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class StyledDialog {
    private static Context appContext;
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        ((Application) appContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (topActivity.get() == activity) {
                    topActivity = new WeakReference<>(null);
                }
            }
        });
    }

    /** A list of items at the bottom of the screen with a button under them (bottomTxt). */
    public static ConfigBean buildBottomItemDialog(List<? extends CharSequence> words, CharSequence bottomTxt,
                                                   MyItemDialogListener listener) {
        Context context = topActivity.get() != null ? topActivity.get() : appContext;
        if (context == null) {
            throw new IllegalStateException("StyledDialog.init(context) has not been called");
        }
        return new ConfigBean(context, words, bottomTxt, listener);
    }
}
