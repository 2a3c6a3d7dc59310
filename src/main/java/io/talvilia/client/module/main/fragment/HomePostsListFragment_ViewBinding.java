/*
 * Binds the home posts fragment's layout views to its fields and sends taps on four views to one
 * click handler. The constructor looks up each required view in the source by id, casts it to the
 * field's type and stores it on the target. For each clickable view it also keeps the view in a
 * private field, so unbind() can remove the listener later. unbind() clears the target's fields
 * and listeners and then drops the target, so it can run only once for each binding.
 */
package io.talvilia.client.module.main.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.shizhefei.view.indicator.FixedIndicatorView;

import io.talvilia.client.R;

public class HomePostsListFragment_ViewBinding<T extends HomePostsListFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind() sets it to null, and that null is how a second
   * unbind() call is detected.
   */
  protected T target;

  /**
   * The view is held here only so unbind() can detach its listener after the target's field has
   * been nulled.
   */
  private View dynamicView;

  private View demandView;

  private View headImgView;

  private View shutDownView;

  public HomePostsListFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw when the id is absent or the view has another class.
    // The quoted text names the member in that error.
    target.placeholderLayout = finder.findRequiredViewAsType(source, R.id.placeholder_layout, "field 'placeholderLayout'", LinearLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager_fra, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = finder.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", FixedIndicatorView.class);
    // The view is fetched untyped first because it has two uses: it is cast into the field and it
    // gets the click listener. The description names both uses.
    view = finder.findRequiredView(source, R.id.dynamic, "field 'dynamic' and method 'releaseOnClick'");
    target.dynamic = finder.castView(view, R.id.dynamic, "field 'dynamic'", LinearLayout.class);
    dynamicView = view;
    // The dynamic, demand, head image and shut-down views all call releaseOnClick(), which tells
    // them apart by the tapped view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.releaseOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.demand, "field 'demand' and method 'releaseOnClick'");
    target.demand = finder.castView(view, R.id.demand, "field 'demand'", LinearLayout.class);
    demandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.releaseOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg' and method 'releaseOnClick'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'", ImageView.class);
    headImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.releaseOnClick(p0);
      }
    });
    target.headBg = finder.findRequiredViewAsType(source, R.id.head_bg, "field 'headBg'", RelativeLayout.class);
    target.rlRelease = finder.findRequiredViewAsType(source, R.id.rl_release, "field 'rlRelease'", RelativeLayout.class);
    // The shut-down view only gets the click listener, because the target has no field for it.
    // That is why only shutDownView keeps a reference to it.
    view = finder.findRequiredView(source, R.id.shut_down, "method 'releaseOnClick'");
    shutDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.releaseOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() finds the target already cleared and throws instead of touching views that
    // are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.placeholderLayout = null;
    target.mViewPager = null;
    target.mIndicator = null;
    target.dynamic = null;
    target.demand = null;
    target.headImg = null;
    target.headBg = null;
    target.rlRelease = null;

    // The listeners are removed as well as the fields being nulled, because each anonymous
    // listener holds the target fragment.
    dynamicView.setOnClickListener(null);
    dynamicView = null;
    demandView.setOnClickListener(null);
    demandView = null;
    headImgView.setOnClickListener(null);
    headImgView = null;
    shutDownView.setOnClickListener(null);
    shutDownView = null;

    // The target is cleared last, so the check at the top marks this binding as used only after
    // all cleanup has run.
    this.target = null;
  }
}
