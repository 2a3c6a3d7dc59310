/*
 * Lists nearby locks found by a scan and lets the user pick one to bind a card to. LockScanManager
 * scans while the screen is in front: onResume registers this activity as its callback and starts
 * a scan, and onPause stops it. onScanEnd refills the shared locks list and refreshes a ViewPager
 * adapter. The page shown sets currentLock. The bind button resolves that lock's device from the
 * scanner and hands both to the bind-state screen.
 */
package io.talvilia.client.module.bindCard.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dh.bluelock.object.LEDevice;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.manager.LockScanManager;
import io.talvilia.client.manager.LockScanException;
import io.talvilia.client.manager.LockScanManagerCallback;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.fragment.CustPagerTransformer;
import io.talvilia.client.model.LocksModel;
import io.talvilia.client.module.bindCard.adapter.BindLocksAdapter;
import io.talvilia.client.util.EntranceQuardStateUtil;
import io.talvilia.client.util.ImageUtil;
import io.talvilia.client.util.Tips;
import io.talvilia.client.util.activityUtil.MainUtil;
import io.talvilia.client.view.BlurringView;
import io.talvilia.client.view.WSCircleRotate;

import java.util.ArrayList;
import java.util.List;

/**
 * Bind card
 */
public class BindCardLocklistsActivity extends BaseCompatActivity implements LockScanManagerCallback {
    @BindView(R.id.tv_bind_btn)
    TextView tvBindBtn;
    @BindView(R.id.vp_locks)
    ViewPager vpLocks;
    @BindView(R.id.ll_bind_page)
    LinearLayout llBindPage;
    @BindView(R.id.iv_no_locks)
    RelativeLayout ivNoLocks;
    @BindView(R.id.rl_open_dialog)
    RelativeLayout rlOpenDialog;
    @BindView(R.id.blurring_view)
    BlurringView blurringView;
    @BindView(R.id.cr_anim)
    WSCircleRotate crAnim;
    @BindView(R.id.tv_anim_content)
    TextView tvAnimContent;
    @BindView(R.id.tx_again_scan)
    TextView txAgainScan;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;

