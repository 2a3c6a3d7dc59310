/*
 * Feeds a ListView with one row per post from a list shared with the caller, reusing row views
 * through a holder kept in each view's tag. Each row shows the day and month of the post's
 * creation time, its text, the first image or a default picture, and a marker shown only for posts
 * in the "demand" category.
 */
package io.talvilia.client.module.my.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.model.PostModel;
import io.talvilia.client.utilnew.TimeUtils;
import io.talvilia.client.utilnew.Utils;

import java.util.List;

public class PersonalCenterPostsAdapter extends BaseAdapter {
  private Activity activity;
  /**
   * Holds the holder of the row that getView is currently filling; it is reassigned on every call,
   * so it is only meaningful inside that call.
   */
  private ViewHolder viewHolder;
  private List<PostModel> postModels ;
  public PersonalCenterPostsAdapter(Activity activity, List<PostModel> postModels){
    this.postModels = postModels;
    this.activity = activity;
  }

  @Override
  public int getCount(){
    // A null list counts as empty.
    return postModels == null? 0:postModels.size();
  }

  @Override
  public PostModel getItem(int position){
    return postModels.get(position);
  }

  @Override
  public long getItemId(int position){
    // The position is used as the id, so ids follow list order and change when the list changes.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent){
    // A fresh row is inflated and its views looked up once, then the holder is stored as the tag;
    // a recycled row takes its holder back from the tag.
    if(convertView == null){
      viewHolder = new ViewHolder();
      convertView = LayoutInflater.from(activity).inflate(R.layout.item_personal_center_posts,parent,false);
      viewHolder.day = (TextView) convertView.findViewById(R.id.day);
      viewHolder.month = (TextView) convertView.findViewById(R.id.month);
      viewHolder.content = (TextView) convertView.findViewById(R.id.content);
      viewHolder.demandIcon = (ImageView) convertView.findViewById(R.id.demand_icon);
      viewHolder.postsIcon = (ImageView) convertView.findViewById(R.id.posts_icon);
      convertView.setTag(viewHolder);
    }else
      viewHolder = (ViewHolder) convertView.getTag();

    PostModel postModel = getItem(position);
    if(postModel != null) {
      // The marker is set to visible or gone on every bind, so a recycled row never keeps it from
      // an earlier post.
      if(postModel.category.equals("demand"))
        viewHolder.demandIcon.setVisibility(View.VISIBLE);
      else
        viewHolder.demandIcon.setVisibility(View.GONE);
      viewHolder.day.setText(TimeUtils.getTime(postModel.getCreated_at(), "dd"));
      // Only the two-digit month is formatted here, then placed into the placeholder_dd_mm string
      // resource.
      viewHolder.month.setText(Utils.getResourceString(R.string.placeholder_dd_mm,TimeUtils.getTime(postModel.getCreated_at(), "MM")));
      viewHolder.content.setText(postModel.content);
      // Only the first image is loaded; with none the default drawable is loaded directly, which
      // also replaces a recycled row's picture.
      if (postModel.images != null && postModel.images.size() > 0)
        Glide.with(CustomerApplication.getContext()).load(postModel.images.get(0)).placeholder(R.drawable.nim_image_default)
            .into(viewHolder.postsIcon);
      else
        Glide.with(CustomerApplication.getContext()).load(R.drawable.nim_image_default)
            .into(viewHolder.postsIcon);
    }
    return convertView;
  }


   /**
    * Keeps the row's views so that getView does not look them up again on each bind.
    */
   class ViewHolder{
    TextView day,month;
    TextView content;
    ImageView postsIcon;
    ImageView demandIcon;
  }


}
