/*
 * Post list screen, built lazily. onCreateViewLazy inflates the layout, binds the views and sets
 * up a tab indicator over a ViewPager of post pages. It shows the publish entry only to a
 * logged-in user. That entry opens a release panel with dynamic and demand choices, and each
 * choice closes the panel and opens PublishPostFragment with its category. The fragment listens on
 * EventBus from onCreate to onDestroy, and point notifications pass through a Handler that shows
 * their text as a toast.
 */
package io.talvilia.client.module.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;

import io.talvilia.client.R;
import io.talvilia.client.base.LazyFragment;
import io.talvilia.client.event.RefreshNotificationsEvent;
import io.talvilia.client.event.ScanEvent;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.UserModelInIf;
import io.talvilia.client.module.Util.activity.FragmentContainerActivity;
import io.talvilia.client.module.posts.fragment.PublishPostFragment;
import io.talvilia.client.util.Tips;
import io.talvilia.client.utilnew.AnimatorUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 广场列表Fragment
 */
public class HomePostsListFragment extends LazyFragment {


    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.head_bg)
    RelativeLayout headBg;
    @BindView(R.id.dynamic)
    LinearLayout dynamic;
    @BindView(R.id.demand)
    LinearLayout demand;
    @BindView(R.id.rl_release)
    RelativeLayout rlRelease;
    @BindView(R.id.placeholder_layout)
    LinearLayout placeholderLayout;
    @BindView(R.id.view_pager_fra)
    ViewPager mViewPager;
    @BindView(R.id.indicator)
    FixedIndicatorView mIndicator;

    private IndicatorViewPager mIndicatorViewPager;


    /**
     * isLazyLoad is only stored in the arguments under intent_boolean_lazyLoad; nothing in this
     * class reads it.
     */
    public static HomePostsListFragment newInstance(boolean isLazyLoad) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_boolean_lazyLoad", isLazyLoad);
        HomePostsListFragment fragment = new HomePostsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.community_fragment);
        ButterKnife.bind(this, getContentView());
        // The result of transparentStatusBar decides whether the placeholder layout is shown or
        // set to GONE.
        if (transparentStatusBar(null)) {
            placeholderLayout.setVisibility(View.VISIBLE);
        } else {
            placeholderLayout.setVisibility(View.GONE);
        }

        initView();
        UserModelInIf user = UserManager.getUserObject();
        // The publish entry is shown only when a stored user object has a non-null user field;
        // otherwise it is GONE.
        if (user != null && user.user != null) {
            headImg.setVisibility(View.VISIBLE);
        } else {
            headImg.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration runs from onCreate to onDestroy, which is longer than the lazily created
        // view lives.
        EventBus.getDefault().register(this);
        transparentStatusBar(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void initToolbar() {

    }

    public void initView() {
        PostAdapter mAdapter = new PostAdapter(getChildFragmentManager());
        // The tab underline uses main_green with size 4 passed to ColorBar.
        mIndicator.setScrollBar(new ColorBar(getContext(), getResources().getColor(R.color.main_green), 4));
        mIndicator.setSplitMethod(1);
        mIndicatorViewPager = new IndicatorViewPager(mIndicator, mViewPager);
        // Keeps one page on each side of the current one alive in the pager.
        mIndicatorViewPager.setPageOffscreenLimit(1);
        mIndicatorViewPager.setAdapter(mAdapter);
    }


    @OnClick({R.id.dynamic, R.id.demand, R.id.head_img, R.id.shut_down})
    public void releaseOnClick(View view) {
        switch (view.getId()) {
            case R.id.shut_down:
                // shut_down, dynamic and demand all run the same close animation over the panel
                // views and the publish entry.
                AnimatorUtils.closeAnimationAp_bg(dynamic, demand,
                        headBg, rlRelease, headImg);
                break;
            case R.id.head_img:
                // Opening shows the panel views and hides the publish entry before the open
                // animation starts, so the animation runs on visible views.
                rlRelease.setVisibility(View.VISIBLE);
                headImg.setVisibility(View.GONE);
                dynamic.setVisibility(View.VISIBLE);
                demand.setVisibility(View.VISIBLE);
                headBg.setVisibility(View.VISIBLE);
                AnimatorUtils.openAnimationAp_bg(getContext(), dynamic,
                        demand, headBg);
                break;
            case R.id.dynamic:
                AnimatorUtils.closeAnimationAp_bg(dynamic, demand,
                        headBg, rlRelease, headImg);
                Bundle bundle = new Bundle();
                // PublishPostFragment receives category normal here and demand in the next case.
                bundle.putString("category", "normal");
                FragmentContainerActivity.startFragment(getActivity(), PublishPostFragment.class, bundle);
                break;
            case R.id.demand:
                AnimatorUtils.closeAnimationAp_bg(dynamic, demand,
                        headBg, rlRelease, headImg);
                bundle = new Bundle();
                bundle.putString("category", "demand");
                FragmentContainerActivity.startFragment(getActivity(), PublishPostFragment.class, bundle);
                break;
        }
    }


    @Subscribe
    public void scanEvent(ScanEvent scanEvent) {

    }

    @Subscribe
    public void onEventMainThread(RefreshNotificationsEvent event) {
        // Only events whose message type equals point, ignoring case, go on; getMessageType must
        // not return null here.
        if (event.getMessageType().equalsIgnoreCase("point")) {
            // @Subscribe with no thread mode delivers on the posting thread, so the event is
            // passed to the handler and reaches the thread that created the handler.
            Message message = new Message();
            message.what = 1;
            message.obj = event;
            handler.sendMessage(message);
        }
    }

    /**
     * The event data is read as JSON into a PointMessage, and only its message field is shown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (msg.obj instanceof RefreshNotificationsEvent) {
                        RefreshNotificationsEvent mCentrifugoMessageEvent = (RefreshNotificationsEvent) msg.obj;
                        Gson gson = new Gson();
                        // getData must hold JSON for a PointMessage; any field missing from the
                        // JSON stays null.
                        PointMessage entity = gson.fromJson(mCentrifugoMessageEvent.getMessage().getData(), PointMessage.class);
                        Tips.showShort(getActivity(), entity.message);
                    }
                    break;
            }
        }
    };

    /**
     * Holds the point notification body; Gson fills its fields by name from the JSON even though
     * the constructor is private.
     */
    class PointMessage {

        public String action;
        public String message;
        public String point;

        private PointMessage() {
        }
    }
}
