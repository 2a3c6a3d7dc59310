/*
 * Shows a list of posts in a RecyclerView. Each row shows the author, time, text, images, up to
 * five voter avatars with names, and inline comments, and taps on these open popups or detail
 * screens. onCreateViewHolder inflates normal_post_item once per holder. onBindViewHolder then
 * stores the post for that position on the holder and calls updateView, which first hides every
 * optional part and then shows only what that post has. All holders share the activity, the
 * current user (null when none, replaceable through setUser), the listener handed to each
 * CommentsAdapter and one popup field.
 */
package io.talvilia.client.module.posts.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.Glide;

import io.talvilia.client.R;
import io.talvilia.client.adapter.ImageGridAdapter;
import io.talvilia.client.base.AppConstants.ImageSize;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.bean.CircleTransform;
import io.talvilia.client.bean.MobclickManager;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.utilnew.AnimatorUtils;
import io.talvilia.client.utilnew.Utils;
import io.talvilia.client.model.PostModel;
import io.talvilia.client.model.UserModel;
import io.talvilia.client.module.posts.PostsUrils;
import io.talvilia.client.util.ScreenUtil;
import io.talvilia.client.utilnew.TimeUtils;
import io.talvilia.client.util.Tips;
import io.talvilia.client.view.CommunityPopupWindow;
import io.talvilia.client.view.NoScrollGridView;
import io.talvilia.client.view.ReplyPopupWindow;
import io.talvilia.client.view.roundimage.CircleImageView;
import io.talvilia.client.view.roundimage.PileLayout;

import java.util.ArrayList;
import java.util.List;

public class NormalPostsAdapter extends RecyclerView.Adapter<NormalPostsAdapter.PostViewHolder> {

    private boolean space_admin = false;
    Activity activity;
    private List<PostModel> posts;
    /**
     * When null, taps on the comment and vote icons only show a reminder tip, and the voter names
     * never use the "my" string.
     */
    UserModel user;
    PostsListening postsListening;

    public NormalPostsAdapter(Activity activity, UserModel user, List<PostModel> posts, boolean space_admin, PostsListening postsListening){
        this.activity = activity;
        this.posts = posts;
        this.space_admin = space_admin;
        this.user = user;
        this.postsListening = postsListening;
    }

