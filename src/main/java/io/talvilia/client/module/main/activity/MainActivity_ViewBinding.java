/*
 * Binds the main screen's content containers, door-opening animation views, app grids, toolbar and
 * door name onto the activity, and connects two click handlers: the refresh area calls refreshScan
 * and the login text calls onClickLoginBtn. The constructor looks each view up by id once, and a
 * missing view is reported through its description string. unbind reverses this: it nulls every
 * bound field, detaches both listeners and clears the target, and a second call throws
 * IllegalStateException.
 */
package io.talvilia.client.module.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import io.talvilia.client.R;
import io.talvilia.client.view.BlurringView;
import io.talvilia.client.view.NoScrollGridView;
import io.talvilia.client.view.WSCircleRotate;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * The refresh area is both a field and a click target; this copy lets unbind remove its
   * listener.
   */
  private View rlRefreshView;

  /**
   * The login text has no field on the activity, so this is the only handle to it for unbinding.
   */
  private View tvLoginView;

  public MainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.content_main = finder.findRequiredViewAsType(source, R.id.ll_content_main, "field 'content_main'", LinearLayout.class);
    target.ll_main = finder.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.rl_open_dialog = finder.findRequiredViewAsType(source, R.id.rl_open_dialog, "field 'rl_open_dialog'", RelativeLayout.class);
    target.blurring_view = finder.findRequiredViewAsType(source, R.id.blurring_view, "field 'blurring_view'", BlurringView.class);
    target.tv_anim_content = finder.findRequiredViewAsType(source, R.id.tv_anim_content, "field 'tv_anim_content'", TextView.class);
    target.circleRotate = finder.findRequiredViewAsType(source, R.id.cr_anim, "field 'circleRotate'", WSCircleRotate.class);
    target.openSuccess = finder.findRequiredViewAsType(source, R.id.iv_open_uccess, "field 'openSuccess'", ImageView.class);
    target.memberApps = finder.findRequiredViewAsType(source, R.id.member_apps, "field 'memberApps'", NoScrollGridView.class);
    target.orgApps = finder.findRequiredViewAsType(source, R.id.org_apps, "field 'orgApps'", NoScrollGridView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.openDoorName = finder.findRequiredViewAsType(source, R.id.open_door_name, "field 'openDoorName'", TextView.class);
    // The description names both the field and the method, so a missing view reports both uses;
    // castView then checks that the view is a RelativeLayout.
    View view = finder.findRequiredView(source, R.id.rl_refresh, "field 'rl_refresh' and method 'refreshScan'");
    target.rl_refresh = finder.castView(view, R.id.rl_refresh, "field 'rl_refresh'", RelativeLayout.class);
    rlRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        target.refreshScan();
      }
    });
    target.openDoorButton = finder.findRequiredViewAsType(source, R.id.open_door_button, "field 'openDoorButton'", TextView.class);
    // Bound as a plain View, so no cast is applied.
    target.appBar = finder.findRequiredView(source, R.id.app_bar_main, "field 'appBar'");
    view = finder.findRequiredView(source, R.id.tv_login, "method 'onClickLoginBtn'");
    tvLoginView = view;
    // Debounced like the refresh handler, so a rapid double tap calls onClickLoginBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        target.onClickLoginBtn();
      }
    });
  }

  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content_main = null;
    target.ll_main = null;
    target.rl_open_dialog = null;
    target.blurring_view = null;
    target.tv_anim_content = null;
    target.circleRotate = null;
    target.openSuccess = null;
    target.memberApps = null;
    target.orgApps = null;
    target.toolbar = null;
    target.openDoorName = null;
    target.rl_refresh = null;
    target.openDoorButton = null;
    target.appBar = null;

    // Each listener is removed before its view reference is dropped; the reverse order would
    // dereference null.
    rlRefreshView.setOnClickListener(null);
    rlRefreshView = null;

    tvLoginView.setOnClickListener(null);
    tvLoginView = null;

    this.target = null;
  }
}
