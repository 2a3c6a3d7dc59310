/*
 * Looks up the personal settings views in source, stores four of them in the activity's fields,
 * and sends taps on four rows to target.onClick; unbind undoes all of this. unbind works only
 * once, because it nulls target and a second call throws IllegalStateException. Each clickable
 * view is also kept in a private field, since that field is the only way unbind can reach the view
 * to remove its listener.
 */
package io.talvilia.client.module.main.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import io.talvilia.client.R;

/**
 * Binds the settings rows of PersonalSettingsActivity; every row click goes to target.onClick.
 */
public class PersonalSettingsActivity_ViewBinding<T extends PersonalSettingsActivity> implements Unbinder {
  /**
   * The bound activity. It becomes null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener, because this row has no field on the
   * target.
   */
  private View viewRlFeedback;

  private View viewRlAbout;

  private View viewSwitchBrandSpace;

  private View viewRlWithdrawFromAccount;

  public PersonalSettingsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.about = finder.findRequiredViewAsType(source, R.id.about, "field 'about'", TextView.class);
    target.fromAccount = finder.findRequiredViewAsType(source, R.id.from_account, "field 'fromAccount'", LinearLayout.class);
    // findRequiredView throws IllegalStateException with this description if the id is missing
    // from source, and castView checks the view type. switch_brand_space is therefore both a field
    // and a click target.
    view = finder.findRequiredView(source, R.id.switch_brand_space, "field 'switchBrandSpace' and method 'onClick'");
    target.switchBrandSpace = finder.castView(view, R.id.switch_brand_space, "field 'switchBrandSpace'", LinearLayout.class);
    viewSwitchBrandSpace = view;
    // DebouncingOnClickListener filters rapid repeat clicks before it calls doClick. All four
    // listeners call the same target.onClick with the tapped view, so the activity can tell the
    // rows apart only from that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_feedback, "method 'onClick'");
    viewRlFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_about, "method 'onClick'");
    viewRlAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_withdraw_from_account, "method 'onClick'");
    viewRlWithdrawFromAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.about = null;
    target.fromAccount = null;
    target.switchBrandSpace = null;

    viewRlFeedback.setOnClickListener(null);
    viewRlFeedback = null;
    viewRlAbout.setOnClickListener(null);
    viewRlAbout = null;
    viewSwitchBrandSpace.setOnClickListener(null);
    viewSwitchBrandSpace = null;
    viewRlWithdrawFromAccount.setOnClickListener(null);
    viewRlWithdrawFromAccount = null;

    this.target = null;
  }
}
