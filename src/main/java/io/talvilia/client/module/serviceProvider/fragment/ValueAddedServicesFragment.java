/*
 * Shows the detail of one value-added service task: it fetches the task by id, fills a header with
 * its state, service type, date, subject, location and attachment thumbnails, and lists its notes
 * as a timeline. onCreateView attaches the adapter, then loadData requests the task. On success
 * the callback stores the task in the shared task field, re-runs initToolbar to fill the header
 * and notifies the adapter, which reads the same field. Tapping any thumbnail opens a full image
 * screen for its url.
 */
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

import retrofit2.Callback;
import retrofit2.Response;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.base.CustomerBaseFragment;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.utilnew.Utils;
import io.talvilia.client.utilnew.TimeUtils;
import io.talvilia.client.util.ScreenUtil;
import io.talvilia.client.model.AddedServiceDetailModel;
import io.talvilia.client.model.AttachmentModel;
import io.talvilia.client.model.NoteModel;
import io.talvilia.client.model.TaskModel;
import io.talvilia.client.util.ErrorUtil;

public class ValueAddedServicesFragment extends CustomerBaseFragment {

    final String TAG = getClass().getSimpleName();
    /**
     * Extras key whose value onCreateView reads as the task id String, not as a model object.
     */
    public static final String TAG_TASK_MODEL = "TAG_TASK_MODEL";

