package io.talvilia.client.module.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.base.LazyFragment;
import io.talvilia.client.event.UnreadCountEvent;
import io.talvilia.client.model.MessageNotificationsModel;
import io.talvilia.client.model.SpacesModel;
import io.talvilia.client.util.ErrorUtil;
import io.talvilia.client.view.StickyScrollView;
import io.talvilia.client.view.refreshlayout.RefreshLayout;
import io.talvilia.client.view.wraprecyclerview.WrapRecyclerView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Messages tab: loads the received system notifications (pull to refresh); "more" marks them
 * all as read.
 */
public class MessageNotificationsFragment extends LazyFragment {

    LinearLayout llTitle;
    WrapRecyclerView recyclerview;
    LinearLayout placeholderLayout;
    RefreshLayout refreshLayout;
    StickyScrollView mScrollView;
    TextView titleSpaceName;
    TextView load;

    public static MessageNotificationsFragment newInstance(boolean lazyLoad) {
        Bundle args = new Bundle();
        args.putBoolean("intent_boolean_lazyLoad", lazyLoad);
        MessageNotificationsFragment fragment = new MessageNotificationsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.message_notifications_fragment);
        ButterKnife.bind(this, getContentView());
        placeholderLayout.setVisibility(transparentStatusBar(null) ? View.VISIBLE : View.GONE);
        SpacesModel space = CustomerApplication.getCurrentSpace();
        if (space != null) {
            titleSpaceName.setText(space.name);
        }
        refreshLayout.setNeedLoadMore(false);
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getReceived();
            }
        });
    }

    @Override
    public void onResumeLazy() {
        super.onResumeLazy();
        getReceived();
    }

    private void getReceived() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        getTalviliaApi().getReceived(params).enqueue(new Callback<MessageNotificationsModel>() {
            @Override
            public void onResponse(Call<MessageNotificationsModel> call, Response<MessageNotificationsModel> response) {
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                load.setVisibility(View.GONE);
                if (!response.isSuccessful()) {
                    ErrorUtil.handleError(getActivity(), response);
                }
            }

            @Override
            public void onFailure(Call<MessageNotificationsModel> call, Throwable t) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    public void onMoreClick() {
        getTalviliaApi().putMarkAllAsRead().enqueue(new Callback<MessageNotificationsModel>() {
            @Override
            public void onResponse(Call<MessageNotificationsModel> call, Response<MessageNotificationsModel> response) {
                if (response.isSuccessful()) {
                    EventBus.getDefault().post(new UnreadCountEvent(0));
                    getReceived();
                }
            }

            @Override
            public void onFailure(Call<MessageNotificationsModel> call, Throwable t) {
            }
        });
    }
}
