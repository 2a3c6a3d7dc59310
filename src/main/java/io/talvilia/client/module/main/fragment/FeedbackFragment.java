/*
 * Lets the user type feedback and submit it as a server task from the toolbar's right button. A
 * click checks the trimmed text first. saveTaskToServer then shows a progress dialog and calls
 * createTask off the main thread. The result comes back on the main thread, closes the dialog and,
 * for a non-null task, posts a message to the handler, which shows a toast and finishes the
 * activity.
 */
package io.talvilia.client.module.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseSubscriber;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.base.CustomerBaseFragment;
import io.talvilia.client.bean.LocationModel;
import io.talvilia.client.model.TaskModel;
import io.talvilia.client.util.Tips;

import java.util.HashMap;
import java.util.Map;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackFragment extends CustomerBaseFragment {

    /**
     * A message, posted once the server has saved the feedback, shows the send_successfully toast
     * and finishes the activity, unless the user has left the screen. Created with no Looper, it
     * runs on the thread that built the fragment.
     */
    Handler handler = new Handler(){

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (getActivity() == null) {
                return;
            }
            Tips.showShort(getActivity(), CustomerApplication.getResString(R.string.send_successfully));
            getActivity().finish();
        }
    };
    @BindView(R.id.edit_text)
    EditText edit_text;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;

    @Override
    public void initToolbar() {
        // Empty title, with the submit string as the right-hand button label.
        initTitleRightAndBack(toolbar, "", CustomerApplication.getResString(R.string.submit));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.feedback_fragment, container, false);
        ButterKnife.bind(this, view);
        initToolbar();
        return view;
    }

    @Override
    public void onTitleTitleRightClick(View v) {
        super.onTitleTitleRightClick(v);
        // Trimming first means text made only of spaces or line breaks counts as empty and gets
        // the warning toast instead of a request.
        String content = edit_text.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            saveTaskToServer();
        } else {
            Tips.showShort(getActivity(), CustomerApplication.getResString(R.string.content_cannot_be_empty));
        }
    }


    public void saveTaskToServer() {
        showProgressDialog();

        LocationModel location = CustomerApplication.getCurrentLocation();

        Map<String, Object> mParams = new HashMap<>();
        // The subject is re-read and trimmed here, so it matches the text the click handler
        // checked.
        mParams.put("subject", edit_text.getText().toString().trim());
        // These keys carry fixed values; only subject and location_id change between requests.
        mParams.put("priority", "normal");
        mParams.put("task_type", "feedback");
        mParams.put("subtype", "other");
        mParams.put("source", "organization_user");
        // location_id is taken from the location CustomerApplication holds at the moment of
        // sending.
        mParams.put("location_id", location.id);
        // The request runs on the io scheduler and its callbacks return on the main thread, where
        // the dialog and the handler are used.
        getTalviliaApi().createTask(mParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<TaskModel>(getActivity()) {
            @Override
            protected void _onNext(TaskModel taskModel) {
                // Any exception from closing the dialog or posting the message is printed and
                // swallowed, so it never reaches the subscriber's error path.
                try {
                    dismissProgressDialog();
                    if (taskModel != null) {
                        // A null task model leaves the screen open with no toast.
                        handler.sendMessage(new Message());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void _onError(String message) {
                // BaseSubscriber has shown the error; the screen and its text stay for another try.
                dismissProgressDialog();
            }
        });
    }



}