    /**
     * Created by the first finished scan and refilled in place after that, so the adapter and the
     * page listener read the same list.
     */
    List<LocksModel> locks;
    private BindLocksAdapter adapter;
    /**
     * Lock on the page shown, set by page changes and by each refresh. It is null when the last
     * scan found nothing.
     */
    LocksModel currentLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainUtil.setStatusBar(this, R.color.calendar_bg_color);
        setContentView(R.layout.activity_bind_card_locklists);
        ButterKnife.bind(this);
        initTitleAndBack(toolbar, "");
        setOnPageChangeListener(vpLocks);
        ImageUtil.setImageWH(this, vpLocks, 20.0, 15.0);
        ImageUtil.setImageWH(this, ivNoLocks, 600.0, 370.0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The callback is set before the scan starts so that onScanStart and onScanEnd come back
        // to this activity.
        LockScanManager.getInstance().setCallback(this);
        try {
            LockScanManager.getInstance().startScan();
        } catch (LockScanException e) {
            // A scan that cannot start shows the exception message and leaves the list as it was.
            Tips.showLong(this, e.getMessage(), true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen hides the dialog and spinner, since the stopped scan may not report
        // an end.
        showScanningDialog(false);
        LockScanManager.getInstance().stopScan();
    }

    @OnClick(R.id.tv_bind_btn)
    public void OnClickBindBtn() {
        if (currentLock == null) {
            Tips.showShort(this, CustomerApplication.getResString(R.string.please_choose_lock));
            return;
        }

        // The device is looked up by device_id among those the scanner holds. A null result means
        // the lock is not currently available, so the user is asked to refresh.
        LEDevice device = LockScanManager.getInstance().getLockMainLEDevice(currentLock.device_id);
        if (device == null) {
            Tips.showLong(this, CustomerApplication.getResString(R.string.please_refresh_lock));
            return;
        }

        // The device is stored on the lock model so the next screen gets both in one object.
        currentLock.leDevice = device;
        ActivityManager.startBindCardStateActivity(this, currentLock);
    }

    @OnClick(R.id.ll_again_scan)
    public void onAgainScanClick(View v) {
        try {
            LockScanManager.getInstance().startScan();
        } catch (LockScanException e) {
            Tips.showLong(this, e.getMessage(), true);
        }
    }

    @Override
    public void onScanStart() {
        showScanningDialog(true);
        txAgainScan.setText(R.string.is_scan);
    }

    @Override
    public void onScanEnd(List<LocksModel> ls) {
        // The list is cleared rather than replaced, keeping the same object the page listener
        // reads.
        if (locks == null) {
            locks = new ArrayList<>();
        } else {
            locks.clear();
        }
        txAgainScan.setText(R.string.again_scan);

        // An empty or null result clears the selection; refreshAdapter then shows the no-locks
        // view.
        if (ls != null && ls.size() > 0) {
            locks.addAll(ls);
        } else {
            currentLock=null;
        }

        refreshAdapter(locks);
        showScanningDialog(false);
    }

    @Override
    public void onBindcard(int resultCode) {

    }

    @Override
    public void onConnectFailed(int resultCode) {
        // Only negative result codes are reported, through EntranceQuardStateUtil.
        if (resultCode < 0) EntranceQuardStateUtil.daHaoResponse(this, resultCode);
    }

    @Override
    public void onOpeningDevice(LocksModel locksModel) {

    }

    @Override
    public void onDeviceOpen(int resultCode) {
        if (resultCode < 0) EntranceQuardStateUtil.daHaoResponse(this, resultCode);
    }

    @Override
    public void callBackLedevice(LEDevice leDevice) {

    }

    private void setOnPageChangeListener(ViewPager viewPager) {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The bounds check skips positions left over from an older, longer list.
                if (locks != null && locks.size() > 0 && position < locks.size()) {
                    currentLock = locks.get(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 刷新 adapter 列表
     */
    private void refreshAdapter(List<LocksModel> ls) {
        if (ls != null && ls.size() > 0) {
            showViewPager(true);
            // The pager keeps its page across rescans, so the lock of the page shown is selected.
            currentLock = ls.get(Math.min(vpLocks.getCurrentItem(), ls.size() - 1));
        } else {
            showViewPager(false);
            currentLock=null;
        }
        // The adapter is built once, with a null list, and later scans only pass it new locks
        // through setLocks.
        if (adapter == null) {
            adapter = new BindLocksAdapter(getSupportFragmentManager(), null);
            vpLocks.setPageTransformer(false, new CustPagerTransformer(this));
            vpLocks.setAdapter(adapter);
            vpLocks.setCurrentItem(0);
        }
        adapter.setLocks(ls);
    }

    private void showViewPager(boolean show) {
        if (show) {
            vpLocks.setVisibility(View.VISIBLE);
            tvBindBtn.setVisibility(View.VISIBLE);
            ivNoLocks.setVisibility(View.GONE);
        } else {
            // INVISIBLE hides the pager and button but keeps their space, while the no-locks view
            // takes their place.
            vpLocks.setVisibility(View.INVISIBLE);
            tvBindBtn.setVisibility(View.INVISIBLE);
            ivNoLocks.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 显示/隐藏扫描进度
     */
    private void showScanningDialog(boolean show) {
        if (show) {
            // The progress dialog and the spinning animation are shown and hidden together.
            showProgressDialog(CustomerApplication.getResString(R.string.scan));
            crAnim.start();
        } else {
            dismissProgressDialog();
            crAnim.stop();
        }
    }

    private void showOpenSuccess(boolean isSuccess) {
        // A success hides the spinner and its text; a failure shows them again.
        if (isSuccess) {
            crAnim.setVisibility(View.GONE);
            tvAnimContent.setVisibility(View.GONE);
        } else {
            crAnim.setVisibility(View.VISIBLE);
            tvAnimContent.setVisibility(View.VISIBLE);
        }
    }

    private void setDialogBackground() {
        // Blurs the bind page behind the blurring view, and invalidate redraws it.
        blurringView.setBlurredView(llBindPage);
        blurringView.invalidate();
    }

}
