package io.talvilia.client.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import io.talvilia.client.R;
import io.talvilia.client.service.TalviliaApiService;
import io.talvilia.client.service.TalviliaApiServiceGenerator;
import io.talvilia.client.util.file.ACache;

/**
 * Base of the app's fragments: log tag, cache, API, progress dialog, the common title bar
 * (title_left / title_text / title_right inside the toolbar layout), arguments and the
 * no-data placeholder.
 */
public class CustomerBaseFragment extends Fragment {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    protected String TAG = getClass().getSimpleName();
    protected ACache cache = CustomerApplication.getCache();

    private ProgressDialog progressDialog;

    @Override
    public void onDestroyView() {
        dismissProgressDialog();
        super.onDestroyView();
    }

    public TalviliaApiService getTalviliaApi() {
        // The Rx-enabled Retrofit serves both the Call and the Observable methods.
        return TalviliaApiServiceGenerator.createRxService(TalviliaApiService.class);
    }

    /**
     * Sets up the fragment's title bar; each fragment fills it in.
     */
    public void initToolbar() {
    }

    /**
     * Sets the title and makes title_left close the hosting screen.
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
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }
    }

    /**
     * As initTitleAndBack, and shows title_right with the given text; a tap calls
     * onTitleTitleRightClick.
     */
    public void initTitleRightAndBack(RelativeLayout toolbar, String title, String rightText) {
        initTitleAndBack(toolbar, title);
        TextView right = (TextView) toolbar.findViewById(R.id.title_right);
        if (right != null) {
            right.setText(rightText);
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
     * Draws the hosting screen under a transparent status bar; a given title view is padded down
     * by the status bar. Returns false where the system cannot do it.
     */
    public boolean transparentStatusBar(View titleView) {
        Activity activity = getActivity();
        if (activity == null || !BaseCompatActivity.setTransparentStatusBar(activity.getWindow())) {
            return false;
        }
        if (titleView != null) {
            titleView.setPadding(titleView.getPaddingLeft(), BaseCompatActivity.getStatusBarHeight(activity),
                    titleView.getPaddingRight(), titleView.getPaddingBottom());
        }
        return true;
    }

    public void showProgressDialog() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    showProgressDialog();
                }
            });
            return;
        }
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Safe to call from any thread and when no dialog is showing.
     */
    public void dismissProgressDialog() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN_HANDLER.post(new Runnable() {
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

    /**
     * The value stored under key in the fragment's arguments, or null.
     */
    public Object optExtra(String key) {
        Bundle arguments = getArguments();
        return arguments != null ? arguments.get(key) : null;
    }

    public void loadingPictures(String url, ImageView imageView) {
        Glide.with(this).load(url).into(imageView);
    }

    /**
     * Shows the no-data placeholder when show is true, hides it otherwise. A tap on the shown
     * placeholder calls clickNoResourcesRefresh.
     */
    public void showNoData(RelativeLayout placeholder, boolean show) {
        if (placeholder == null) {
            return;
        }
        placeholder.setVisibility(show ? View.VISIBLE : View.GONE);
        placeholder.setOnClickListener(show ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNoResourcesRefresh();
            }
        } : null);
    }

    /**
     * Reloads after a tap on the no-data placeholder; fragments that can reload override it.
     */
    public void clickNoResourcesRefresh() {
    }
}
