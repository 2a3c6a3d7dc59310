/*
 * Binds MembershipsPayActivity's views and click handlers, and later releases them. The
 * constructor looks up each view by id; ButterKnife's Finder fails on a missing view with a
 * message naming the field. For the three clickable rows it sets a debouncing listener that
 * forwards to the activity's onClick, and it keeps each of those views so unbind can remove the
 * listener. unbind clears the fields, then the listeners, then target, so a second call throws
 * IllegalStateException.
 */
package io.talvilia.client.module.memberships;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import io.talvilia.client.R;

public class MembershipsPayActivity_ViewBinding<T extends MembershipsPayActivity> implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept so unbind can detach the listener from this same view.
   */
  private View rlCheckWechatView;

  private View rlCheckZfbView;

  private View confirmPaymentView;

  public MembershipsPayActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.placeholderLayout = finder.findRequiredViewAsType(source, R.id.placeholder_layout, "field 'placeholderLayout'", LinearLayout.class);
    target.payAmount = finder.findRequiredViewAsType(source, R.id.pay_amount, "field 'payAmount'", TextView.class);
    target.thirdPartyPayment = finder.findRequiredViewAsType(source, R.id.third_party_payment, "field 'thirdPartyPayment'", RelativeLayout.class);
    // Clickable views are found first as plain Views. The listener is set on that view, and the
    // same object is cast into the field.
    view = finder.findRequiredView(source, R.id.rl_check_wechat, "field 'rlCheckWechat' and method 'onClick'");
    target.rlCheckWechat = finder.castView(view, R.id.rl_check_wechat, "field 'rlCheckWechat'", RelativeLayout.class);
    rlCheckWechatView = view;
    view.setOnClickListener(new CheckWechatClickListener(this, target));
    target.ivCheckWechat = finder.findRequiredViewAsType(source, R.id.iv_check_wechat, "field 'ivCheckWechat'", ImageView.class);
    view = finder.findRequiredView(source, R.id.rl_check_zfb, "field 'rlCheckZfb' and method 'onClick'");
    target.rlCheckZfb = finder.castView(view, R.id.rl_check_zfb, "field 'rlCheckZfb'", RelativeLayout.class);
    rlCheckZfbView = view;
    view.setOnClickListener(new CheckZfbClickListener(this, target));
    target.ivCheckZfb = finder.findRequiredViewAsType(source, R.id.iv_check_zfb, "field 'ivCheckZfb'", ImageView.class);
    view = finder.findRequiredView(source, R.id.confirm_payment, "field 'confirmPayment' and method 'onClick'");
    target.confirmPayment = finder.castView(view, R.id.confirm_payment, "field 'confirmPayment'", Button.class);
    confirmPaymentView = view;
    view.setOnClickListener(new ConfirmPaymentClickListener(this, target));
  }

  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding on to its views.
    target.toolbar = null;
    target.placeholderLayout = null;
    target.payAmount = null;
    target.thirdPartyPayment = null;
    target.rlCheckWechat = null;
    target.ivCheckWechat = null;
    target.rlCheckZfb = null;
    target.ivCheckZfb = null;
    target.confirmPayment = null;

    // Each listener holds the activity, so it is detached before the view reference is dropped.
    rlCheckWechatView.setOnClickListener(null);
    rlCheckWechatView = null;
    rlCheckZfbView.setOnClickListener(null);
    rlCheckZfbView = null;
    confirmPaymentView.setOnClickListener(null);
    confirmPaymentView = null;

    this.target = null;
  }

  /**
   * Sends clicks on rl_check_wechat to onClick. DebouncingOnClickListener filters out rapid
   * repeated clicks.
   */
  private static class CheckWechatClickListener extends DebouncingOnClickListener {
    final MembershipsPayActivity_ViewBinding binding;
    final MembershipsPayActivity target;

    CheckWechatClickListener(MembershipsPayActivity_ViewBinding binding, MembershipsPayActivity target) {
      this.binding = binding;
      this.target = target;
    }

    /**
     * Called by DebouncingOnClickListener once a click passes its filter. It passes the view on so
     * onClick can switch on its id.
     */
    @Override
    public void doClick(View p0) {
      target.onClick(p0);
    }
  }

  /**
   * Sends clicks on rl_check_zfb to onClick. DebouncingOnClickListener filters out rapid
   * repeated clicks.
   */
  private static class CheckZfbClickListener extends DebouncingOnClickListener {
    final MembershipsPayActivity_ViewBinding binding;
    final MembershipsPayActivity target;

    CheckZfbClickListener(MembershipsPayActivity_ViewBinding binding, MembershipsPayActivity target) {
      this.binding = binding;
      this.target = target;
    }

    @Override
    public void doClick(View p0) {
      // Same forwarding as the other listeners. onClick's rl_check_zfb case sets pay_type 2.
      target.onClick(p0);
    }
  }

  /**
   * Sends clicks on confirm_payment to onClick. DebouncingOnClickListener filters out rapid
   * repeated clicks.
   */
  private static class ConfirmPaymentClickListener extends DebouncingOnClickListener {
    final MembershipsPayActivity_ViewBinding binding;
    final MembershipsPayActivity target;

    ConfirmPaymentClickListener(MembershipsPayActivity_ViewBinding binding, MembershipsPayActivity target) {
      this.binding = binding;
      this.target = target;
    }

    @Override
    public void doClick(View p0) {
      // onClick's confirm_payment case runs the pay_type and invoice checks before requesting pay
      // info.
      target.onClick(p0);
    }
  }
}
