/*
 * Binds ten views of BindCardLocklistsActivity into its fields and wires two click handlers: the
 * bind button calls OnClickBindBtn and the rescan row calls onAgainScanClick. Both use
 * DebouncingOnClickListener. unbind clears every field, removes both listeners and drops the
 * target, so a second call throws IllegalStateException.
 */
package io.talvilia.client.module.bindCard.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import io.talvilia.client.R;
import io.talvilia.client.view.BlurringView;
import io.talvilia.client.view.WSCircleRotate;

public class BindCardLocklistsActivity_ViewBinding<T extends BindCardLocklistsActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listeners from these views.
     */
    private View tvBindBtnView;
    private View llAgainScanView;

    public BindCardLocklistsActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.llBindPage = finder.findRequiredViewAsType(source, R.id.ll_bind_page, "field 'llBindPage'", LinearLayout.class);
        target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
        target.vpLocks = finder.findRequiredViewAsType(source, R.id.vp_locks, "field 'vpLocks'", ViewPager.class);
        target.ivNoLocks = finder.findRequiredViewAsType(source, R.id.iv_no_locks, "field 'ivNoLocks'", RelativeLayout.class);

        View view;
        // tvBindBtn is both a field and a click source, so it is found once, cast for the field
        // and given the listener.
        view = finder.findRequiredView(source, R.id.tv_bind_btn, "field 'tvBindBtn' and method 'OnClickBindBtn'");
        target.tvBindBtn = finder.castView(view, R.id.tv_bind_btn, "field 'tvBindBtn'", TextView.class);
        tvBindBtnView = view;
        // The debouncing listener drops clicks that follow another one too quickly, so one tap
        // starts one bind screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickBindBtn();
            }
        });

        target.rlOpenDialog = finder.findRequiredViewAsType(source, R.id.rl_open_dialog, "field 'rlOpenDialog'", RelativeLayout.class);
        target.blurringView = finder.findRequiredViewAsType(source, R.id.blurring_view, "field 'blurringView'", BlurringView.class);
        target.crAnim = finder.findRequiredViewAsType(source, R.id.cr_anim, "field 'crAnim'", WSCircleRotate.class);
        target.tvAnimContent = finder.findRequiredViewAsType(source, R.id.tv_anim_content, "field 'tvAnimContent'", TextView.class);
        target.txAgainScan = finder.findRequiredViewAsType(source, R.id.tx_again_scan, "field 'txAgainScan'", TextView.class);

        // ll_again_scan has no field, only the click that starts a new scan.
        view = finder.findRequiredView(source, R.id.ll_again_scan, "method 'onAgainScanClick'");
        llAgainScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAgainScanClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llBindPage = null;
        target.toolbar = null;
        target.vpLocks = null;
        target.ivNoLocks = null;
        target.tvBindBtn = null;
        target.rlOpenDialog = null;
        target.blurringView = null;
        target.crAnim = null;
        target.tvAnimContent = null;
        target.txAgainScan = null;

        // Removing the listeners stops later clicks on views that outlive the binding from calling
        // into the cleared activity.
        tvBindBtnView.setOnClickListener(null);
        tvBindBtnView = null;
        llAgainScanView.setOnClickListener(null);
        llAgainScanView = null;

        this.target = null;
    }
}
