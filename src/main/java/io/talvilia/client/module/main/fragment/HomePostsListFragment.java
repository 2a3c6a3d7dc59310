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
import com.shizhefei.view.indicator.a.a_2;
import com.shizhefei.view.indicator.f_2;

import io.talvilia.client.R;
import io.talvilia.client.b.CentrifugoMessageEvent;
import io.talvilia.client.b.ScanEvent;
import io.talvilia.client.base.LazyFragment;
import io.talvilia.client.e.UserManager;
import io.talvilia.client.h.AnimationUtils;
import io.talvilia.client.model.UserModelInIf;
import io.talvilia.client.module.Util.activity.FragmentContainerActivity;
import io.talvilia.client.module.posts.fragment.PublishPostFragment;
import io.talvilia.client.util.Tips;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 广场列表Fragment
 */
public class HomePostsListFragment extends LazyFragment {


    @BindView
    ImageView headImg;
    @BindView
    RelativeLayout headBg;
    @BindView
    LinearLayout dynamic;
    @BindView
    LinearLayout demand;
    @BindView
    RelativeLayout rlRelease;
    @BindView
    LinearLayout placeholderLayout;
    @BindView
    ViewPager mViewPager;
    @BindView
    FixedIndicatorView mIndicator;

    private f_2 mIndicatorViewPager;


    /**
     * The "intent_boolean_lazyLoad" argument is set only here. The key string must match wherever
     * it is read.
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
        // The layout must be set before binding, because the views are bound from
        // getContentView().
        setContentView(R.layout.community_fragment);
        ButterKnife.bind(this, getContentView());
        // The placeholder is shown only when transparentStatusBar returns true.
        boolean isTrue = transparentStatusBar(null);
        if (isTrue) {
            placeholderLayout.setVisibility(View.VISIBLE);
        } else {
            placeholderLayout.setVisibility(View.GONE);
        }

        initView();
        // The head image, which opens the release menu, shows only for a stored user with a
        // non-null user field.
        UserModelInIf umii = UserManager.getUser();
        if (umii != null && umii.user != null) {
            headImg.setVisibility(View.VISIBLE);
        } else {
            headImg.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.a().a(this);
        transparentStatusBar(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.a().b(this);
    }


    @Override
    public void initToolbar() {

    }

    public void initView() {
        PostAdapter mAdapter = new PostAdapter(getActivity().getSupportFragmentManager());
        mIndicator.setScrollBar(new a_2(getContext(), getResources().getColor(R.color.main_green), 4));
        mIndicator.setSplitMethod(1);
        mIndicatorViewPager = new f_2(mIndicator, mViewPager);
        mIndicatorViewPager.a(1);
        mIndicatorViewPager.a(mAdapter);
    }


    @OnClick
    public void releaseOnClick(View view) {
        switch (view.getId()) {
            case R.id.shut_down:
                AnimationUtils.closeReleaseMenu(dynamic, demand,
                        headBg, rlRelease, headImg);
                break;
            case R.id.head_img:
                // The container and buttons are made visible before openReleaseMenu animates them.
                // The head image stays hidden while the menu is open.
                rlRelease.setVisibility(View.VISIBLE);
                headImg.setVisibility(View.GONE);
                dynamic.setVisibility(View.VISIBLE);
                demand.setVisibility(View.VISIBLE);
                headBg.setVisibility(View.VISIBLE);
                AnimationUtils.openReleaseMenu(getContext(), dynamic,
                        demand, headBg);
                break;
            // Both publish choices close the menu first, then open PublishPostFragment with
            // category "normal" or "demand".
            case R.id.dynamic:
                AnimationUtils.closeReleaseMenu(dynamic, demand,
                        headBg, rlRelease, headImg);
                Bundle bundle = new Bundle();
                bundle.putString("category", "normal");
                FragmentContainerActivity.startFragment(getActivity(), PublishPostFragment.class, bundle);
                break;
            case R.id.demand:
                AnimationUtils.closeReleaseMenu(dynamic, demand,
                        headBg, rlRelease, headImg);
                // bundle was declared in the dynamic case. Cases share one scope, so it must be
                // assigned here before use.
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
    public void onEventMainThread(CentrifugoMessageEvent event) {
        // Only "point" events, matched ignoring case, are handled. They go to the handler as what
        // = 1.
        if (event.getType().equalsIgnoreCase("point")) {
            Message message = new Message();
            message.what = 1;
            message.obj = event;
            handler.sendMessage(message);
        }
    }

    /**
     * The event data is read as JSON into mMessage, and only its message field is shown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (msg.obj instanceof CentrifugoMessageEvent) {
                        CentrifugoMessageEvent mCentrifugoMessageEvent = (CentrifugoMessageEvent) msg.obj;
                        Gson gson = new Gson();
                        mMessage entity = gson.fromJson(mCentrifugoMessageEvent.getMessage().getData(), mMessage.class);
                        Tips.showShort(getActivity(), entity.message);
                    }
                    break;
            }
        }
    };

    /**
     * Field names must match the JSON keys that Gson fills by name.
     */
    class mMessage {

        public String action;
        public String message;
        public String point;

        private mMessage() {
        }
    }
}
