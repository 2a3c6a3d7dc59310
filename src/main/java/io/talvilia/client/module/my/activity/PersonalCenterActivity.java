/*
 * Shows a user's profile header and a short list of that user's posts, with the user given by the
 * "user_id" extra. onCreate decides whether the page is the signed-in user's own. If it is, the
 * edit control appears and the header comes from UserManager at once. Otherwise the header waits
 * for the posts reply and is taken from the first post's author. getPosts fills the posts list
 * that the adapter and the item click both read, and onClick routes taps on edit, exit, avatar and
 * view more.
 */
package io.talvilia.client.module.my.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import io.talvilia.client.R;
import io.talvilia.client.base.sliding.app.SwipeBackActivity;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.PostModel;
import io.talvilia.client.model.UserModel;
import io.talvilia.client.module.my.adapter.PersonalCenterPostsAdapter;
import io.talvilia.client.view.NoScrollListView;
import io.talvilia.client.view.flowTag.FlowTagLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A user's home page ("user_id"): name, title and avatar, and the user's latest posts ("view more"
 * lists them all). The signed-in user's own page can be edited.
 */
public class PersonalCenterActivity extends SwipeBackActivity {

    /**
     * Number of posts requested, sent as per_page together with page 1.
     */
    private static final int POSTS_SHOWN = 3;

    ImageView userIcon;
    ScrollView scrollView;
    RelativeLayout icon;
    TextView editData;
    TextView name;
    ImageView gender;
    LinearLayout llSkills;
    LinearLayout llInterest;
    LinearLayout llIntroduction;
    TextView subtitle;
    FlowTagLayout skills;
    FlowTagLayout interest;
    TextView myTIntroduction;
    LinearLayout llWhereCompany;
    LinearLayout llCommunity;
    NoScrollListView list;
    LinearLayout llList;
    LinearLayout linearLayout;
    ImageView exit;
    ImageView iconPersonalCenter;
    RelativeLayout title;
    RelativeLayout contentMain;
    TextView viewMore;
    ImageView personalCenterBg;

    /**
     * Read from the intent and possibly null, in which case the page is treated as another user's.
     */
    private String userId;
    /**
     * Set only by showUser with a non-null model and stays null until a header is shown. It gates
     * the avatar tap and the header fallback from the posts.
     */
    private UserModel user;
    /**
     * Shared with the adapter and refilled in place on each reply.
     */
    private final List<PostModel> posts = new ArrayList<>();
    private PersonalCenterPostsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_center_activity);
        ButterKnife.bind(this);
        userId = getIntent().getStringExtra("user_id");
        // Checking null first makes a missing extra count as someone else's page instead of
        // throwing.
        boolean own = userId != null && userId.equals(UserManager.getUserId());
        editData.setVisibility(own ? View.VISIBLE : View.GONE);
        if (own) {
            // A null cached model leaves user null, so the posts reply can still fill the header.
            showUser(UserManager.getUserModel());
        }
        adapter = new PersonalCenterPostsAdapter(this, posts);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same posts list the adapter displays.
                ActivityManager.startNormalPostsDetailsActivity(PersonalCenterActivity.this, posts.get(position).id);
            }
        });
        getPosts();
    }

    private void showUser(UserModel user) {
        if (user == null) {
            return;
        }
        this.user = user;
        // Falls back to the full name when the nickname is null or empty.
        name.setText(TextUtils.isEmpty(user.nickname) ? user.name : user.nickname);
        subtitle.setText(user.title);
        Glide.with(this).load(user.avatar).placeholder(R.drawable.placeholder).into(userIcon);
    }

    private void getPosts() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("per_page", POSTS_SHOWN + "");
        params.put("page", "1");
        getTalviliaApi().getSearchUser(params).enqueue(new Callback<List<PostModel>>() {
            @Override
            public void onResponse(Call<List<PostModel>> call, Response<List<PostModel>> response) {
                // An error status is handled like an empty list.
                List<PostModel> body = response.isSuccessful() ? response.body() : null;
                // Clearing first makes a repeated call replace the posts rather than append to
                // them.
                posts.clear();
                if (body != null) {
                    posts.addAll(body);
                }
                // Runs only when no header was shown yet. For example, on another user's page with
                // two posts, the header comes from the first post's user.
                if (user == null && !posts.isEmpty()) {
                    showUser(posts.get(0).user);
                }
                // Hides the whole posts section when there is nothing to list.
                llList.setVisibility(posts.isEmpty() ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<List<PostModel>> call, Throwable t) {
                handleError(t);
            }
        });
    }

    /**
     * Dispatches on the tapped view's id; ids not listed do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_data:
                // Always opens the signed-in user's data, which fits because the edit control is
                // visible only on the user's own page.
                ActivityManager.startPersonalInformationShowActivity(this, UserManager.getUserObject(), false, "personal_center", null);
                break;
            case R.id.exit:
                finish();
                break;
            case R.id.icon_personal_center:
                // No viewer opens while the header is unloaded or the avatar is empty.
                if (user != null && !TextUtils.isEmpty(user.avatar)) {
                    ActivityManager.startImageFragment(this, user.avatar);
                }
                break;
            case R.id.view_more:
                // Passes the same user id, so the full list belongs to the user whose preview is
                // shown.
                ActivityManager.startPersonalCenterPostsListActivity(this, userId);
                break;
        }
    }
}
