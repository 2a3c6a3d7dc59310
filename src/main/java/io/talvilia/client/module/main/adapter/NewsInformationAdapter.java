/*
 * Feeds a list view with one row per news item, reading the caller's list directly, so the caller
 * must call notifyDataSetChanged after changing it. getView inflates item_news only when no
 * recycled row is given, then rewrites the title, date, cover and click listener for that
 * position, so a reused row never keeps the previous item's data or link.
 */
package io.talvilia.client.module.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.model.ActivityModel;
import io.talvilia.client.util.UrlConnectionUtil;
import io.talvilia.client.utilnew.TimeUtils;

import java.util.List;

/**
 * The space's news, each with cover, title and date; a tap opens the article page (detail_url)
 * the same way the activities banner opens an activity. The list is held by reference.
 */
public class NewsInformationAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<ActivityModel> news;

    public NewsInformationAdapter(Activity activity, List<ActivityModel> news) {
        this.activity = activity;
        this.news = news;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return news != null ? news.size() : 0;
    }

    @Override
    public ActivityModel getItem(int position) {
        return news.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever items move in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_news, parent, false);
        }
        // The date is blank when start_time is null, otherwise formatted by TimeUtils with the
        // pattern yyyy-MM-dd.
        final ActivityModel model = getItem(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(model.title);
        ((TextView) convertView.findViewById(R.id.date)).setText(
                model.getStart_time() != null ? TimeUtils.getTime(model.getStart_time(), "yyyy-MM-dd") : "");
        // Glide shows the placeholder until the cover loads and retargets the recycled ImageView
        // to this row's cover.
        Glide.with(activity).load(model.cover).placeholder(R.drawable.img_placeholder)
                .into((ImageView) convertView.findViewById(R.id.image));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The article link is detail_url with a trailing "&" appended; UrlConnectionUtil
                // turns it into the page url, opened under the new_details title.
                StringBuffer url = new StringBuffer();
                url.append(model.detail_url + "&");
                ActivityManager.startJavaScriptWebActivity(activity, new Intent(),
                        CustomerApplication.getResString(R.string.new_details),
                        UrlConnectionUtil.getJavaScriptUrlNoSpaceId(url), "", "");
            }
        });
        return convertView;
    }
}
