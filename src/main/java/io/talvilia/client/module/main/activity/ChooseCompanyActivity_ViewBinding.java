/*
 * Fills ChooseCompanyActivity's member spaces list and toolbar from the source view, and nulls
 * both again on unbind; it sets no click listeners.
 */
package io.talvilia.client.module.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.HomeModel;
import io.talvilia.client.model.OrganizationModel;
import io.talvilia.client.module.main.adapter.ChooseCompanyAdapter;
import io.talvilia.client.view.NoScrollListView;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds the views and click methods of ChooseCompanyActivity (generated style).
 */
public class ChooseCompanyActivity_ViewBinding<T extends ChooseCompanyActivity> implements Unbinder {
  /**
   * Held only until unbind; a null here marks the binding as already cleared.
   */
  protected T target;

  public ChooseCompanyActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;
    // Both lookups are required: a missing id or a view of another type makes them throw at bind
    // time.
    target.mMembersSpaces = finder.findRequiredViewAsType(source, R.id.m_members_spaces, "field 'mMembersSpaces'", NoScrollListView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws instead of nulling the fields of an activity that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mMembersSpaces = null;
    target.toolbar = null;
    this.target = null;
  }
}
