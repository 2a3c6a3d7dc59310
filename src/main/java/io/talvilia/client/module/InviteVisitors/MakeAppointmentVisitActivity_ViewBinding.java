/*
 * Connects MakeAppointmentVisitActivity's annotated fields and its onClick handler to views found
 * in the source. The constructor looks up each required view by id and stores it in the target. It
 * then attaches click listeners to submit, choose_access and choose_visit_date that forward to
 * onClick. unbind reverses this by nulling the fields and removing the listeners, and may run only
 * once.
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

public class MakeAppointmentVisitActivity_ViewBinding<T extends MakeAppointmentVisitActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View submitView;

  private View chooseAccessView;

  private View chooseVisitDateView;

  public MakeAppointmentVisitActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup requires the id to be present with the given view type. The quoted text names
    // the field for that lookup's error report.
    target.mToolBar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", RelativeLayout.class);
    target.spacesAddress = finder.findRequiredViewAsType(source, R.id.spaces_address, "field 'spacesAddress'", TextView.class);
    target.community = finder.findRequiredViewAsType(source, R.id.community, "field 'community'", TextView.class);
    target.etUserName = finder.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etUserPhone = finder.findRequiredViewAsType(source, R.id.et_user_phone, "field 'etUserPhone'", EditText.class);
    target.etCompanyName = finder.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.access = finder.findRequiredViewAsType(source, R.id.access, "field 'access'", TextView.class);
    target.visitDate = finder.findRequiredViewAsType(source, R.id.visit_date, "field 'visitDate'", TextView.class);
    target.txNote = finder.findRequiredViewAsType(source, R.id.note, "field 'txNote'", TextView.class);
    view = finder.findRequiredView(source, R.id.submit, "method 'onClick'");
    submitView = view;
    // ButterKnife's debouncing listener drops a click that comes right after another before it
    // reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.choose_access, "method 'onClick'");
    chooseAccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.choose_visit_date, "method 'onClick'");
    chooseVisitDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of touching bindings that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolBar = null;
    target.spacesAddress = null;
    target.community = null;
    target.etUserName = null;
    target.etUserPhone = null;
    target.etCompanyName = null;
    target.access = null;
    target.visitDate = null;
    target.txNote = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listeners.
    submitView.setOnClickListener(null);
    submitView = null;
    chooseAccessView.setOnClickListener(null);
    chooseAccessView = null;
    chooseVisitDateView.setOnClickListener(null);
    chooseVisitDateView = null;

    this.target = null;
  }
}
