/*
 * Collects a subject, a location and picked photos, then submits them as one task. On submit, the
 * subject is checked first. Without photos createTask runs at once. With photos, an upload token
 * is fetched, each path in paths is uploaded, and each returned URL is gathered into attachments;
 * the last successful upload then calls createTask. createTask posts the task, broadcasts a
 * CreateTaskEvent and closes the activity. location starts as the application's current location
 * and is replaced by a pick from the dialog that onClick builds from the current space's
 * locations.
 */
package io.talvilia.client.module.serviceProvider.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseSubscriber;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.base.CustomerBaseFragment;
import io.talvilia.client.bean.LocationModel;
import io.talvilia.client.event.CreateTaskEvent;
import io.talvilia.client.model.CommonResult;
import io.talvilia.client.model.SpacesModel;
import io.talvilia.client.model.TaskModel;
import io.talvilia.client.util.ErrorUtil;
import io.talvilia.client.util.MultiImageSelector;
import io.talvilia.client.util.ScreenUtil;
import io.talvilia.client.util.TimeFormattingUtil;
import io.talvilia.client.util.Tips;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Creates a value-added service request (a task of type "custom_service"): a subject, the
 * location (the current one unless another is chosen) and optional photos, uploaded first.
 * Its views are bound by AddValueAddedServicesFragment_ViewBinding.
 */
public class AddValueAddedServicesFragment extends CustomerBaseFragment {

    /**
     * Request code that onActivityResult matches to recognise the image selector's result.
     */
    private static final int REQUEST_IMAGE = 0x02;

    public RelativeLayout mToolbar;
    public EditText etSubject;
    public ImageButton ibPickPhoto;
    public LinearLayout llImageContainer;
    public TextView tvLocationName;

