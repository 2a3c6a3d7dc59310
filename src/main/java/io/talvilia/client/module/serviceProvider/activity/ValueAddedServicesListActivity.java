/*
 * Lists the user's custom-service tasks page by page in a RecyclerView with pull-to-refresh and
 * load-more. The page field holds the page to request. loadData fetches 20 tasks of type
 * "custom_service" for that page, and the result replaces mTasks on page 1 or is appended on later
 * pages. Launch, refresh and both events reset page to 1, while load-more increments it. Each row
 * shows a state, the latest note or update time, the first service type, the location and
 * attachment thumbnails. Tapping a row opens the task's detail fragment, and the add button opens
 * the form for a new task.
 */
package io.talvilia.client.module.serviceProvider.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import io.talvilia.client.R;
import io.talvilia.client.event.CreateTaskEvent;
import io.talvilia.client.event.RefreshEvent;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.base.BaseViewHolder;
import io.talvilia.client.base.AppConstants;
import io.talvilia.client.base.sliding.app.SwipeBackActivity;
import io.talvilia.client.utilnew.Utils;
import io.talvilia.client.util.ScreenUtil;
import io.talvilia.client.model.AttachmentModel;
import io.talvilia.client.model.TaskModel;
import io.talvilia.client.model.TasksModel;
import io.talvilia.client.module.Util.activity.FragmentContainerActivity;
import io.talvilia.client.module.serviceProvider.fragment.AddValueAddedServicesFragment;
import io.talvilia.client.module.serviceProvider.fragment.ValueAddedServicesFragment;
import io.talvilia.client.util.ImageUrlUtil;
import io.talvilia.client.util.PhotoDialogUtil;
import io.talvilia.client.utilnew.TimeUtils;
import io.talvilia.client.view.refreshlayout.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 增值服务列表
 */
