package io.talvilia.client.module.serviceProvider.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import e.d_2;
import e.u;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.base.CustomerBaseFragment;
import io.talvilia.client.e.Navigator;
import io.talvilia.client.h.ResourceFormatter;
import io.talvilia.client.h.DateUtils2;
import io.talvilia.client.h.DensityUtil;
import io.talvilia.client.model.AddedServiceDetailModel;
import io.talvilia.client.model.AttachmentModel;
import io.talvilia.client.model.NoteModel;
import io.talvilia.client.model.TaskModel;
import io.talvilia.client.util.ErrorUtil;

/**
 * Detail screen for one value-added service task. The header is filled from the task and its notes
 * are listed below as a timeline. The task is fetched by id each time the view is created, and
 * nothing task-specific shows until the callback sets task.
 */
public class ValueAddedServicesFragment extends CustomerBaseFragment {

    final String TAG = getClass().getSimpleName();
    public static final String TAG_TASK_MODEL = "TAG_TASK_MODEL";

    public TaskModel task;
    @BindView
    RelativeLayout mToolbar;
    @BindView
    ListView list_details;
    @BindView
    ImageView image;
    @BindView
    TextView state;
    @BindView
    LinearLayout llAttachmentContainer;
    @BindView
    TextView customServices;
    @BindView
    TextView tv_created_at;
    @BindView
    TextView title_details;
    @BindView
    TextView tv_first_note;
    public TaskNoteListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout_* attributes on the XML root are not applied.
        View contextView = inflater.inflate(R.layout.value_added_services_details, null);
        ButterKnife.bind(this, contextView);
        // The extra under TAG_TASK_MODEL is read as a task id String, not a TaskModel. Any other
        // type stored under that key fails this cast.
        String taskId = (String) optExtra(TAG_TASK_MODEL);
        // The adapter is attached before loading starts. getCount returns 0 while task is null, so
        // the list starts empty instead of failing.
        adapter = new TaskNoteListAdapter();
        list_details.setAdapter(adapter);
        loadData(taskId);
        return contextView;
    }

    /**
     * Runs again after the detail arrives. While task is null, only the title and back button are
     * set.
     */
    @Override
    public void initToolbar() {
        initTitleAndBack(mToolbar, CustomerApplication.getResString(R.string.service_detail));
        if (task != null) {
            if (task.state != null) {
                state.setText(task.state.name);
                state.setTextColor(getResources().getColor(task.state.colorRes));
                image.setImageResource(task.state.bgRes);
            }
            // Only the first custom service is shown. A null or empty list leaves the label as
            // inflated.
            if (task.custom_services != null && task.custom_services.size() > 0) {
                customServices.setText(ResourceFormatter.format(R.string.information_center_type, task.custom_services.get(0)));
            }
            tv_created_at.setText(DateUtils2.formatDateTime(task.getCreated_at()));
            title_details.setText(task.subject);
            tv_first_note.setText(task.location.name);
            if (task.hasAttachments()) {
                for (AttachmentModel attachmentModel : task.attachments) {
                    ImageView imageView = getImageView(attachmentModel, llAttachmentContainer);
                    llAttachmentContainer.addView(imageView);

                }
            }
        }
    }

    private void loadData(String taskId) {
        d_2<AddedServiceDetailModel> realCallback = new d_2<AddedServiceDetailModel>() {
            @Override
            public void onResponse(e.b_2<AddedServiceDetailModel> call, u<AddedServiceDetailModel> response) {
                if (response.c()) {
                    // Replaces the whole task, then re-runs initToolbar so the header reflects the
                    // fetched data.
                    task = response.d().task;
                    initToolbar();
                } else {
                    ErrorUtil.handleError(ValueAddedServicesFragment.this, response);
                }
            }

            @Override
            public void onFailure(e.b_2<AddedServiceDetailModel> call, Throwable t) {
                ErrorUtil.handleError(ValueAddedServicesFragment.this, t);
            }
        };
        getTalviliaApi().getValueAddedServiceDetail(taskId).a(realCallback);

    }

    /**
     * Reads the fragment's task field directly, so it always follows the task currently held by
     * the fragment.
     */
    class TaskNoteListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return (task == null) ? 0 : task.notes.size();
        }

        @Override
        public Object getItem(int position) {
            return task.notes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.task_details_item, null, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            NoteModel note = task.notes.get(position);

            // Rows are recycled, so both connector lines are reset to visible first. Each branch
            // below then hides only what its position needs.
            holder.line.setVisibility(View.VISIBLE);
            holder.line1.setVisibility(View.VISIBLE);
            // First row uses the "complete" icon and a green title, with no line above it. If it
            // is the only note, the line below is hidden too.
            if (position == 0) {
                holder.item_icon.setVisibility(View.VISIBLE);
                holder.item_icon1.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                holder.item_icon.setBackgroundResource(R.drawable.icon_complete);
                holder.space_title.setTextColor(getResources().getColor(R.color.color_green));
                if (note != null) {
                    // Cleared before refilling so a recycled row does not keep thumbnails from the
                    // note it showed before.
                    holder.llAttachmentContainer1.removeAllViews();
                    for (NoteModel.Media media : note.media) {
                        ImageView imageView = getImageView(media, holder.llAttachmentContainer1);
                        holder.llAttachmentContainer1.addView(imageView);
                    }
                }

                if (task.notes.size() == 1) {
                    holder.line1.setVisibility(View.GONE);
                }

            } else if (position == 1) {
                // Second row uses the blue "ongoing" icon and keeps both connector lines.
                holder.item_icon.setVisibility(View.VISIBLE);
                holder.item_icon1.setVisibility(View.GONE);
                holder.item_icon.setBackgroundResource(R.drawable.icon_ongoing_blue);
                holder.space_title.setTextColor(getResources().getColor(R.color.color_blue));

                if (note != null) {
                    holder.llAttachmentContainer1.removeAllViews();
                    for (NoteModel.Media media : note.media) {
                        ImageView imageView = getImageView(media, holder.llAttachmentContainer1);
                        holder.llAttachmentContainer1.addView(imageView);
                    }
                }
            } else {
                // Third and later rows swap to the second icon. Only the last row drops its lower
                // line, e.g. with 4 notes, position 3.
                holder.item_icon.setVisibility(View.GONE);
                holder.item_icon1.setVisibility(View.VISIBLE);
                if (position == task.notes.size() - 1) {
                    holder.line1.setVisibility(View.GONE);
                }
                if (note != null) {
                    holder.llAttachmentContainer1.removeAllViews();
                    for (NoteModel.Media media : note.media) {
                        ImageView imageView = getImageView(media, holder.llAttachmentContainer1);
                        holder.llAttachmentContainer1.addView(imageView);
                    }
                }
            }
            holder.space_title.setText(R.string.repair_status_updates);
            // TextUtils.isEmpty also treats null as empty, so a missing body hides the text view.
            if (TextUtils.isEmpty(note.body)) {
                holder.space_body.setVisibility(View.GONE);
            } else {
                holder.space_body.setVisibility(View.VISIBLE);
                holder.space_body.setText(note.body);
            }
            holder.created_at.setText(DateUtils2.format(note.getCreated_at(), CustomerApplication.getResString(R.string.yyyy_MM_dd)));
            return convertView;
        }

        class ViewHolder {
            @BindView
            TextView space_title;
            @BindView
            View line;
            @BindView
            ImageView item_icon;
            @BindView
            ImageView item_icon1;
            @BindView
            View line1;
            @BindView
            LinearLayout llAttachmentContainer1;
            @BindView
            TextView space_body;
            @BindView
            TextView created_at;

            public ViewHolder(View convertView) {
                ButterKnife.bind(this, convertView);
            }
        }
    }

    /**
     * Builds one tappable thumbnail for a task attachment. Tapping opens a preview of the same
     * URL.
     */
    private ImageView getImageView(AttachmentModel attachmentModel, LinearLayout llAttachmentContainer) {
        ImageView imageView = (ImageView) LayoutInflater.from(getActivity()).
                inflate(R.layout.item_task_image, llAttachmentContainer, false);
        loadingPictures(attachmentModel.url, imageView);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DensityUtil.dip2px(getActivity(), 12), 0, 0);
        imageView.setLayoutParams(params);
        imageView.setOnClickListener(view -> {
            Navigator.toImagePreview(getActivity(), attachmentModel.url);
        });
        // getLayoutParams returns the params object set just above, and this setMargins replaces
        // all four margins. The net result is a 10dp right margin and no top margin.
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        linearLayoutParams.setMargins(0, 0, DensityUtil.dip2px(getActivity(), 10), 0);
        imageView.setLayoutParams(linearLayoutParams);
        return imageView;
    }

    /**
     * Same thumbnail construction for note media, with the same net 10dp right margin.
     */
    private ImageView getImageView(NoteModel.Media media, LinearLayout llAttachmentContainer) {
        ImageView imageView = (ImageView) LayoutInflater.from(getActivity()).
                inflate(R.layout.item_task_image, llAttachmentContainer, false);
        loadingPictures(media.url, imageView);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DensityUtil.dip2px(getActivity(), 12), 0, 0);
        imageView.setLayoutParams(params);
        imageView.setOnClickListener(view -> {
            Navigator.toImagePreview(getActivity(), media.url);
        });
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        linearLayoutParams.setMargins(0, 0, DensityUtil.dip2px(getActivity(), 10), 0);
        imageView.setLayoutParams(linearLayoutParams);
        return imageView;
    }
}
