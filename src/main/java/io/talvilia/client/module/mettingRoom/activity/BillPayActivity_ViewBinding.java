/*
 * Wires the views of the bill-payment screen into the fields of a BillPayActivity and forwards
 * their clicks to its methods, in the form ButterKnife's Finder and Unbinder expect. The
 * constructor looks up every view by resource id in source, stores it on the target and attaches
 * debouncing click listeners. The five views that carry listeners are also kept in fields of this
 * binding. unbind reverses all of this: it nulls each target field, detaches each listener and
 * drops the target, so it can succeed only once per binding.
 */
package io.talvilia.client.module.mettingRoom.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import io.talvilia.client.R;

/**
 * Generic over T so one binding also serves subclasses of BillPayActivity; target stays non-null
 * from construction until unbind.
 */
public class BillPayActivity_ViewBinding<T extends BillPayActivity> implements Unbinder {
    protected T target;
    /**
     * Views that carry click listeners, held only so unbind can detach each listener and release
     * the view; all five are assigned in the constructor.
     */
    private View tvPayBtnView;
    private View userIntegralInsufficientView;
    private View orgIntegralInsufficientView;
    private View rlCheckZfbView;
    private View rlCheckWechatView;

    /**
     * Each findRequired call throws if the id is absent from source, so a layout missing any of
     * these ids fails here rather than leaving a null field; the quoted string only names the
     * field or method in that error.
     */
    public BillPayActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar,"field 'toolbar'", RelativeLayout.class);
        target.rlCountDown = finder.findRequiredViewAsType(source, R.id.rl_countDown_remind,"field 'rlCountDown'", RelativeLayout.class);
        target.tvCountDown = finder.findRequiredViewAsType(source, R.id.tv_countDown_remind,"field 'tvCountDown'", TextView.class);
        target.payAmount = finder.findRequiredViewAsType(source, R.id.pay_amount,"field 'payAmount'", TextView.class);
        target.zfb_btn = finder.findRequiredViewAsType(source, R.id.iv_check_zfb,"field 'zfb_btn'", ImageView.class);
        target.weChat_btn = finder.findRequiredViewAsType(source, R.id.iv_check_wechat,"field 'weChat_btn'", ImageView.class);
        // The pay button is found once as a plain View so the same instance can be cast into
        // tv_pay_btn, kept for unbind and given its listener; castView throws if it is not a
        // TextView.
        View ivClickPayBtnView = finder.findRequiredView(source, R.id.tv_pay_btn, "field 'tv_pay_btn' and method 'onClickPayBtn'");
        target.tv_pay_btn= finder.castView(ivClickPayBtnView, R.id.tv_pay_btn,"field 'tv_pay_btn'", TextView.class);
        tvPayBtnView = ivClickPayBtnView;
        // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before its re-enable
        // post runs on the main thread, so a fast double tap reaches onClickPayBtn once.
        ivClickPayBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPayBtn();
            }
        });

        target.ll_integral = finder.findRequiredViewAsType(source, R.id.ll_integral,"field 'll_integral'", LinearLayout.class);
        target.tv_not_enough_points = finder.findRequiredViewAsType(source, R.id.tvlack_of_integral,"field 'tv_not_enough_points'", TextView.class);
        target.rl_org_balance = finder.findRequiredViewAsType(source, R.id.rl_org_balance,"field 'rl_org_balance'", RelativeLayout.class);
        target.tv_org_balance = finder.findRequiredViewAsType(source, R.id.tv_org_balance_detail,"field 'tv_org_balance'", TextView.class);
        target.iv_org_balance = finder.findRequiredViewAsType(source, R.id.iv_org_balance,"field 'iv_org_balance'", ImageView.class);
        target.rl_user_balance = finder.findRequiredViewAsType(source, R.id.rl_user_balance,"field 'rl_user_balance'", RelativeLayout.class);
        target.tv_user_balance = finder.findRequiredViewAsType(source, R.id.tv_user_balance_detail,"field 'tv_user_balance'", TextView.class);
        target.iv_user_banlance = finder.findRequiredViewAsType(source, R.id.iv_user_banlance,"field 'iv_user_banlance'", ImageView.class);
        target.rl_org_integral = finder.findRequiredViewAsType(source, R.id.rl_org_integral,"field 'rl_org_integral'", RelativeLayout.class);
        target.tv_org_integral = finder.findRequiredViewAsType(source, R.id.tv_org_integral_detail,"field 'tv_org_integral'", TextView.class);
        target.iv_org_integral = finder.findRequiredViewAsType(source, R.id.iv_org_integral,"field 'iv_org_integral'", ImageView.class);
        // The local variable shadows the field of the same name, which is why the assignment below
        // has to use this.
        View userIntegralInsufficientView = finder.findRequiredView(source, R.id.user_integral_insufficient, "field 'user_integral_insufficient' and method 'onClick'");
        target.user_integral_insufficient = finder.castView(userIntegralInsufficientView, R.id.user_integral_insufficient,"field 'user_integral_insufficient'", TextView.class);
        this.userIntegralInsufficientView = userIntegralInsufficientView;
        userIntegralInsufficientView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both insufficient-points views call the same target.onClick and pass the clicked
                // view, so the target can tell them apart by that view.
                target.onClick(p0);
            }
        });

        View orgIntegralInsufficientView = finder.findRequiredView(source, R.id.org_integral_insufficient, "field 'org_integral_insufficient' and method 'onClick'");
        target.org_integral_insufficient = finder.castView(orgIntegralInsufficientView, R.id.org_integral_insufficient,"field 'org_integral_insufficient'", TextView.class);
        this.orgIntegralInsufficientView = orgIntegralInsufficientView;
        orgIntegralInsufficientView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.rl_user_integral = finder.findRequiredViewAsType(source, R.id.rl_user_integral,"field 'rl_user_integral'", RelativeLayout.class);
        target.tv_user_integral = finder.findRequiredViewAsType(source, R.id.tv_user_integral_detail,"field 'tv_user_integral'", TextView.class);
        target.iv_user_integral = finder.findRequiredViewAsType(source, R.id.iv_user_integral,"field 'iv_user_integral'", ImageView.class);
        target.ll_out_pay = finder.findRequiredViewAsType(source, R.id.ll_out_pay,"field 'll_out_pay'", LinearLayout.class);
        // The two rl_check rows get only listeners and no target field, so these binding fields
        // are the only references kept to them.
        rlCheckZfbView = finder.findRequiredView(source, R.id.rl_check_zfb,"method 'chooseZFB'");
        rlCheckZfbView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseZFB();
            }
        });
        // Bound the same way as rl_check_zfb: only chooseWeChat is wired, and the row is not
        // stored on the target.
        rlCheckWechatView = finder.findRequiredView(source, R.id.rl_check_wechat,"method 'chooseWeChat'");
        rlCheckWechatView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseWeChat();
            }
        });
    }

    /**
     * Reads target once; a second call finds it null and throws IllegalStateException, so each
     * binding may be unbound only once.
     */
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target fields releases the bound views from the activity, and any later use
        // of them fails with NullPointerException rather than touching detached views.
        target.toolbar = null;
        target.rlCountDown = null;
        target.tvCountDown = null;
        target.payAmount = null;
        target.zfb_btn = null;
        target.weChat_btn = null;
        target.tv_pay_btn = null;
        target.ll_integral = null;
        target.tv_not_enough_points = null;
        target.rl_org_balance = null;
        target.tv_org_balance = null;
        target.iv_org_balance = null;
        target.rl_user_balance = null;
        target.tv_user_balance = null;
        target.iv_user_banlance = null;
        target.rl_org_integral = null;
        target.tv_org_integral = null;
        target.iv_org_integral = null;
        target.user_integral_insufficient = null;
        target.org_integral_insufficient = null;
        target.rl_user_integral = null;
        target.tv_user_integral = null;
        target.iv_user_integral = null;
        target.ll_out_pay = null;
        // Each anonymous listener holds the target, so detaching them before dropping the view
        // references keeps the views from keeping the activity reachable.
        tvPayBtnView.setOnClickListener(null);
        tvPayBtnView = null;
        userIntegralInsufficientView.setOnClickListener(null);
        userIntegralInsufficientView = null;
        orgIntegralInsufficientView.setOnClickListener(null);
        orgIntegralInsufficientView = null;
        rlCheckZfbView.setOnClickListener(null);
        rlCheckZfbView = null;
        rlCheckWechatView.setOnClickListener(null);
        rlCheckWechatView = null;
        // Cleared last so the guard at the top trips on any repeated call.
        this.target = null;
    }
}