    /**
     * Stays null until the detail request succeeds; initToolbar and the adapter both read it, and
     * the adapter reports zero rows while it is null.
     */
    public TaskModel task;
    @BindView(R.id.toolbar)
    RelativeLayout mToolbar;
    @BindView(R.id.list_details)
    ListView list_details;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.state)
    TextView state;
    @BindView(R.id.ll_attachment_container)
    LinearLayout llAttachmentContainer;
    @BindView(R.id.custom_services)
    TextView customServices;
    @BindView(R.id.tv_created_at)
    TextView tv_created_at;
    @BindView(R.id.title_text_details)
    TextView title_details;
    @BindView(R.id.tv_first_note)
    TextView tv_first_note;
    public TaskNoteListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contextView = inflater.inflate(R.layout.value_added_services_details, null);
        ButterKnife.bind(this, contextView);
        // The optExtra result is cast to String, so the caller must store the id as a String under
        // TAG_TASK_MODEL or the cast throws.
        String taskId = (String) optExtra(TAG_TASK_MODEL);
        adapter = new TaskNoteListAdapter();
        // The adapter is attached before the request starts, so notifyDataSetChanged in the
        // callback has a list to refresh.
        list_details.setAdapter(adapter);
        loadData(taskId);
        return contextView;
    }

    @Override
    public void initToolbar() {
        // Fills the header from task; when task is null, only the title and back button are set,
        // so a call before the data arrives leaves the rest blank.
        initTitleAndBack(mToolbar, CustomerApplication.getResString(R.string.service_detail));
        if (task != null) {
            if (task.state != null) {
                state.setText(task.state.name);
                // The state supplies its own label, text colour resource and image resource, so
                // the header's look follows the state value.
                state.setTextColor(getResources().getColor(task.state.colorRes));
                image.setImageResource(task.state.bgRes);
            }
            if (task.custom_services != null && task.custom_services.size() > 0) {
                // Only the first custom service is shown, formatted into the
                // information_center_type string.
                customServices.setText(Utils.getResourceString(R.string.information_center_type, task.custom_services.get(0)));
            }
            tv_created_at.setText(TimeUtils.format(task.getCreated_at()));
            title_details.setText(task.subject);
            // The first-note text view shows the location name; task.location must be non-null
            // here.
            tv_first_note.setText(task.location.name);
            if (task.hasAttachments()) {
                // Each attachment becomes a tappable thumbnail appended to the header container.
                for (AttachmentModel attachmentModel : task.attachments) {
                    ImageView imageView = getImageView(attachmentModel, llAttachmentContainer);
                    llAttachmentContainer.addView(imageView);

                }
            }
        }
    }

    private void loadData(String taskId) {
        Callback<AddedServiceDetailModel> realCallback = new Callback<AddedServiceDetailModel>() {
            @Override
            public void onResponse(retrofit2.Call<AddedServiceDetailModel> call, Response<AddedServiceDetailModel> response) {
                if (response.isSuccessful()) {
                    // Replaces the whole task, then re-runs initToolbar so the header reflects the
                    // fetched data, and tells the list that its notes arrived.
                    task = response.body().task;
                    initToolbar();
                    adapter.notifyDataSetChanged();
                } else {
                    ErrorUtil.handleError(getActivity(), response);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<AddedServiceDetailModel> call, Throwable t) {
                ErrorUtil.handleError(getActivity(), t);
            }
        };
        getTalviliaApi().getValueAddedServiceDetail(taskId).enqueue(realCallback);

    }

    /**
     * Renders task.notes as a vertical timeline: the first row is the completed step, the second
     * the ongoing one, and later rows use a plain style, with connector lines hidden at the two
     * ends.
     */
    class TaskNoteListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero rows while task is null keeps the list from touching notes before the request
            // returns; once task is set, notes is expected to be non-null.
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
            // Rows are recycled: a new view gets a ViewHolder stored in its tag, and a reused one
            // gets its holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.task_details_item, null, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            NoteModel note = task.notes.get(position);

            // Both lines are reset to visible first because a recycled row may still carry the
            // hidden state from the position it showed before.
            holder.line.setVisibility(View.VISIBLE);
            holder.line1.setVisibility(View.VISIBLE);
            // The top row shows the completed icon in green with no line above it; if it is the
            // only note, the line below is hidden too, so a single note stands alone.
            if (position == 0) {
                holder.item_icon.setVisibility(View.VISIBLE);
                holder.item_icon1.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                holder.item_icon.setBackgroundResource(R.drawable.icon_complete);
                holder.space_title.setTextColor(getResources().getColor(R.color.color_green));
                if (note != null) {
                    // The recycled container is emptied before this note's media is added, or
                    // images from an earlier row would remain.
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
                // The second row shows the ongoing icon in blue and keeps both lines.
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
                // Third and later rows swap to the second icon and a plain title. Only the last row
                // drops its lower line, e.g. with 4 notes, position 3.
                holder.item_icon.setVisibility(View.GONE);
                holder.item_icon1.setVisibility(View.VISIBLE);
                holder.space_title.setTextColor(getResources().getColor(R.color.text_black));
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
            // Every row uses the same title string; only its colour and icon vary by position.
            holder.space_title.setText(R.string.repair_status_updates);
            // An empty or null body hides the text view rather than leaving a blank gap.
            if (TextUtils.isEmpty(note.body)) {
                holder.space_body.setVisibility(View.GONE);
            } else {
                holder.space_body.setVisibility(View.VISIBLE);
                holder.space_body.setText(note.body);
            }
            // The date pattern comes from a string resource, so its layout can differ per locale.
            holder.created_at.setText(TimeUtils.getTime(note.getCreated_at(), CustomerApplication.getResString(R.string.yyyy_MM_dd)));
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.space_title)
            TextView space_title;
            @BindView(R.id.line)
            View line;
            @BindView(R.id.item_icon)
            ImageView item_icon;
            @BindView(R.id.item_icon1)
            ImageView item_icon1;
            @BindView(R.id.line1)
            View line1;
            @BindView(R.id.ll_attachment_container1)
            LinearLayout llAttachmentContainer1;
            @BindView(R.id.space_body)
            TextView space_body;
            @BindView(R.id.created_at)
            TextView created_at;

            /**
             * Binding the holder's fields to the row view once lets getView skip view lookups on
             * reuse.
             */
            public ViewHolder(View convertView) {
                ButterKnife.bind(this, convertView);
            }
        }
    }

    /**
     * Builds one tappable thumbnail for an attachment url. It is inflated against the container
     * for its layout params but not attached, so the caller adds it. Tapping opens the image
     * screen for the same url.
     */
    private ImageView getImageView(AttachmentModel attachmentModel, LinearLayout llAttachmentContainer) {
        ImageView imageView = (ImageView) LayoutInflater.from(getActivity()).
                inflate(R.layout.item_task_image, llAttachmentContainer, false);
        loadingPictures(attachmentModel.url, imageView);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, ScreenUtil.dip2px(getActivity(), 12), 0, 0);
        imageView.setLayoutParams(params);
        imageView.setOnClickListener(view -> {
            ActivityManager.startImageFragment(getActivity(), attachmentModel.url);
        });
        // This is the same params object set just above, so this call replaces the 12dp top
        // margin: the image ends with a 10dp right margin and no top margin.
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        linearLayoutParams.setMargins(0, 0, ScreenUtil.dip2px(getActivity(), 10), 0);
        imageView.setLayoutParams(linearLayoutParams);
        return imageView;
    }

    /**
     * Same as the attachment version, but for a note's media url; the margins likewise end as 10dp
     * on the right only.
     */
    private ImageView getImageView(NoteModel.Media media, LinearLayout llAttachmentContainer) {
        ImageView imageView = (ImageView) LayoutInflater.from(getActivity()).
                inflate(R.layout.item_task_image, llAttachmentContainer, false);
        loadingPictures(media.url, imageView);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, ScreenUtil.dip2px(getActivity(), 12), 0, 0);
        imageView.setLayoutParams(params);
        imageView.setOnClickListener(view -> {
            ActivityManager.startImageFragment(getActivity(), media.url);
        });
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        linearLayoutParams.setMargins(0, 0, ScreenUtil.dip2px(getActivity(), 10), 0);
        imageView.setLayoutParams(linearLayoutParams);
        return imageView;
    }
}
