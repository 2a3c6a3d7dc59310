/*
 * Fills the list, toolbar and refreshLayout fields of a PersonalCenterPostsListActivity from the
 * given source when constructed, and nulls them again on unbind. It keeps the target so unbind
 * knows what to clear. Once unbind has run, target is null and a further unbind throws.
 */
package io.talvilia.client.module.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import io.talvilia.client.R;
import io.talvilia.client.base.sliding.app.SwipeBackActivity;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.model.PostModel;
import io.talvilia.client.module.my.adapter.PersonalCenterPostsAdapter;
import io.talvilia.client.view.refreshlayout.RefreshLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Binds the views and click methods of PersonalCenterPostsListActivity (generated style).
 */
public class PersonalCenterPostsListActivity_ViewBinding<T extends PersonalCenterPostsListActivity> implements Unbinder {
  protected T target;

  public PersonalCenterPostsListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;
    // findRequiredViewAsType fails, naming the quoted field, when the id is missing from the
    // source or the view has another type.
    target.list = finder.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.list = null;
    target.toolbar = null;
    target.refreshLayout = null;
    // Dropping the reference is what marks the binding as cleared for the check above.
    this.target = null;
  }
}
