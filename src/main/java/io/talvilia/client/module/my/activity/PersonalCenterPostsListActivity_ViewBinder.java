package io.talvilia.client.module.my.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding for PersonalCenterPostsListActivity: its list, title bar and refresh layout.
 */
public final class PersonalCenterPostsListActivity_ViewBinder implements ViewBinder<PersonalCenterPostsListActivity> {
  @Override public Unbinder bind(Finder finder, PersonalCenterPostsListActivity target, Object source) {
    return new Unbinder() {
      private PersonalCenterPostsListActivity bound = target;

      {
        bound.list = finder.findRequiredViewAsType(source, io.talvilia.client.R.id.list, "field 'list'", android.widget.ListView.class);
        bound.toolbar = finder.findRequiredViewAsType(source, io.talvilia.client.R.id.toolbar, "field 'toolbar'", android.widget.RelativeLayout.class);
        bound.refreshLayout = finder.findRequiredViewAsType(source, io.talvilia.client.R.id.refresh_layout, "field 'refreshLayout'", io.talvilia.client.view.refreshlayout.RefreshLayout.class);
      }

      @Override public void unbind() {
        if (bound == null) throw new IllegalStateException("Bindings already cleared.");
        bound.list = null;
        bound.toolbar = null;
        bound.refreshLayout = null;
        bound = null;
      }
    };
  }
}
