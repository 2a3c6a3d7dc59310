/*
 * Shows an enterprise-services screen built from two independently loaded parts: a paged grid of
 * service categories in a ViewPager with dot indicators, and a list of recommended service
 * providers inside a scroll view. onCreate installs adapters over empty lists and then starts both
 * network requests, whose results arrive on the main thread and fill those views. Tapping a
 * provider opens its detail fragment by id. Tapping a category, or the "more" link, opens the
 * provider list activity with that category or with null.
 */
package io.talvilia.client.module.serviceProvider.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.talvilia.client.R;
import io.talvilia.client.api.ApiService;
import io.talvilia.client.service.TalviliaApiServiceGenerator;
import io.talvilia.client.base.sliding.app.SwipeBackActivity;
import io.talvilia.client.model.CitiesModel;
import io.talvilia.client.model.ServiceProviderModel;
import io.talvilia.client.module.Util.activity.FragmentContainerActivity;
import io.talvilia.client.module.serviceProvider.adapter.ClassificationAdapter;
import io.talvilia.client.module.serviceProvider.adapter.ClassificationGridViewAdapter;
import io.talvilia.client.module.serviceProvider.adapter.ServiceProviderAdapter;
import io.talvilia.client.module.serviceProvider.fragment.ServiceProviderDetailFragment;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.util.ScreenUtil;
import io.talvilia.client.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/** 企业服务 */
public class ServiceProviderNewActivity extends SwipeBackActivity {

  @BindView(R.id.toolbar)
  RelativeLayout toolbar;
  @BindView(R.id.classification)
  ViewPager classification;
  @BindView(R.id.points)
  LinearLayout points;
  @BindView(R.id.recommend_list)
  NoScrollListView recommendList;
  @BindView(R.id.scrollView)
  ScrollView scrollView;

  /**
   * Holds the same list object as mServiceProviders, so getServiceProviders refills that list in
   * place and notifies rather than assigning a new list.
   */
  ServiceProviderAdapter adapter;
  private List<View> viewPagerList;
  List<ServiceProviderModel> mServiceProviders;
  /**
   * Number of categories on each grid page; initData uses it both to count pages and to tell each
   * page's adapter its slice.
   */
  private int mPageSize = 6;
  /**
   * One dot per page, where the dot index equals the ViewPager page index.
   */
  ImageView[] ivPoints;
  int totalPage;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.service_provider_new_activity);
    ButterKnife.bind(this);
    mServiceProviders = new ArrayList<>();
    viewPagerList = new ArrayList<>();
    // Gives the pager an adapter over an empty list until categories arrive; initData later
    // installs a new adapter over a newly built list.
    classification.setAdapter(new ClassificationAdapter(viewPagerList));
    adapter = new ServiceProviderAdapter(ServiceProviderNewActivity.this, mServiceProviders);
    recommendList.setAdapter(adapter);
    // The two requests run at the same time and may finish in either order; only the category
    // request shows a progress dialog.
    getServiceProviders();
    getServiceCategories();
    initToolbar();
    scrollView.smoothScrollTo(0, 20);
    recommendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle args = new Bundle();
        // position indexes mServiceProviders directly because it is the list the adapter displays;
        // the provider id goes to the detail fragment under "service_provider_id".
        args.putString("service_provider_id", mServiceProviders.get(position).id);
        FragmentContainerActivity.startFragment(ServiceProviderNewActivity.this, ServiceProviderDetailFragment.class, args);
      }
    });
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  private void initToolbar() {
    initTitleAndBack(toolbar, getResources().getString(R.string.enterprise_serve));
  }

  @SuppressWarnings("deprecation")
  final void initData(List<CitiesModel> categories) {
    // Multiplying by 1.0 forces floating division so a partial last page counts: 13 categories
    // with 6 per page gives ceil(2.17) = 3 pages, where integer division would give 2. Zero
    // categories gives 0 pages, so no grids and no dots.
    totalPage = (int) Math.ceil(1.0 * categories.size() / mPageSize);
    viewPagerList = new ArrayList<>();
    for (int i = 0; i < totalPage; i++) {
      final GridView gridView = (GridView) View.inflate(this, R.layout.classification_grid_view, null);
      // Every page receives the full category list plus its own page index; the adapter derives
      // that page's items from the index and the page size.
      gridView.setAdapter(new ClassificationGridViewAdapter(this, categories, i, mPageSize));
      gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // The item comes from this page's adapter, so it is the category shown on the tapped
          // cell rather than an index into the full list; null or non-CitiesModel items are
          // ignored.
          final Object item = gridView.getItemAtPosition(position);
          if (item != null && item instanceof CitiesModel) {
            ActivityManager.startServiceProviderListActivity(ServiceProviderNewActivity.this, (CitiesModel) item);
          }
        }
      });
      viewPagerList.add(gridView);
    }
    classification.setAdapter(new ClassificationAdapter(viewPagerList));

    // Every dot shares one params object, sized from the dp_6 dimension passed through
    // ScreenUtil.dip2px.
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ScreenUtil.dip2px(getResources().getDimension(R.dimen.dp_6)), ScreenUtil.dip2px(getResources().getDimension(R.dimen.dp_6)));
    ivPoints = new ImageView[totalPage];
    for (int i = 0; i < totalPage; i++) {
      ivPoints[i] = (ImageView) LayoutInflater.from(this).inflate(R.layout.item_pointer, null);
      if (i == 0) {//默认进入第一个选中
        ivPoints[i].setSelected(true);
      } else {
        ivPoints[i].setSelected(false);
      }
      ivPoints[i].setLayoutParams(params);
      // Dots are appended to the points container in page order, so child i matches page i.
      points.addView(ivPoints[i]);
    }
    classification.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        // Exactly the dot matching the newly selected page is selected, and all others are
        // cleared.
        for (int i = 0; i < totalPage; i++) {
          if (i == position) {
            ivPoints[i].setSelected(true);
          } else {
            ivPoints[i].setSelected(false);
          }
        }
      }
    });
  }

  private void getServiceCategories() {
    // The dialog is dismissed in both onCompleted and onError, so it does not stay on screen after
    // a failed request.
    showProgressDialog();
    TalviliaApiServiceGenerator.createRxService(ApiService.class)
        .getServiceCategories()
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<List<CitiesModel>>() {
          @Override
          public void onCompleted() {
            dismissProgressDialog();
          }

          @Override
          public void onError(Throwable e) {
            Log.e(TAG, "Error: " + e.getMessage());
            dismissProgressDialog();
          }

          @Override
          public void onNext(List<CitiesModel> categories) {
            // Each emitted category list rebuilds the pages and dots through initData.
            initData(categories);
          }
        });
  }

  private void getServiceProviders() {
    // Requests providers with empty strings and true as the filter arguments. Errors do nothing
    // here, so the list keeps whatever it showed before.
    TalviliaApiServiceGenerator.createRxService(ApiService.class).getServiceProviders("", true, "")
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<List<ServiceProviderModel>>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {

          }

          @Override
          public void onNext(List<ServiceProviderModel> serviceProviderModels) {
            // Clearing and refilling the same list keeps the adapter's reference valid before it
            // is notified.
            mServiceProviders.clear();
            mServiceProviders.addAll(serviceProviderModels);
            adapter.notifyDataSetChanged();
          }
        });
  }

  /** 更多企业服务 */
  @OnClick(R.id.more_more_service_ecommend_subtitle)
  public void onClick() {
    // Passing null opens the provider list with no category chosen.
    ActivityManager.startServiceProviderListActivity(this, null);
  }
}