    /**
     * Null when no location is known; createTask then leaves out location_id.
     */
    private LocationModel location;
    /**
     * Local paths of picked images, appended on each pick and never removed here, so their count
     * sets how many uploads must finish before createTask runs.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    /**
     * Holds one {"url": ...} map per finished upload; it is cleared at each submit so a retry does
     * not resend URLs from an earlier attempt.
     */
    private final List<Map<String, String>> attachments = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_value_added_services_fragment, container, false);
        ButterKnife.bind(this, view);
        initTitleRightAndBack(mToolbar, "", CustomerApplication.getResString(R.string.submit));
        // setLocation writes tvLocationName, so it must run after bind has filled that field.
        setLocation(CustomerApplication.getCurrentLocation());
        return view;
    }

    private void setLocation(LocationModel location) {
        this.location = location;
        // A null location clears the label instead of failing on location.name.
        tvLocationName.setText(location == null ? "" : location.name);
    }

    /** Chooses the location among those of the current space. */
    public void onClick() {
        SpacesModel space = CustomerApplication.getCurrentSpace();
        Map<String, String> params = new HashMap<>();
        // Without a current space the request still goes out, with an empty space_id.
        params.put("space_id", space == null ? "" : space.id);
        getTalviliaApi().getLocations(params).enqueue(new Callback<List<LocationModel>>() {
            @Override
            public void onResponse(Call<List<LocationModel>> call, Response<List<LocationModel>> response) {
                final List<LocationModel> locations = response.body();
                // A detached fragment has no activity to host the dialog, so that case takes the
                // same path as a failed response.
                if (!response.isSuccessful() || locations == null || getActivity() == null) {
                    ErrorUtil.handleError(getActivity(), response);
                    return;
                }
                // names is filled index by index from locations, so the which index the dialog
                // reports maps back to the same LocationModel.
                String[] names = new String[locations.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = locations.get(i).name;
                }
                new AlertDialog.Builder(getActivity()).setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setLocation(locations.get(which));
                    }
                }).show();
            }

            @Override
            public void onFailure(Call<List<LocationModel>> call, Throwable t) {
                ErrorUtil.handleError(getActivity(), t);
            }
        });
    }

    public void pickPhoto(View view) {
        // The limit of nine applies to one pick; because onActivityResult appends, repeated picks
        // can add more than nine in total.
        MultiImageSelector.create(getActivity()).count(9).multi().start(getActivity(), this, REQUEST_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores other request codes, cancelled picks and a result without data.
        if (requestCode != REQUEST_IMAGE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // 80dp is converted to pixels once and used as both width and height of each thumbnail.
        int size = ScreenUtil.dpToPx(getActivity(), 80);
        for (String path : data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT)) {
            paths.add(path);
            ImageView image = new ImageView(getActivity());
            image.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            // centerCrop fills the square thumbnail and trims what overflows.
            Glide.with(this).load(path).centerCrop().into(image);
            llImageContainer.addView(image);
        }
    }

    @Override
    public void onTitleTitleRightClick(View v) {
        // The text is trimmed first, so a subject of only spaces counts as empty.
        if (TextUtils.isEmpty(etSubject.getText().toString().trim())) {
            Tips.showShort(getActivity(), CustomerApplication.getResString(R.string.content_cannot_be_empty));
            return;
        }
        // This dialog is dismissed on each exit: token failure, a failed upload, or either outcome
        // of the task call.
        showProgressDialog();
        attachments.clear();
        if (paths.isEmpty()) {
            createTask();
            return;
        }
        // A token is fetched only when there are photos to upload.
        getTalviliaApi().getUploadToken().enqueue(new Callback<CommonResult>() {
            @Override
            public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                if (response.isSuccessful() && response.body() != null) {
                    uploadImages(response.body());
                } else {
                    dismissProgressDialog();
                    ErrorUtil.handleError(getActivity(), response);
                }
            }

            @Override
            public void onFailure(Call<CommonResult> call, Throwable t) {
                dismissProgressDialog();
                ErrorUtil.handleError(getActivity(), t);
            }
        });
    }

    private void uploadImages(final CommonResult commonResult) {
        // A new manager is built for each submit, configured with Zone.zone1.
        UploadManager uploadManager = new UploadManager(new Configuration.Builder().zone(Zone.zone1).build());
        for (int i = 0; i < paths.size(); i++) {
            // Appending index i keeps keys distinct within one batch even if generateFileName
            // returns the same value on each call; with three paths the suffixes are 0, 1 and 2.
            uploadManager.put(paths.get(i), TimeFormattingUtil.generateFileName() + i, commonResult.token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject res) {
                    if (!info.isOK()) {
                        dismissProgressDialog();
                        ErrorUtil.handleError(getActivity(), info);
                        return;
                    }
                    Map<String, String> attachment = new HashMap<>();
                    // The stored URL is the token response's baseUrl followed by the key reported
                    // for this upload.
                    attachment.put("url", commonResult.baseUrl + key);
                    attachments.add(attachment);
                    // Counts finished uploads rather than tracking which ones finished. With 3
                    // paths, the third successful completion calls createTask. A failed upload
                    // adds nothing, so the count stays below paths.size() and no task is created.
                    if (attachments.size() == paths.size()) {
                        createTask();
                    }
                }
            }, null);
        }
    }

    private void createTask() {
        Map<String, Object> params = new HashMap<>();
        // This is the same trimmed text that onTitleTitleRightClick checked.
        params.put("subject", etSubject.getText().toString().trim());
        params.put("task_type", "custom_service");
        params.put("source", "organization_user");
        if (location != null) {
            params.put("location_id", location.id);
        }
        // The attachments key is sent only when at least one upload finished.
        if (!attachments.isEmpty()) {
            params.put("attachments", attachments);
        }
        // The request runs on the io scheduler and results arrive on the main thread, so the
        // callbacks can touch dialogs and the activity.
        getTalviliaApi().createTask(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<TaskModel>(getActivity()) {
            @Override
            protected void _onNext(TaskModel taskModel) {
                dismissProgressDialog();
                // Posts the created task to EventBus subscribers before the activity closes.
                EventBus.getDefault().post(new CreateTaskEvent(taskModel));
                getActivity().finish();
            }

            @Override
            protected void _onError(String message) {
                dismissProgressDialog();
                Tips.showShort(getActivity(), message);
            }
        });
    }
}