    /**
     * Click handlers read user when they run, but the voter names are built during binding, so
     * rows already on screen keep the old names until they are bound again.
     */
    public void setUser(UserModel user) {
        this.user = user;
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.normal_post_item, parent, false);
        return new PostViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final PostViewHolder holder, int position) {
        // The post must be stored before updateView, because both updateView and the listeners it
        // installs read holder.post.
        holder.post = posts.get(position);
        holder.updateView();
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty list view instead of failing.
        return posts == null ? 0 : posts.size();
    }

    /**
     * Copies the width and height from the view's current params and sets the left margin to x and
     * the top margin to y, with the right and bottom margins at 0. Any other margins and all
     * RelativeLayout rules are dropped, so the view's parent must be a RelativeLayout.
     */
    public static void setLayout(View view, int x, int y){
        ViewGroup.MarginLayoutParams margin=new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        margin.setMargins(x, y, 0, 0);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
        view.setLayoutParams(layoutParams);
    }

    @SuppressWarnings("deprecation")
    class PostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.company_name)
        TextView companyName;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.img_list)
        NoScrollGridView imgList;
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.user_icon)
        ImageView userIcon;
        @BindView(R.id.votes)
        ImageView votes;
        @BindView(R.id.comments)
        ImageView comments;
        @BindView(R.id.more)
        ImageView more;
        @BindView(R.id.votes_number)
        TextView votesNumber;
        @BindView(R.id.pile_layout)
        PileLayout pileLayout;
        @BindView(R.id.comments_list)
        ListView commentsList;
        @BindView(R.id.more_comments)
        TextView moreComments;
        ReplyPopupWindow replyPopwindow;
        @BindView(R.id.linear_layout)
        RelativeLayout linearLayout;
        @BindView(R.id.relative1)
        RelativeLayout relative1;
        @BindView(R.id.votes_automatic)
        LottieAnimationView votesAutomatic;
        @BindView(R.id.ll_pile_layout)
        LinearLayout llPileLayout;

        /**
         * Set true when a vote animation is started and false only when it ends; a cancel leaves
         * it unchanged.
         */
        boolean isPerform = true;
        public PostModel post;
        /**
         * False from the start of the vote animation until it ends or is cancelled, so taps during
         * playback start no second animation.
         */
        boolean isClickable = true;


        PostViewHolder(View view) {
            super(view);
            // The holder handles taps on the whole item itself, through its own onClick.
            view.setOnClickListener(this);
            ButterKnife.bind(this, view);
        }

        public void updateView() {
            if (!TextUtils.isEmpty(post.content)) {
                content.setVisibility(View.VISIBLE);
                content.setText(post.content);
            } else {
                content.setVisibility(View.GONE);
            }
            PostsUrils.getInstance().setUiName(post, userName, companyName);
            date.setText(TimeUtils.format(post.getCreated_at()));
            Glide.with(CustomerApplication.getContext()).load(post.getAvatar(ImageSize.THUMBNAIL)).transform(new BitmapTransformation[]{new CircleTransform(activity)}).placeholder(R.drawable.img_icon_head).into(userIcon);

            // Holders are recycled, so every optional part is hidden first; otherwise a row could
            // keep the images, votes or "more" link of the post it showed before.
            imgList.setVisibility(View.GONE);
            relative1.setVisibility(View.GONE);
            pileLayout.setVisibility(View.GONE);
            llPileLayout.setVisibility(View.GONE);
            img.setVisibility(View.GONE);
            moreComments.setVisibility(View.GONE);

            // Listeners from the previous post are cleared so a reused row cannot open the old
            // post's images.
            imgList.setOnItemClickListener(null);
            img.setOnClickListener(null);

            userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            //更多
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            //点赞数
            int votesCount = 0;
            if(post.votes != null){
                votesCount = post.votes.size();
            }
            // Cleared so a recycled row for a post with no votes shows no leftover text.
            votesNumber.setText("");
            if(votesCount > 0){
                relative1.setVisibility(View.VISIBLE);
                pileLayout.setVisibility(View.VISIBLE);
                llPileLayout.setVisibility(View.VISIBLE);
                // Avatars from the previous binding are removed before new ones are added;
                // otherwise they would pile up.
                pileLayout.removeAllViews();
                if(votesCount > 5){
                    votesCount = 5;
                }
                StringBuffer stringBuffer = new StringBuffer();
                for(int i=0; i< votesCount;i++){
                    final PostModel.Vote vote = post.votes.get(i);
                    // This local userIcon hides the field of the same name. Each avatar takes its
                    // layout params from pileLayout but is attached only by addView below.
                    CircleImageView userIcon = (CircleImageView) LayoutInflater.from(activity).inflate(R.layout.item_praise, pileLayout, false);
                    if(vote != null && vote.user != null) {
                        Glide.with(CustomerApplication.getContext()).load(vote.user.getAvatar(ImageSize.THUMBNAIL)).placeholder(R.drawable.img_icon_quehsng_small).into(userIcon);
                    }else{
                        Glide.with(CustomerApplication.getContext()).load(Integer.valueOf(R.drawable.img_icon_quehsng_small)).into(userIcon);
                    }

                    pileLayout.addView(userIcon);
                    userIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    // Only indices 0 to 3 add a name, and only when the vote has its user. The
                    // current user appears as the "my" string instead of a name.
                    if(i<=3 && vote != null && vote.user != null){
                        // Expects user.id to be non-null whenever user is set.
                        if(user != null && user.id.equals(vote.user.id)){
                            stringBuffer.append(CustomerApplication.getResString(R.string.my));
                        }else if(TextUtils.isEmpty(vote.user.nickname)){
                            stringBuffer.append(vote.user.name);
                        }else{
                            stringBuffer.append(vote.user.nickname);
                        }
                        // A separator goes after each name except at index votesCount - 1. For
                        // example, three named voters give "A、B、C".
                        if(votesCount > 1){
                            if(i != votesCount -1){
                                stringBuffer.append("、");
                            }
                        }
                    }
                }
                // The names-only text is the default. At 5 or more total votes it is replaced by
                // votes_number with a count: 42 shows 42, 120 shows "99+", and 4 keeps the
                // names-only text.
                votesNumber.setText(Utils.getResourceString(R.string.votes_number_2, "" + stringBuffer.toString()));
                if(post.post_votes_count >= 5){
                    if(post.post_votes_count > 99){
                        votesNumber.setText(Utils.getResourceString(R.string.votes_number, "" + stringBuffer.toString(), "99+"));
                    }else{
                        votesNumber.setText(Utils.getResourceString(R.string.votes_number, "" + stringBuffer.toString(), post.post_votes_count));
                    }
                }
            }

            //评论
            if(post.comments != null && post.comments.size() > 0){
                relative1.setVisibility(View.VISIBLE);
                commentsList.setVisibility(View.VISIBLE);
                commentsList.setAdapter(new CommentsAdapter(activity, post.comments, postsListening));
                if(post.comments.size() >= 3){
                    moreComments.setVisibility(View.VISIBLE);
                }
            }

            comments.setOnClickListener(new View.OnClickListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onClick(View view) {
                    // Without a signed-in user, only a reminder is shown and no reply popup opens.
                    if(user == null){
                        Tips.showShort(activity, CustomerApplication.getResString(R.string.comments_remind),true);
                        return;
                    }
                    // The reply popup opens only for a post whose author is present.
                    if(post.user != null) {
                        replyPopwindow = new ReplyPopupWindow(post, activity, new ReplyPopupWindow.OnPostListener() {
                            @Override
                            public void onPostClick(String content) {
                            }
                        });
                        replyPopwindow.showAtLocation(view,
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
            });


            // The selected state shows the voted look. Only posts not yet voted get the listener
            // that plays the vote animation.
            votes.setSelected(post.is_voted);
            if(post.is_voted){
                votes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }else {
                votes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(user == null){
                            Tips.showShort(activity, CustomerApplication.getResString(R.string.give_like_remind),true);
                            return;
                        }
                        // Places the animation view. On a 1080×1920 display, offsetX =
                        // (int)(1080/2.57)/2 = 420/2 = 210 and offsetY = (int)(1920/4.38)/2 =
                        // 438/2 = 219. x takes the icon's on-screen left minus 210, while y uses
                        // the icon's top within its parent plus linearLayout's height minus 219.
                        int[] location = new int[2];
                        votes.getLocationOnScreen(location);
                        int finalX=location[0];
                        int finalY=location[1];
                        int offsetX = (int)(ScreenUtil.getDisplayWidth()/2.57f)/2;
                        int offsetY = (int)(ScreenUtil.getDisplayHeight()/4.38f)/2;
                        if(isClickable){
                            setLayout(votesAutomatic, finalX - offsetX, votes.getTop() + linearLayout.getHeight() - offsetY);
                            // The vote icon is hidden while the animation plays and is shown again
                            // on end or cancel.
                            votes.setVisibility(View.GONE);
                            isPerform = true;
                            // Plays votes_automatic.json on votesAutomatic; the listener below
                            // restores the icon and the tap guard.
                            AnimatorUtils.loading(activity, votesAutomatic, "votes_automatic.json", false, new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {
                                    isClickable = false;
                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    // Only a normal end resets isPerform; both end and cancel
                                    // re-enable taps.
                                    isPerform = false;
                                    isClickable = true;
                                    votes.setVisibility(View.VISIBLE);
                                    votesAutomatic.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {
                                    isClickable = true;
                                    votes.setVisibility(View.VISIBLE);
                                    votesAutomatic.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {
                                }
                            });
                        }
                    }
                });
            }
            //多张图片
            if(post.images.size() > 1){
                img.setVisibility(View.GONE);
                imgList.setVisibility(View.VISIBLE);
                imgList.setAdapter(new ImageGridAdapter(activity, post.images));
                imgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        // The cast requires post.images to be an ArrayList at runtime; any other
                        // List type throws ClassCastException here.
                        ActivityManager.startImageFragment(activity, (ArrayList<String>) post.images, position);
                    }
                });
                //一张图片
            }else if(post.images.size() == 1){
                img.setVisibility(View.VISIBLE);
                imgList.setVisibility(View.GONE);
                ScreenUtil.init(activity);
                String imageUrl = post.images.get(0);
                // fitCenter scales the single image to fit inside img without cropping.
                Glide.with(CustomerApplication.getContext()).load(imageUrl).placeholder(R.drawable.default_error).fitCenter().into(img);
                img.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        ActivityManager.startImageFragment(activity, (ArrayList<String>) post.images, 0);
                    }
                });
                //无图
            }else {
                img.setVisibility(View.GONE);
                imgList.setVisibility(View.GONE);
            }


            // A long press opens a popup whose click handler copies the post text. Returning false
            // reports the long click as not consumed, so the view's own long-press handling can
            // still run.
            content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    communityPopwindow = new CommunityPopupWindow(activity,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The popup is dismissed and the window alpha set back to 1f
                                    // before copying, so the screen is not left dimmed.
                                    communityPopwindow.dismiss();
                                    communityPopwindow.setBackgroundAlpha(activity, 1f);
                                    // 复制
                                    ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                                    // This setText is the deprecated clipboard call covered by the
                                    // @SuppressWarnings on the holder class.
                                    cmb.setText(post.content);
                                    Tips.showShort(activity, CustomerApplication.getResString(R.string.copy));
                                    MobclickManager.billCopyAddress(activity);
                                }
                            });

                    communityPopwindow.showAtLocation(view, Gravity.CENTER, 0, 0);

                    return false;
                }
            });

            // A tap on the avatar strip opens the details screen in its votes mode; onMoreClick
            // below uses the comments mode.
            llPileLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityManager.startVotesCommentsDetailsActivity(activity, post, "posts_votes");
                }
            });

        }

        @OnClick(R.id.more_comments)
        public void onMoreClick(){
            // Reached through the more_comments click listener set up during binding.
            ActivityManager.startVotesCommentsDetailsActivity(activity, post, "posts_comments");
        }

        @Override
        public void onClick(View view) {
        }
    }

    /**
     * One field for the whole adapter: a newer long press on any row replaces it, and the copy
     * handler dismisses whichever popup the field holds at that moment.
     */
    CommunityPopupWindow communityPopwindow;
}
