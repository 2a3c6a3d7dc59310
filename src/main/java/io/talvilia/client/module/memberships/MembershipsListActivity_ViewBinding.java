/*
 * Binds MembershipsListActivity's layout: six views are assigned to fields only, the login button
 * becomes both a field and a click target, and membership_agreement is a click target only. Both
 * clicks go to the activity's onClick, which receives the tapped View. unbind clears the seven
 * fields, detaches both listeners and drops target; calling it a second time throws.
 */
package io.talvilia.client.module.memberships;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import io.talvilia.client.R;
import io.talvilia.client.view.NoScrollListView;

public class MembershipsListActivity_ViewBinding<T extends MembershipsListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach their listeners; membershipAgreementView is the only reference to
   * that view, since the activity has no field for it.
   */
  private View loginButtonView;
  private View membershipAgreementView;

  /**
   * A missing id or a view of the wrong class throws IllegalStateException during binding, with
   * the descriptive string in the message; target is final for the listeners that capture it.
   */
  public MembershipsListActivity_ViewBinding(final T target, Finder Finder, Object source) {
    this.target = target;

    target.toolbar = Finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.placeholderLayout = Finder.findRequiredViewAsType(source, R.id.placeholder_layout, "field 'placeholderLayout'", LinearLayout.class);
    target.title = Finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The field is named ListView as it stands, and the view at list_view must be a
    // NoScrollListView or the cast fails.
    target.ListView = Finder.findRequiredViewAsType(source, R.id.list_view, "field 'ListView'", NoScrollListView.class);
    target.scrollView = Finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.checkBox = Finder.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    View view;
    // Found once, cast into loginButton, stored in loginButtonView, and then given its listener,
    // so all three refer to the same View.
    view = Finder.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'onClick'");
    target.loginButton = Finder.castView(view, R.id.login_button, "field 'loginButton'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Finder.findRequiredView(source, R.id.membership_agreement, "method 'onClick'");
    membershipAgreementView = view;
    // Shares onClick with the login button, so the handler must compare the View it receives; the
    // shared debounce means a tap here immediately after a login tap can be dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if bindings were already cleared, since the first unbind sets this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.placeholderLayout = null;
    target.title = null;
    target.ListView = null;
    target.scrollView = null;
    target.checkBox = null;
    target.loginButton = null;

    // Listeners are removed before the stored views are released, because once nulled they could
    // no longer be reached.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    membershipAgreementView.setOnClickListener(null);
    membershipAgreementView = null;

    this.target = null;
  }
}
