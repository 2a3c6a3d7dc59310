/*
 * Runs the first-launch guide: a pager of four full-screen images with a skip button, which then
 * sends the user to either the main screen or the login welcome screen. onCreate has to request
 * the no-title window feature before setContentView, so initData runs first; then the views, the
 * adapter and the page listener are set up. The skip button and the page images route through
 * flags in the app cache. A logged-in user goes to the main screen with the exit-login flag reset
 * to 0. On a first launch the user goes to the welcome screen and FIRST_OPEN_KEY is recorded as
 * "1". The page listener only restyles the skip button for the selected page.
 */
package io.talvilia.client.module.main.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.constant.CustomerConstants;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.util.activityUtil.MainUtil;
import io.talvilia.client.util.file.ACache;

import java.util.ArrayList;

public class GuidanceActivity extends AppCompatActivity {
    private ViewPager viewPager;
    private Button skip;
    private PagerAdapter mPagerAdapter;
    ArrayList<View> pageview;
    LinearLayout dot;
    /**
     * One guide page per drawable; the adapter's page count is this array's length, so adding a
     * drawable here adds a page to the pager.
     */
    private int[] resource = {R.drawable.guide_page1, R.drawable.guide_page2, R.drawable.guide_page3, R.drawable.guide_page4};
    /**
     * The optional "bundle" extra from the launching intent, forwarded to the welcome screen; it
     * may be null.
     */
    Bundle bundle;
    /**
     * The application-wide cache holding the first-open, exit-login and open-door flags that
     * decide where skip leads.
     */
    public ACache cache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData calls requestWindowFeature, which must happen before setContentView adds
        // content, so the order of these two lines matters.
        initData();
        setContentView(R.layout.main);
        MainUtil.setStatusBar(this, R.color.calendar_bg_color);
        initView();
        initAdapter();
        initPageChangeListener();

    }

    private void initData() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cache = CustomerApplication.getCache();
        bundle = getIntent().getBundleExtra("bundle");
    }

    private void initView(){
        skip= (Button) findViewById(R.id.skip);
        viewPager=(ViewPager)findViewById(R.id.viewPager);
        dot= (LinearLayout) findViewById(R.id.dot);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order. A logged-in user goes to the main screen. Otherwise a
                // first launch (flag not yet "1") goes to the welcome screen and sets the flag.
                // Otherwise the welcome screen opens only when the open-door flag is "1", and in
                // any other case the tap does nothing.
                if(MainUtil.isLoginStatus()){
                    ActivityManager.toMain(GuidanceActivity.this, "guidance");
                    cache.put(CustomerConstants.EXIT_LOGIN_KEY, String.valueOf(0));
                    finish();
                }else if(!"1".equals(cache.getAsString(CustomerConstants.FIRST_OPEN_KEY))){
                    ActivityManager.startEnterTheLoginActivity(GuidanceActivity.this,bundle);
                    CustomerApplication.setCurrentSpace(null);
                    CustomerApplication.setCurrentLocation(null);
                    finish();
                    // Recording the flag after finish() still takes effect, because finish only
                    // schedules the activity's teardown and the method keeps running.
                    cache.put(CustomerConstants.FIRST_OPEN_KEY, "1");
                }else if("1".equals(cache.getAsString(CustomerConstants.OPEN_DOOR_MAIN_KEY))){
                    ActivityManager.startEnterTheLoginActivity(GuidanceActivity.this,bundle);
                    CustomerApplication.setCurrentSpace(null);
                    CustomerApplication.setCurrentLocation(null);
                    finish();
                }

            }
        });

    }
    private void initAdapter(){
        mPagerAdapter=new PagerAdapter(){

            @Override
            public int getCount() {
                return resource.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its own ImageView, so a view belongs to a page exactly when
                // it is that object.
                return view == object;
            }
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView=new ImageView(GuidanceActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(resource[position]);
                ((ViewPager) container).addView(imageView, 0);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on a page uses a shorter form of the skip routing: after the
                        // logged-in check it relies on MainUtil.isFirstOpen and has no open-door
                        // fallback, so a returning user who is logged out stays on the guide.
                        if(MainUtil.isLoginStatus()){
                            ActivityManager.toMain(GuidanceActivity.this, "guidance");
                            cache.put(CustomerConstants.EXIT_LOGIN_KEY, String.valueOf(0));
                            finish();
                        }else if(MainUtil.isFirstOpen()){
                            ActivityManager.startEnterTheLoginActivity(GuidanceActivity.this,bundle);
                            CustomerApplication.setCurrentSpace(null);
                            CustomerApplication.setCurrentLocation(null);
                            finish();
                            cache.put(CustomerConstants.FIRST_OPEN_KEY, "1");
                        }
                    }
                });
                return imageView;
            }
        };
        viewPager.setAdapter(mPagerAdapter);
    }
    private void initPageChangeListener(){
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 gets the highlighted button style and pages 1 to 3 get the muted one; the
                // skip text is the same on all four pages.
                switch (position) {
                    case 0:
                        skip.setBackgroundResource(R.drawable.guidance_button);
                        skip.setTextColor(getResources().getColor(R.color.guidance_bule));
                        skip.setText(getResources().getText(R.string.guidance_skip));
                        break;
                    case 1:
                        skip.setBackgroundResource(R.drawable.guidance_button_non);
                        skip.setTextColor(getResources().getColor(R.color.guidance_non));
                        skip.setText(getResources().getText(R.string.guidance_skip));
                        break;
                    case 2:
                        skip.setBackgroundResource(R.drawable.guidance_button_non);
                        skip.setTextColor(getResources().getColor(R.color.guidance_non));
                        skip.setText(getResources().getText(R.string.guidance_skip));
                        break;
                    case 3:
                        skip.setBackgroundResource(R.drawable.guidance_button_non);
                        skip.setTextColor(getResources().getColor(R.color.guidance_non));
                        skip.setText(getResources().getText(R.string.guidance_skip));
                        break;
                    case 4:
                        skip.setBackgroundResource(R.drawable.guidance_button);
                        skip.setTextColor(getResources().getColor(R.color.guidance_bule));
                        skip.setText(getResources().getText(R.string.us));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
