/*
 * Builds the screen for writing a post with text and up to nine images, then publishing it. Picked
 * image paths live in pathList, with a marker entry kept last while more images may be added, and
 * count holds how many more the picker may return. onActivityResult and onDelete keep both in
 * step, and PublishPostAdapter draws the grid from that same list. Publishing runs in a fixed
 * order: fetch an upload token, upload each image through the Qiniu UploadManager, collect the
 * resulting URLs in qiniu_url, then send the post form and close the activity on success. Other
 * listeners toggle the soft keyboard and an emoticon panel.
 */
package io.talvilia.client.module.posts.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import io.talvilia.client.R;
import io.talvilia.client.event.PostsEvent;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.base.CustomerBaseFragment;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.fragment.ImageListFragment;
import io.talvilia.client.util.ScreenUtil;
import io.talvilia.client.model.CommonResult;
import io.talvilia.client.model.PostModel;
import io.talvilia.client.util.ErrorUtil;
import io.talvilia.client.util.MultiImageSelector;
import io.talvilia.client.util.TimeFormattingUtil;
import io.talvilia.client.util.Tips;
import io.talvilia.client.view.CustomFrameLayout;
import io.talvilia.client.view.NoScrollGridView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the delete listener for the image preview screen, so removals made there come back
 * through onDelete.
 */
