/*
 * Wires a LnviteVisitorsActivity to its layout. The constructor looks up the view for each
 * @BindView field and routes clicks on the submit view and the three chooser views to the target's
 * onClick. It keeps those four clicked views so unbind can detach their listeners and then null
 * every reference it set; a second unbind throws.
 */
package io.talvilia.client.module.InviteVisitors;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import io.talvilia.client.R;

public class LnviteVisitorsActivity_ViewBinding<T extends LnviteVisitorsActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already gone.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the listener set on it.
   */
  private View submitView;

  private View chooseAccessView;

  private View chooseCommunityView;

  private View chooseVisitingTimeView;

  public LnviteVisitorsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the quoted field if the id is missing from
    // source or the view has another type.
    target.mToolBar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", RelativeLayout.class);
    target.etUserName = finder.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etUserPhone = finder.findRequiredViewAsType(source, R.id.et_user_phone, "field 'etUserPhone'", EditText.class);
    target.etCompanyName = finder.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.access = finder.findRequiredViewAsType(source, R.id.access, "field 'access'", TextView.class);
    target.community = finder.findRequiredViewAsType(source, R.id.community, "field 'community'", TextView.class);
    target.visitingTime = finder.findRequiredViewAsType(source, R.id.visiting_time, "field 'visitingTime'", TextView.class);
    target.txNote = finder.findRequiredViewAsType(source, R.id.note, "field 'txNote'", TextView.class);
    view = finder.findRequiredView(source, R.id.submit, "method 'onClick'");
    submitView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so a double tap on submit reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.choose_access, "method 'onClick'");
    chooseAccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.choose_community, "method 'onClick'");
    chooseCommunityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.choose_visiting_time, "method 'onClick'");
    chooseVisitingTimeView = view;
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
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolBar = null;
    target.etUserName = null;
    target.etUserPhone = null;
    target.etCompanyName = null;
    target.access = null;
    target.community = null;
    target.visitingTime = null;
    target.txNote = null;

    // Removing the listeners drops their references to target before the views are released.
    submitView.setOnClickListener(null);
    submitView = null;
    chooseAccessView.setOnClickListener(null);
    chooseAccessView = null;
    chooseCommunityView.setOnClickListener(null);
    chooseCommunityView = null;
    chooseVisitingTimeView.setOnClickListener(null);
    chooseVisitingTimeView = null;

    // Cleared last, which marks the binding as released for the guard above.
    this.target = null;
  }
}
