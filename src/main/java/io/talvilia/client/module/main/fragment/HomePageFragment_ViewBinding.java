/*
 * Connects the home page layout to HomePageFragment. It looks up 23 views by id into the
 * fragment's fields and gives nine of them a click listener that calls the single onClick with the
 * tapped view. Six clickable views are also stored in fields, while the three more_ views are only
 * listened to. Each listener's view is kept in a private field, so unbind can remove the
 * listeners, clear every bound field and drop the target; after that, a second unbind throws.
 */
package io.talvilia.client.module.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.ymex.widget.banner.Banner;

import com.airbnb.lottie.LottieAnimationView;

import io.talvilia.client.R;
import io.talvilia.client.view.NoScrollGridView;
import io.talvilia.client.view.NoScrollListView;
import io.talvilia.client.view.ShadowLayout;
import io.talvilia.client.view.refreshlayout.RefreshLayout;

public class HomePageFragment_ViewBinding<T extends HomePageFragment> implements Unbinder {
  protected T target;

  /**
   * Each of these nine fields holds a view whose click listener unbind must remove; the fragment's
   * own fields are cleared separately.
   */
  private View locationNameClickView;

  private View linearLayoutClickView;

  private View headTextClickView;

  private View imgAttentionClickView;

  private View imgOpenClickView;

  private View notLoggedClickView;

  private View moreCommunityClickView;

  private View moreWonderfulActivitiesClickView;

  private View moreNewsInformationClickView;

  public HomePageFragment_ViewBinding(final T target, Finder finder, Object source) {
    // Runs during ButterKnife.bind, so every field below is set before the fragment's code after
    // bind reads it. A required id missing from the layout stops binding with the quoted
    // description.
    this.target = target;

    target.placeholderLayout = finder.findRequiredViewAsType(source, R.id.placeholder_layout, "field 'placeholderLayout'", LinearLayout.class);
    target.logo = finder.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.textLogo = finder.findRequiredViewAsType(source, R.id.text_logo, "field 'textLogo'", TextView.class);
    target.banner = finder.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.imagePlaceholder = finder.findRequiredViewAsType(source, R.id.image_placeholder, "field 'imagePlaceholder'", ImageView.class);
    target.memberApps = finder.findRequiredViewAsType(source, R.id.member_apps, "field 'memberApps'", NoScrollGridView.class);
    target.community = finder.findRequiredViewAsType(source, R.id.community, "field 'community'", RecyclerView.class);
    target.llWonderfulActivities = finder.findRequiredViewAsType(source, R.id.ll_wonderful_activities, "field 'llWonderfulActivities'", LinearLayout.class);
    target.wonderfulActivities = finder.findRequiredViewAsType(source, R.id.wonderful_activities, "field 'wonderfulActivities'", Banner.class);
    target.llNewsInformation = finder.findRequiredViewAsType(source, R.id.ll_news_information, "field 'llNewsInformation'", LinearLayout.class);
    target.newsInformation = finder.findRequiredViewAsType(source, R.id.news_information, "field 'newsInformation'", NoScrollListView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.joinDays = finder.findRequiredViewAsType(source, R.id.join_days, "field 'joinDays'", TextView.class);
    // Reused for each clickable view; each view is saved in its matching ClickView field before
    // the variable is reassigned, so no listener is lost for unbind.
    View view;
    view = finder.findRequiredView(source, R.id.location_name, "field 'locationName' and method 'onClick'");
    // castView only converts the view already found, so the field and the listener refer to the
    // same object.
    target.locationName = finder.castView(view, R.id.location_name, "field 'locationName'", TextView.class);
    locationNameClickView = view;
    // Every listener forwards to the same onClick, so that method must tell the cases apart by the
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.animation = finder.findRequiredViewAsType(source, R.id.animation, "field 'animation'", LottieAnimationView.class);
    target.shadowLayout = finder.findRequiredViewAsType(source, R.id.shadow_layout, "field 'shadowLayout'", ShadowLayout.class);
    // linearLayout, headText, imgAttention, imgOpen and notLogged follow the same find, cast,
    // store and listen steps as locationName.
    view = finder.findRequiredView(source, R.id.linear_layout, "field 'linearLayout' and method 'onClick'");
    target.linearLayout = finder.castView(view, R.id.linear_layout, "field 'linearLayout'", LinearLayout.class);
    linearLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.head_text, "field 'headText' and method 'onClick'");
    target.headText = finder.castView(view, R.id.head_text, "field 'headText'", TextView.class);
    headTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // state is bound for display only and gets no click listener.
    target.state = finder.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    view = finder.findRequiredView(source, R.id.img_attention, "field 'imgAttention' and method 'onClick'");
    target.imgAttention = finder.castView(view, R.id.img_attention, "field 'imgAttention'", ImageView.class);
    imgAttentionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_open, "field 'imgOpen' and method 'onClick'");
    target.imgOpen = finder.castView(view, R.id.img_open, "field 'imgOpen'", ImageView.class);
    imgOpenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.not_logged, "field 'notLogged' and method 'onClick'");
    target.notLogged = finder.castView(view, R.id.not_logged, "field 'notLogged'", RelativeLayout.class);
    notLoggedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The rlLogged field is bound to the view with id ll_join_days; the field name and the id
    // differ, so search by the id when changing the layout.
    target.rlLogged = finder.findRequiredViewAsType(source, R.id.ll_join_days, "field 'rlLogged'", LinearLayout.class);
    // The three more_ views have no field in the fragment; here they serve only as click sources.
    view = finder.findRequiredView(source, R.id.more_more_community, "method 'onClick'");
    moreCommunityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.more_wonderful_activities, "method 'onClick'");
    moreWonderfulActivitiesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last click source; unbind removes the nine listeners in the same order they were set.
    view = finder.findRequiredView(source, R.id.more_news_information, "method 'onClick'");
    moreNewsInformationClickView = view;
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
    // target is null only after an earlier unbind, so this check stops a double cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the fragment drop its references to the destroyed view tree.
    target.placeholderLayout = null;
    target.logo = null;
    target.textLogo = null;
    target.banner = null;
    target.imagePlaceholder = null;
    target.memberApps = null;
    target.community = null;
    target.llWonderfulActivities = null;
    target.wonderfulActivities = null;
    target.llNewsInformation = null;
    target.newsInformation = null;
    target.refreshLayout = null;
    target.joinDays = null;
    target.locationName = null;
    target.animation = null;
    target.shadowLayout = null;
    target.linearLayout = null;
    target.headText = null;
    target.state = null;
    target.imgAttention = null;
    target.imgOpen = null;
    target.notLogged = null;
    target.rlLogged = null;

    // Removing each listener stops the view from holding the anonymous listener, and through it
    // the target.
    locationNameClickView.setOnClickListener(null);
    locationNameClickView = null;
    linearLayoutClickView.setOnClickListener(null);
    linearLayoutClickView = null;
    headTextClickView.setOnClickListener(null);
    headTextClickView = null;
    imgAttentionClickView.setOnClickListener(null);
    imgAttentionClickView = null;
    imgOpenClickView.setOnClickListener(null);
    imgOpenClickView = null;
    notLoggedClickView.setOnClickListener(null);
    notLoggedClickView = null;
    moreCommunityClickView.setOnClickListener(null);
    moreCommunityClickView = null;
    moreWonderfulActivitiesClickView.setOnClickListener(null);
    moreWonderfulActivitiesClickView = null;
    moreNewsInformationClickView.setOnClickListener(null);
    moreNewsInformationClickView = null;

    // Cleared last; from here the binding is spent and any further unbind throws.
    this.target = null;
  }
}
