package io.talvilia.client.module.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding for MainNewActivity: its tab bar and its pager.
 */
public final class MainNewActivity_ViewBinder implements ViewBinder<MainNewActivity> {
  @Override public Unbinder bind(Finder finder, MainNewActivity target, Object source) {
    return new Unbinder() {
      private MainNewActivity bound = target;

      {
        bound.commonTabLayout = finder.findRequiredViewAsType(source, io.talvilia.client.R.id.commonTabLayout, "field 'commonTabLayout'", com.flyco.tablayout.CommonTabLayout.class);
        bound.viewPager = finder.findRequiredViewAsType(source, io.talvilia.client.R.id.viewPager, "field 'viewPager'", io.talvilia.client.view.NoScrollViewPager.class);
      }

      @Override public void unbind() {
        if (bound == null) throw new IllegalStateException("Bindings already cleared.");
        bound.commonTabLayout = null;
        bound.viewPager = null;
        bound = null;
      }
    };
  }
}
