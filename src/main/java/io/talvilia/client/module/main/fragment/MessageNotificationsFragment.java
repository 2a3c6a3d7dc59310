/*
 * Shows the user's received notifications and keeps the list and the unread count in step with the
 * server. Every load goes through getReceived, which fetches page 1 with the current status
 * filter, replaces the shared notifications list, redraws and posts the unread count. Loads happen
 * on each lazy resume, on pull to refresh, after any successful change sent by update, and on a
 * channel message event. EventBus registration spans onCreate to onDestroy, so events may arrive
 * while no view is bound.
 */
package io.talvilia.client.module.main.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.base.LazyFragment;
import io.talvilia.client.event.RefreshNotificationsEvent;
import io.talvilia.client.event.UnreadCountEvent;
import io.talvilia.client.model.MessageNotificationsModel;
import io.talvilia.client.model.SpacesModel;
import io.talvilia.client.util.ErrorUtil;
import io.talvilia.client.view.StickyScrollView;
import io.talvilia.client.view.popwindow.MessageNotificationsMorePopup;
import io.talvilia.client.view.refreshlayout.RefreshLayout;
import io.talvilia.client.view.wraprecyclerview.WrapRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Messages tab: lists the received system notifications (pull to refresh; a new one pushed on
 * the user's channel reloads them); a tap marks one read; "more" filters them (all or unread) or
 * marks all read or deletes the read ones.
 */
public class MessageNotificationsFragment extends LazyFragment {

    LinearLayout llTitle;
    WrapRecyclerView recyclerview;
    LinearLayout placeholderLayout;
    RefreshLayout refreshLayout;
    StickyScrollView mScrollView;
    TextView titleSpaceName;
    TextView load;

    /**
     * Shared by getReceived, which replaces its contents, and NotificationAdapter, which reads it;
     * both run on the main thread, where Retrofit delivers callbacks on Android.
     */
    private final List<MessageNotificationsModel.NotificationModel> notifications = new ArrayList<>();
    /**
     * The filter sent with each load: "" for all, "unread" for unread only; set from the more
     * menu.
     */
    private String status = "";

    public static MessageNotificationsFragment newInstance(boolean lazyLoad) {
        Bundle args = new Bundle();
        args.putBoolean("intent_boolean_lazyLoad", lazyLoad);
        MessageNotificationsFragment fragment = new MessageNotificationsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate means events can arrive before onCreateViewLazy has bound the
        // views; onEventMainThread checks refreshLayout for that.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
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
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(new NotificationAdapter());
        // Only the first page is ever requested, so load-more is turned off.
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
        // Always page 1, so the list holds only what the first page returns.
        params.put("page", "1");
        params.put("status", status);
        getTalviliaApi().getReceived(params).enqueue(new Callback<MessageNotificationsModel>() {
            @Override
            public void onResponse(Call<MessageNotificationsModel> call, Response<MessageNotificationsModel> response) {
                // A null refreshLayout means the views aren't bound, so the response is dropped
                // without touching them.
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                load.setVisibility(View.GONE);
                // On an error the old list stays shown and no unread count is posted.
                if (!response.isSuccessful() || response.body() == null) {
                    ErrorUtil.handleError(getActivity(), response);
                    return;
                }
                // The list is replaced, not appended; a null system_notifications leaves it empty
                // and shows the no_notifications text.
                notifications.clear();
                if (response.body().system_notifications != null) {
                    notifications.addAll(response.body().system_notifications);
                }
                recyclerview.getAdapter().notifyDataSetChanged();
                if (notifications.isEmpty()) {
                    load.setVisibility(View.VISIBLE);
                    load.setText(R.string.no_notifications);
                }
                // Posted after each successful load so UnreadCountEvent subscribers get the
                // server's current unread count.
                EventBus.getDefault().post(new UnreadCountEvent(response.body().unread_count));
            }

            @Override
            public void onFailure(Call<MessageNotificationsModel> call, Throwable t) {
                // On a network failure only the spinner stops; the list and the empty text keep
                // their state.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    public void onMoreClick() {
        // A LinkedHashMap keeps the menu in insertion order and maps each shown label to its
        // action; the popup reports the label, which is then looked up to get the value.
        final Map<String, String> map = new LinkedHashMap<>();
        map.put(CustomerApplication.getResString(R.string.look_all), "");
        map.put(CustomerApplication.getResString(R.string.only_look_unread), "unread");
        map.put(CustomerApplication.getResString(R.string.mark_all_read), "mark_all_read");
        map.put(CustomerApplication.getResString(R.string.delete_all_read), "delete_all_read");
        MessageNotificationsMorePopup popup = new MessageNotificationsMorePopup(getActivity(), map,
                (int) getResources().getDimension(R.dimen.dp_106) * 2);
        popup.setOnItemClickListener(new MessageNotificationsMorePopup.OnItemClickListener() {
            @Override
            public void onClick(int position, String string) {
                String value = map.get(string);
                if ("mark_all_read".equals(value)) {
                    update(getTalviliaApi().putMarkAllAsRead());
                } else if ("delete_all_read".equals(value)) {
                    update(getTalviliaApi().deleteAllRead());
                } else {
                    // Choosing look_all sets "" and only_look_unread sets "unread"; either way the
                    // list reloads with the new filter.
                    status = value;
                    getReceived();
                }
            }
        });
        popup.showLocation(llTitle);
    }

    /**
     * Sends a change (mark read, delete read) and then reloads the list and the unread count.
     */
    private void update(Call<MessageNotificationsModel> call) {
        call.enqueue(new Callback<MessageNotificationsModel>() {
            @Override
            public void onResponse(Call<MessageNotificationsModel> call, Response<MessageNotificationsModel> response) {
                // Only a successful change triggers a reload, which also refreshes the unread
                // count; a failed change leaves the list as it was.
                if (response.isSuccessful()) {
                    getReceived();
                } else {
                    ErrorUtil.handleError(getActivity(), response);
                }
            }

            @Override
            public void onFailure(Call<MessageNotificationsModel> call, Throwable t) {
            }
        });
    }

    /**
     * A message on the user's own channel is a new notification.
     */
    @Subscribe
    public void onEventMainThread(RefreshNotificationsEvent event) {
        // Only "channel" messages count, matched in any letter case; events arriving while no view
        // is bound are ignored.
        if ("channel".equalsIgnoreCase(event.getMessageType()) && refreshLayout != null) {
            getReceived();
        }
    }

    /**
     * Reads the fragment's notifications list directly, so every change to that list must be
     * followed by notifyDataSetChanged.
     */
    class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_notification, parent, false);
            // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract; the
            // row's views are looked up again on each bind.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final MessageNotificationsModel.NotificationModel notification = notifications.get(position);
            TextView title = (TextView) holder.itemView.findViewById(R.id.tv_title);
            title.setText(notification.title);
            // The typeface is set on every bind, so a recycled row never keeps the bold of a
            // previous item.
            title.setTypeface(null, notification.read ? Typeface.NORMAL : Typeface.BOLD);
            ((TextView) holder.itemView.findViewById(R.id.tv_content)).setText(notification.content);
            ((TextView) holder.itemView.findViewById(R.id.tv_time)).setText(notification.created_at);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a read item does nothing; an unread one is marked on the server, and
                    // its title turns normal only after the reload that follows.
                    if (!notification.read) {
                        update(getTalviliaApi().putMarkAsRead(notification.id));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return notifications.size();
        }
    }
}
