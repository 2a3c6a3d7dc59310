package io.talvilia.client.module.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.ifttt.sparklemotion.SparkleMotion;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;
import io.talvilia.client.module.main.fragment.GuidePageFragment;
import io.talvilia.client.module.main.fragment.GuidePageFragment3;

/**
 * First-run guide: four pages in a ViewPager. The third is the animated GuidePageFragment3; the
 * last page's button sets the "for_first_time" flag and leads to sign-in (or to main for guests).
 */
public class GuidePageActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_page_activity);
        transparentStatusBar(null);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The animations of GuidePageFragment3 are registered on this SparkleMotion when its view is
        // created, so it is attached to the pager before the adapter is set.
        final SparkleMotion sparkleMotion = SparkleMotion.with(viewPager);
        final Fragment[] pages = {new GuidePageFragment(0), new GuidePageFragment(1),
                new GuidePageFragment3(sparkleMotion), new GuidePageFragment(3)};
        viewPager.setOffscreenPageLimit(pages.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
    }
}