public class PublishPostFragment extends CustomerBaseFragment implements ImageListFragment.OnDeleteListener {
    @BindView(R.id.release_title)
    TextView releaseTitle;
    @BindView(R.id.img_list)
    NoScrollGridView imgList;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.frame)
    CustomFrameLayout frame;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.emoticon_picker)
    LinearLayout emoticon_picker;
    @BindView(R.id.emotion)
    ImageView emotion;
    @BindView(R.id.emotion1)
    ImageView emotion1;

    private PublishPostAdapter adapter;
    protected Handler uiHandler;
    
    /**
     * Local paths of picked images in display order, followed by the ADD_IMAGES marker while fewer
     * than nine are picked. The grid adapter reads this list directly, so every change must be
     * followed by notifyDataSetChanged.
     */
    ArrayList<String> pathList;
    /**
     * URLs of uploaded images, filled by the upload callbacks in completion order and cleared at
     * the start of each publish attempt.
     */
    ArrayList<String> qiniu_url;
    private static final int REQUEST_IMAGE = 0x02;
    MultiImageSelector selector;
    /**
     * Marker entry in pathList for the add-photo cell; it never names a file and is removed before
     * uploading.
     */
    private final String ADD_IMAGES="add_images";

    /**
     * Number of images the picker may still return: maxCount minus the picked images, e.g. 9 - 3 =
     * 6 after three picks.
     */
    int count=0;
    private int maxCount=9;
    private String category="normal";
    /**
     * Set when emotion1 opened the keyboard with toggleSoftInput, so the next click on content or
     * emotion toggles it once more to close it.
     */
    boolean isKeyboard=false;
    /**
     * Last result from the picker, also passed back to it as the preselected set; it is cleared
     * after being merged into pathList.
     */
    ArrayList<String> mSelectPath;
    int screen;
    Rect r = new Rect();
    int flag = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.publish_post_fragment, null);
        ButterKnife.bind(this, view);
        uiHandler = new Handler();
        pathList = new ArrayList<>();
        qiniu_url = new ArrayList<>();
        // Starts the grid with only the marker, so the first cell is the add-photo button and the
        // full nine-image allowance is open.
        pathList.add(ADD_IMAGES);
        count=maxCount;
        adapter = new PublishPostAdapter(getContext(), pathList);
        imgList.setAdapter(adapter);
        imgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the marker opens the multi-image picker limited to count images, and its
                // result arrives in onActivityResult under REQUEST_IMAGE; tapping a picked image
                // opens its preview instead.
                if (pathList.get(position).equals(ADD_IMAGES)){
                    selector = MultiImageSelector.create(getActivity());
                    selector.showCamera(true);
                    selector.count(count);
                    selector.multi();
                    selector.origin(mSelectPath);
                    selector.start(getActivity(), PublishPostFragment.this, REQUEST_IMAGE);
                }else {
                    // The listener is a static field on ImageListFragment, so it is set just
                    // before opening the preview, which then reports deletions through onDelete
                    // with the same position.
                    ImageListFragment.onDeleteListener = PublishPostFragment.this;
                    ActivityManager.startImageFragment(getActivity(),pathList.get(position),"PublishPostFragment",position);
                }
            }
        });
        // The arguments must carry a category string; it replaces the default and is sent with the
        // post. "normal" chooses the ordinary title and any other value the demand title.
        category=getArguments().getString("category");
        if (category.equals("normal")){
            releaseTitle.setText(R.string.ordinary);
        }else {
            releaseTitle.setText(R.string.demand);
        }

        initToolbar();
        return view;
    }


    @Override
    public void initToolbar() {
        frame.setOnSizeChangedListener(new CustomFrameLayout.onSizeChangedListener() {
            @Override
            public void onChanged(int w, int h) {

                // When the frame's new height exceeds its width by more than 200dp, the emoticon
                // panel is hidden 200ms later; smaller differences leave it as it is.
                if(h-w> ScreenUtil.dpToPx(getContext(),200)) {//软键盘
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            emoticon_picker.setVisibility(View.GONE);
                        }
                    }, 200);
                }
            }
        });

        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the keyboard only if emotion1 opened it, then hides the emoticon panel so
                // typing goes to the plain text field.
                if (isKeyboard) {
                    isKeyboard = false;
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                if (emoticon_picker.getVisibility() == View.VISIBLE)
                    emoticon_picker.setVisibility(View.GONE);
            }
        });

        emotion1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggleSoftInput flips the keyboard state, and the flag records that it was
                // opened here so a later click can flip it back.
                isKeyboard = true;
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                if (emoticon_picker.getVisibility() == View.VISIBLE)
                    emoticon_picker.setVisibility(View.GONE);
            }
        });

        emotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isKeyboard) {
                    isKeyboard = false;
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // The emoticon button works as a switch: a visible panel is hidden; otherwise
                // content gains focus, the panel is shown at once and the keyboard is hidden 200ms
                // later by showEmojiRunnable.
                if (emoticon_picker.getVisibility() == View.VISIBLE) {
                    emoticon_picker.setVisibility(View.GONE);
                } else {
                    content.requestFocus();
                    uiHandler.postDelayed(showEmojiRunnable,200);
                    emoticon_picker.setVisibility(View.VISIBLE);
                }
            }
        });

        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only warns once the text reaches 300 characters; the text itself is not cut
                // here, and the warning repeats on every further change.
                if (s.toString().length()>=300) {
                    Tips.showShort(getActivity(), CustomerApplication.getResString(R.string.max_three_hundred));
                }
            }
        });
    }

    /**
     * Hides the soft keyboard using the window token of the focused view, which is content after
     * the focus request in the emotion click handler.
     */
    Runnable showEmojiRunnable = new Runnable() {
        @Override
        public void run() {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    };

    @OnClick({R.id.cancel, R.id.apply_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                getActivity().finish();
                break;
            case R.id.apply_button:
                // A pathList of size one holds only the marker, so publishing needs at least one
                // image or some text. Otherwise the progress dialog opens and the token request
                // starts the publish chain.
                if (pathList.size()<=1&&TextUtils.isEmpty(content.getText().toString())){
                    Tips.showShort(getActivity(),CustomerApplication.getResString(R.string.please_input_content));
                }else {
                    showProgressDialog();
                    getUploadToken();
                }
                break;
        }
    }

    private void getUploadToken() {
        getTalviliaApi().getUploadToken().enqueue(new Callback<CommonResult>() {
            @Override
            public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                if (response.isSuccessful()) {
                    // URLs of an earlier, failed attempt are dropped. With no images, the post is
                    // sent straight away with the empty URL list.
                    qiniu_url.clear();
                    if (pathList.size()>1) {
                        // The copy leaves the grid's list intact, and removing the marker leaves
                        // only file paths: [a, b, marker] becomes [a, b], while a full list of
                        // nine has no marker and stays unchanged.
                        List<String> images = new ArrayList<>(pathList);
                        images.remove(ADD_IMAGES);
                        uploadImage(response.body(),images);
                    } else {
                        send(qiniu_url);
                    }
                } else {
                    // A failed token request closes the dialog and reports the error, ending the
                    // attempt.
                    dismissProgressDialog();
                    ErrorUtil.handleError(getActivity(), response);
                }
            }

            @Override
            public void onFailure(Call<CommonResult> call, Throwable t) {
                dismissProgressDialog();
                ErrorUtil.handleError(getActivity(),t);
            }
        });
    }

    final void uploadImage(final CommonResult commonResult, final List<String> data) {
        Log.i(TAG, "七牛选择华北机房");
        // A talvilia.upload.url system property, when set, serves as both addresses of a custom
        // zone; otherwise the predefined Zone.zone1 is used.
        String upload = System.getProperty("talvilia.upload.url");
        Configuration config = new Configuration.Builder()
                .zone(upload == null ? Zone.zone1 : new Zone(new ServiceAddress(upload), new ServiceAddress(upload))) // 设置域名
                .build();
        UploadManager uploadManager = new UploadManager(config);
        for (int i = 0; i < data.size(); i++) {
            // Uploads start together, one per path, all using the token from the same response.
            // Each key is a generated name plus the loop index, so files in one batch differ by
            // suffix, e.g. name0, name1.
            uploadManager.put(data.get(i), TimeFormattingUtil.generateFileName() + i, commonResult.token, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            if (info.isOK()) {
                                // The stored URL is the server's base URL plus the key. The post
                                // is sent once the number of URLs matches the number of files, so
                                // with three files the third success, in whichever order, triggers
                                // send.
                                qiniu_url.add(commonResult.baseUrl + key);
                                if (qiniu_url.size()==data.size()){
                                    send(qiniu_url);
                                }
                            } else {
                                // A failed file closes the dialog and reports the error. Other
                                // uploads in the batch keep running, and the URLs already gathered
                                // are cleared by the next publish attempt.
                                Log.i("qiniu", "Upload Fail");
                                dismissProgressDialog();
                                ErrorUtil.handleError(getActivity(), info);
                                return;
                            }
                        }
                    }, null);
        }
    }

    final void send(List<String> qiniu_url){
        Map<String,String> map=new HashMap<>();
        // The form always carries an empty create_address along with the category and the current
        // text.
        map.put("create_address","");
        if (qiniu_url.size()>0){
            // Puts a comma after each URL, so [u1, u2] becomes "u1,u2,"; with no URLs the images
            // key is left out.
            StringBuilder sb=new StringBuilder();
            for (String url:qiniu_url){
                sb.append(url).append(",");
            }
            map.put("images",sb.toString());
        }
        map.put("category",category);
        map.put("content",content.getText().toString());
        getTalviliaApi().createPosts(map).enqueue(new Callback<PostModel>() {
            @Override
            public void onResponse(Call<PostModel> call, Response<PostModel> response) {
                dismissProgressDialog();
                // The activity finishes and a PostsEvent is posted only for a successful response
                // with a body; a successful empty body just closes the dialog.
                if (response.isSuccessful()) {
                    if (response.body()!=null){
                        getActivity().finish();
                        EventBus.getDefault().post( new PostsEvent());
                    }
                } else {
                    ErrorUtil.handleError(getActivity(), response);
                }
            }

            @Override
            public void onFailure(Call<PostModel> call, Throwable t) {
                dismissProgressDialog();
                ErrorUtil.handleError(getActivity(), t);
            }
        });
    }

    /**
     * Draws pathList as image cells. It holds the fragment's own list rather than a copy, so
     * changes in the fragment show after notifyDataSetChanged.
     */
    class PublishPostAdapter extends BaseAdapter {

        private Context context;
        private List<String> list;

        public PublishPostAdapter(Context context, List<String> list) {
            this.list = list;
            this.context = context;
        }

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            String path = list.get(position);
            ViewHolder holder;
            // Reuses recycled cells through the ViewHolder tag, so inflating and the view lookup
            // run only for new cells.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.community_img_view_item_delete, null);
                holder = new ViewHolder();
                holder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A one-item list holds just the marker and shows the add-photo icon. With up to nine
            // items, the last cell shows the icon when it is the marker and every other cell loads
            // its file with a placeholder. Longer lists load every entry as a file. All images are
            // cropped to 120dp squares.
            if (list.size() == 1) {
                Glide.with(getActivity().getApplicationContext()).load(R.drawable.icon_add_photo).centerCrop()
                        .override(ScreenUtil.dpToPx(context, 120), ScreenUtil.dpToPx(context, 120)).into(holder.img_icon);
            } else if (list.size() <= maxCount) {
                if (position == list.size() - 1 && path.equals(ADD_IMAGES)) {
                    Glide.with(getActivity().getApplicationContext()).load(R.drawable.icon_add_photo).centerCrop()
                            .override(ScreenUtil.dpToPx(context, 120), ScreenUtil.dpToPx(context, 120)).into(holder.img_icon);
                } else {
                    Glide.with(getActivity().getApplicationContext()).load(path).placeholder(R.drawable.placeholder).centerCrop()
                            .override(ScreenUtil.dpToPx(context, 120), ScreenUtil.dpToPx(context, 120)).into(holder.img_icon);
                }
            } else {
                Glide.with(getActivity().getApplicationContext()).load(path).centerCrop()
                        .override(ScreenUtil.dpToPx(context, 120), ScreenUtil.dpToPx(context, 120)).into(holder.img_icon);
            }
            return convertView;
        }

        class ViewHolder {
            ImageView img_icon;
        }
    }

    @Override
    public void onDelete(int position) {
        // Deleting frees one slot, so count grows by one, and the marker is put back at the end if
        // a full list had dropped it: nine images with count 0 become eight images plus the marker
        // with count 1.
        count ++;
        pathList.remove(position);
        if (!pathList.contains(ADD_IMAGES)) {
            pathList.add(ADD_IMAGES);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    mSelectPath = data.getStringArrayListExtra("select_result");
                    // New picks go before the existing entries, so the marker stays last.
                    pathList.addAll(0, mSelectPath);
                    // Exactly ten entries means nine images plus the marker, so the marker is
                    // removed and the add cell disappears.
                    if (pathList.size() == maxCount + 1) {
                        pathList.remove(ADD_IMAGES);
                    } else {
                        if (!pathList.contains(ADD_IMAGES)) {
                            pathList.add(ADD_IMAGES);
                        }
                    }
                    // More than nine entries leaves no room, so count becomes 0 and the nine-image
                    // warning is shown.
                    if (pathList.size() > maxCount) {
                        count=0;
                        if (pathList.size() > maxCount) {
                            Tips.showShort(getActivity(), CustomerApplication.getResString(R.string.max_nine_images));
                        }
                    } else {
                        // Otherwise count is nine minus the images held. With the marker last, i
                        // is the size minus one: [a, b, c, marker] gives i = 3 and count 6. With
                        // no marker the list is full, so i = 9 and count 0.
                        int i;
                        if (pathList.size()==1||pathList.size()>maxCount+1)
                            i=0;
                        else if (!pathList.get(pathList.size()-1).equals(ADD_IMAGES))
                            i=maxCount;
                        else
                            i=pathList.size()-1;
                        count=maxCount-i;
                    }
                    adapter.notifyDataSetChanged();
                    // Clearing the list after the merge means the picker is next opened with it
                    // empty.
                    mSelectPath.clear();
                }
            }
        }
    }
}
