/*
 * Maps the positions of one grid page onto the shared tools list by the offset page * pageSize.
 * Count, item and id all use that offset, and each row reuses the recycled view when one is given.
 */
package io.talvilia.client.module.main.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import io.talvilia.client.model.ToolModel;
import io.talvilia.client.R;

import java.util.List;

/**
 * One page of the tools grid: the tools from page * pageSize on, at most pageSize of them (e.g.
 * page 1 of size 8 shows tools 8 to 15). Each shows its icon and name.
 */
public class PersonalCenterAdapter extends BaseAdapter {

    private final Context context;
    private final List<ToolModel> tools;
    private final int page;
    private final int pageSize;

    public PersonalCenterAdapter(Context context, List<ToolModel> tools, int page, int pageSize) {
        this.context = context;
        this.tools = tools;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {
        int size = tools != null ? tools.size() : 0;
        // The count is what remains after the earlier pages, clamped to 0..pageSize. For example,
        // 20 tools with a page size of 8 give 8, 8 and 4 for pages 0 to 2, and 0 for page 3. Null
        // tools count as 0.
        return Math.max(0, Math.min(pageSize, size - page * pageSize));
    }

    @Override
    public Object getItem(int position) {
        return tools.get(page * pageSize + position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the index in the whole tools list, not the position on the page.
        return page * pageSize + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_app, parent, false);
        }
        // model.icon is a drawable resource id, set directly on the image view.
        ToolModel model = (ToolModel) getItem(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(model.name);
        ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(model.icon);
        return convertView;
    }
}
