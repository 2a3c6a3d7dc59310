/*
 * Connects five fields of ServiceProviderNewActivity to views in its layout and routes clicks on
 * the "more" subtitle to the activity's onClick. Each lookup is required, so a missing or mistyped
 * view stops binding with an exception. unbind clears the fields and the listener.
 */
package io.talvilia.client.module.serviceProvider.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import io.talvilia.client.R;
import io.talvilia.client.view.NoScrollListView;

public class ServiceProviderNewActivity_ViewBinding<T extends ServiceProviderNewActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from that view.
   */
  private View moreMoreServiceEcommendSubtitleView;

  public ServiceProviderNewActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.classification = finder.findRequiredViewAsType(source, R.id.classification, "field 'classification'", ViewPager.class);
    target.points = finder.findRequiredViewAsType(source, R.id.points, "field 'points'", LinearLayout.class);
    target.recommendList = finder.findRequiredViewAsType(source, R.id.recommend_list, "field 'recommendList'", NoScrollListView.class);
    target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = finder.findRequiredView(source, R.id.more_more_service_ecommend_subtitle, "method 'onClick'");
    moreMoreServiceEcommendSubtitleView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.classification = null;
    target.points = null;
    target.recommendList = null;
    target.scrollView = null;

    // Removing the listener drops the anonymous listener's reference to the activity before the
    // view reference is released.
    moreMoreServiceEcommendSubtitleView.setOnClickListener(null);
    moreMoreServiceEcommendSubtitleView = null;

    this.target = null;
  }
}