public class ValueAddedServicesListActivity extends SwipeBackActivity {
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecylerView;
    @BindView(R.id.toolbar)
    RelativeLayout mToolBar;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    /**
     * The adapter reads this list directly, so it is changed in place and the adapter is notified
     * afterwards.
     */
    List<TaskModel> mTasks = new ArrayList<>();
    ValueAddedServicesAdapter mMyAdapter;
    /**
     * One-based page number read by loadData when it builds the request.
     */
    int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.value_added_services_list);
        ButterKnife.bind(this);
        initTitleAndBack(mToolBar, CustomerApplication.getResString(R.string.my_serve));

        initRecylerView();
        loadData(true);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        // Resetting to 1 before loading makes onNext clear mTasks instead of appending to it.
        page = 1;
        loadData(true);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEventMainThread(CreateTaskEvent event) {
        // A task added on AddValueAddedServicesFragment shows at the top of a fresh first page.
        page = 1;
        loadData(true);
    }

    private void initRecylerView() {
        refreshLayout.setNeedLoadMore(true);
        refreshLayout.setNeedRefreshing(true);
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                // Page 1 makes the result replace the current list rather than add to it.
                page = 1;
                loadData(false);
            }

            @Override
            public void onLoad() {
                refreshLayout.setLoading(true);
                // Incremented before the request, so it asks for the next page and onNext appends.
                // After a first page of 20, load-more requests page 2 and the list grows to at
                // most 40.
                page++;
                loadData(false);
            }
        });
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecylerView.setLayoutManager(mLinearLayoutManager);
        mMyAdapter = new ValueAddedServicesAdapter();
        mRecylerView.setAdapter(mMyAdapter);
    }

    @OnClick(R.id.btn_add_task)
    public void onAddTaskClicked(View view) {
        FragmentContainerActivity.startFragment(this, AddValueAddedServicesFragment.class);
    }

    final void loadData(boolean isSchedule) {
        showProgressDialog();

        Map<String, String> map = new HashMap<>();
        // Page size is fixed at 20 tasks per request.
        map.put("per_page", String.valueOf(20));
        map.put("page", String.valueOf(page));
        map.put("task_type", "custom_service");

        getTalviliaApi().getTasks(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TasksModel>() {
                    @Override
                    public void onCompleted() {
                        // Completion and error both clear the dialog and both spinners, so neither
                        // one stays on after a request ends.
                        dismissProgressDialog();
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);
                    }

                    @Override
                    public void onNext(TasksModel tasksModel) {
                        // Only page 1 discards earlier tasks; later pages are added after them.
                        if (page == 1)
                            mTasks.clear();
                        if (tasksModel != null && tasksModel.tasks != null) {
                            mTasks.addAll(tasksModel.tasks);
                        }

                        // The empty state depends on the accumulated list rather than the latest
                        // page, so an empty page 3 still shows the earlier rows. An empty list
                        // disables load-more and shows the placeholder.
                        if (mTasks != null && mTasks.size() > 0) {
                            if (refreshLayout != null)
                                refreshLayout.setNeedLoadMore(true);
                            showData(true);
                        } else {
                            if (refreshLayout != null)
                                refreshLayout.setNeedLoadMore(false);
                            showData(false);
                        }
                        mMyAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * true shows the list and hides the placeholder. false shows the no-data text and the
     * image.
     */
    final void showData(boolean isData) {
        if (isData) {
            mRecylerView.setVisibility(View.VISIBLE);
            rlNoData.setVisibility(View.GONE);
        } else {
            mRecylerView.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(R.string.no_data);
            ivNoData.setImageResource(R.drawable.no_schedule);
        }
    }

    public class ValueAddedServicesAdapter extends RecyclerView.Adapter<TaskViewHolder> {

        @Override
        public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_value_added_services, parent, false);
            return new TaskViewHolder(view);
        }

        @Override
        public void onBindViewHolder(TaskViewHolder holder, int position) {
            // Stores the task on the holder so the row click handler knows which task id to open.
            final TaskModel taskModel = mTasks.get(position);
            holder.model = taskModel;
            // Rows are recycled, so the default "submitted" state, colour and icon, and the hidden
            // note, are reset on every bind before the task's data can change them.
            holder.tvFirstNote.setVisibility(View.GONE);
            holder.state.setText(R.string.has_been_submitted);
            holder.state.setTextColor(getResources().getColor(R.color.text_color_orange_ff));
            holder.image.setImageResource(R.drawable.img_icon_has_been_submitted);

            // With a latest note, the note line shows "time: notes" only if the notes are
            // non-empty. The row switches to "completed" only when that note set the field "state"
            // to "completed", compared without case. Without a note, the line shows the updated
            // time followed by the repair_update text.
            if (taskModel.latest_note != null) {
                if (!TextUtils.isEmpty(taskModel.latest_note.generate_operation_notes)) {
                    holder.tvFirstNote.setText(TimeUtils.format(taskModel.latest_note.getCreated_at()) + ": " +
                            taskModel.latest_note.generate_operation_notes);
                    holder.tvFirstNote.setVisibility(View.VISIBLE);
                }
                if(!TextUtils.isEmpty(taskModel.latest_note.new_value) && !TextUtils.isEmpty(taskModel.latest_note.task_field)){
                    if("state".equalsIgnoreCase(taskModel.latest_note.task_field) &&
                            "completed".equalsIgnoreCase(taskModel.latest_note.new_value)){
                        holder.state.setText(R.string.has_been_completed);
                        holder.state.setTextColor(getResources().getColor(R.color.main_green));
                        holder.image.setImageResource(R.drawable.img_icon_has_been_completed);
                    }

                }
            } else {
                holder.tvFirstNote.setVisibility(View.VISIBLE);
                holder.tvFirstNote.setText(TimeUtils.format(taskModel.getUpdated_at()) + CustomerApplication.getResString(R.string.repair_update));
            }
            if (taskModel.custom_services != null && taskModel.custom_services.size() > 0)
                holder.customServices.setText(Utils.getResourceString(R.string.information_center_type, taskModel.custom_services.get(0)));
            holder.tvCreatedAt.setText(TimeUtils.format(taskModel.getCreated_at()));
            holder.title_text.setText(taskModel.subject);
            if (taskModel.location != null)
                holder.location_name.setText(taskModel.location.name);

            if (taskModel.hasAttachments()) {
                // Removing old thumbnails first keeps a recycled row from piling up images from
                // earlier tasks.
                holder.llAttachmentContainer.removeAllViews();
                if (taskModel.attachments.size() > 0) {
                    holder.llAttachmentContainer.setVisibility(View.VISIBLE);
                    for (AttachmentModel attachmentModel : taskModel.attachments) {
                        ImageView mImageView = getImageView(attachmentModel, holder.llAttachmentContainer);
                        holder.llAttachmentContainer.addView(mImageView);
                    }
                }
            } else {
                holder.llAttachmentContainer.setVisibility(View.GONE);
            }
        }

        private ImageView getImageView(final AttachmentModel attachmentModel, LinearLayout llAttachmentContainer) {
            // Inflating with the container as parent but not attaching gives
            // LinearLayout.LayoutParams, which the cast below relies on.
            final ImageView iv = (ImageView) LayoutInflater.from(ValueAddedServicesListActivity.this).inflate(R.layout.item_task_image, llAttachmentContainer, false);
            // Loads the small-size variant of the attachment URL, showing default_error while
            // loading and placeholder on failure.
            Glide.with(CustomerApplication.getContext())
                    .load(ImageUrlUtil.getImageUrl(attachmentModel.url, AppConstants.ImageSize.SMALL.getValue(), AppConstants.ImageSize.SMALL.getValue()))
                    .centerCrop().placeholder(R.drawable.default_error)
                    .error(R.drawable.placeholder).into(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PhotoDialogUtil.showPhotoDialog(ValueAddedServicesListActivity.this, attachmentModel, iv);
                }
            });
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv.getLayoutParams();
            // Adds a 10dp right margin to separate the thumbnails in the row.
            layoutParams.setMargins(0, 0, ScreenUtil.dp2px(ValueAddedServicesListActivity.this, 10.0F), 0);
            iv.setLayoutParams(layoutParams);
            return iv;
        }

        @Override
        public int getItemCount() {
            // Item count follows mTasks, so it is only correct after notifyDataSetChanged is
            // called following each change.
            return mTasks.size();
        }
    }

    class TaskViewHolder extends BaseViewHolder<TaskModel> implements View.OnClickListener {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.state)
        TextView state;
        @BindView(R.id.custom_services)
        TextView customServices;
        @BindView(R.id.title_text)
        TextView title_text;
        @BindView(R.id.location_name)
        TextView location_name;
        @BindView(R.id.ll_attachment_container)
        LinearLayout llAttachmentContainer;
        @BindView(R.id.tv_first_note)
        TextView tvFirstNote;
        @BindView(R.id.tv_created_at)
        TextView tvCreatedAt;
        TaskModel model;

        TaskViewHolder(View itemView) {
            super(itemView);
            // Binds the annotated row fields against this item view.
            butterknife.ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Bundle bundle = new Bundle();
            // Only the task id is passed, under the key "TAG_TASK_MODEL".
            bundle.putString("TAG_TASK_MODEL", model.id);
            FragmentContainerActivity.startFragment(ValueAddedServicesListActivity.this, ValueAddedServicesFragment.class, bundle);
        }
    }
}
