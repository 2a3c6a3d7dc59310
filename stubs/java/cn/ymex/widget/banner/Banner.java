// Stand-in for the ymex banner library, which no registry serves: a ViewPager with one page per
// data item, each page made by the CreateViewCallBack (an AppCompatImageView if none), filled by
// the BindViewCallBack and reporting taps to the OnClickBannerListener.
package cn.ymex.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.ymex.widget.banner.callback.BindViewCallBack;
import cn.ymex.widget.banner.callback.CreateViewCallBack;
import cn.ymex.widget.banner.callback.OnClickBannerListener;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final ViewPager viewPager;
    private final List<Object> data = new ArrayList<>();
    private CreateViewCallBack createViewCallBack;
    private BindViewCallBack bindViewCallBack;
    private OnClickBannerListener onClickBannerListener;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = createPage(container);
                bindPage(page, position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public Banner createView(CreateViewCallBack createViewCallBack) {
        this.createViewCallBack = createViewCallBack;
        return this;
    }

    public Banner bindView(BindViewCallBack bindViewCallBack) {
        this.bindViewCallBack = bindViewCallBack;
        return this;
    }

    public Banner setOnClickBannerListener(OnClickBannerListener onClickBannerListener) {
        this.onClickBannerListener = onClickBannerListener;
        return this;
    }

    /** Shows one page per item of data, from the first. */
    public void execute(List<?> data) {
        this.data.clear();
        this.data.addAll(data);
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
    }

    public ViewPager getPageView() {
        return viewPager;
    }

    private View createPage(ViewGroup container) {
        if (createViewCallBack != null) {
            return createViewCallBack.createView(getContext(), container, 0);
        }
        AppCompatImageView imageView = new AppCompatImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @SuppressWarnings("unchecked")
    private void bindPage(final View page, final int position) {
        final Object item = data.get(position);
        if (bindViewCallBack != null) {
            bindViewCallBack.bindView(page, item, position);
        }
        page.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBannerListener != null) {
                    onClickBannerListener.onClickBanner(page, item, position);
                }
            }
        });
    }
}
