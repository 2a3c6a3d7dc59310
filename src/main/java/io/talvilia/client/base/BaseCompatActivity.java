package io.talvilia.client.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.talvilia.client.R;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.manager.AppManager;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.service.TalviliaApiService;
import io.talvilia.client.service.TalviliaApiServiceGenerator;
import io.talvilia.client.util.ErrorUtil;
import io.talvilia.client.util.ScreenUtil;
import io.talvilia.client.util.Tips;
import io.talvilia.client.util.file.ACache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Base of the app's screens: log tag, cache, API, progress dialog, the common title bar
 * (title_left / title_text / title_right inside the toolbar layout) and the status bar.
 * A screen with @Subscribe methods is registered on the EventBus for its lifetime.
 */
public class BaseCompatActivity extends AppCompatActivity {

    /**
     * Height of the title bar in dp; transparentStatusBar(titleView) adds the status bar to it.
     */
    private static final int TITLE_BAR_HEIGHT = 48;

    protected String TAG = getClass().getSimpleName();
    protected ACache cache = CustomerApplication.getCache();
    protected int title_height = TITLE_BAR_HEIGHT;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        if (hasSubscriberMethods()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    private boolean hasSubscriberMethods() {
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    public TalviliaApiService getTalviliaApi() {
        // The Rx-enabled Retrofit serves both the Call and the Observable methods.
        return TalviliaApiServiceGenerator.createRxService(TalviliaApiService.class);
    }

    public void showProgressDialog() {
        showProgressDialog(null);
    }

    public void showProgressDialog(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(BaseCompatActivity.this);
                    progressDialog.setCanceledOnTouchOutside(false);
                }
                progressDialog.setMessage(msg);
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        });
    }

    /**
     * Safe to call from any thread and when no dialog is showing.
     */
    public void dismissProgressDialog() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void hideProgressDialog() {
        dismissProgressDialog();
    }

    /**
     * Sets the title and makes title_left finish the screen.
     */
    public void initTitleAndBack(RelativeLayout toolbar, String title) {
        TextView titleText = (TextView) toolbar.findViewById(R.id.title_text);
        if (titleText != null) {
            titleText.setText(title);
        }
        View back = toolbar.findViewById(R.id.title_left);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * As initTitleAndBack, and shows title_right with the given icon; a tap calls
     * onTitleTitleRightClick.
     */
    public void initTitleRightAndBack(RelativeLayout toolbar, String title, int rightIconRes) {
        initTitleAndBack(toolbar, title);
        TextView right = (TextView) toolbar.findViewById(R.id.title_right);
        if (right != null) {
            right.setCompoundDrawablesWithIntrinsicBounds(rightIconRes, 0, 0, 0);
            right.setVisibility(View.VISIBLE);
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTitleTitleRightClick(v);
                }
            });
        }
    }

    public void onTitleTitleRightClick(View v) {
    }

    /**
     * Draws the screen under a transparent status bar. A given title view is padded down by the
     * status bar and title_height grows by it. Returns false where the system cannot do it.
     */
    public boolean transparentStatusBar(View titleView) {
        if (!setTransparentStatusBar(getWindow())) {
            return false;
        }
        if (titleView != null) {
            int statusBarHeight = getStatusBarHeight(this);
            titleView.setPadding(titleView.getPaddingLeft(), statusBarHeight,
                    titleView.getPaddingRight(), titleView.getPaddingBottom());
            title_height = TITLE_BAR_HEIGHT + ScreenUtil.px2dip(statusBarHeight);
        }
        return true;
    }

    static boolean setTransparentStatusBar(Window window) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        return true;
    }

    static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Signs the current user out: shows the message if asked to, forgets the stored user and
     * token, opens the sign-in screen and closes this one.
     */
    public void logOutCurrentUser(boolean showMessage, String message) {
        if (showMessage && !TextUtils.isEmpty(message)) {
            Tips.showShort(this, message);
        }
        UserManager.deleteUser(this);
        ActivityManager.startEnterTheLoginActivity(this);
        finish();
    }

    public void handleError(Throwable throwable) {
        dismissProgressDialog();
        ErrorUtil.handleError(this, throwable);
    }

    /**
     * Shows the no-data placeholder when show is true, hides it otherwise.
     */
    public void showNoData(RelativeLayout placeholder, boolean show) {
        if (placeholder != null) {
            placeholder.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
