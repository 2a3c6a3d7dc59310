/*
 * Drop-down popup menu that shows the keys of a supplied map as rows, moves two particular keys
 * toward the top, and reports a tapped row to a registered listener. Each constructor stores the
 * activity and map and then calls init. init inflates and sizes the window, orders the keys into
 * list, and attaches MyAdapter, which renders rows from that same list. showLocation anchors the
 * window under a view, and a row tap passes the row position and its key to the listener before
 * closing the window.
 */
package io.talvilia.client.view.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.util.TextUtilTalvilia;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageNotificationsMorePopup extends PopupWindow {

    private Activity activity;
    private View popView;
    private ListView listView;
    private List<String> list;
    /**
     * Only the keys of this map are used for display; its values are never read in this class.
     */
    private Map<String, String> map;
    private OnItemClickListener onItemClickListener;

    public MessageNotificationsMorePopup(Activity activity, Map<String, String> map, int height) {
        super(activity);
        this.activity = activity;
        this.map = map;
        init(height);
    }


    /**
     * Uses the dp_106 dimension resource as the default height in place of a caller-supplied one.
     */
    public MessageNotificationsMorePopup(Activity activity, Map<String, String> map) {
        super(activity);
        this.activity = activity;
        this.map = map;
        init((int) activity.getResources().getDimension(R.dimen.dp_106));
    }

    /**
     * @desc 初始化
     */
    private void init(final int height) {
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = layoutInflater.inflate(R.layout.message_notifications_more_popup_menu, null);
        setContentView(popView);
        setWidth((int) activity.getResources().getDimension(R.dimen.dp_140));
        setHeight(height);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // 设置弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        list = new ArrayList<String>();
        if (map.keySet() != null) {
            // The order depends on the map's iteration order. The look_all key is inserted at
            // index 0, the only_look_personal_payment key at index 1 (or 0 while list is empty),
            // and every other key is appended. For example, the order C, P, A gives [C], then [C,
            // P], then [A, C, P]. The order C, D, P, A gives [A, C, P, D], so P can end up third.
            for (String key : map.keySet()) {
                if (CustomerApplication.getResString(R.string.look_all).equals(key)) {
                    list.add(0, key);
                } else if (CustomerApplication.getResString(R.string.only_look_personal_payment).equals(key)) {
                    list.add(Math.min(1, list.size()), key);
                } else {
                    list.add(key);
                }
            }
        }

        listView = (ListView) popView.findViewById(R.id.list_view);
        listView.setAdapter(new MyAdapter());
        // If no listener is set, a tap neither reports anything nor closes the window. With a
        // listener set, the listener runs first and dismiss follows.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position, list.get(position));
                    dismiss();
                }
            }
        });

    }


    /**
     * @param view
     * @desc 显示位置
     */
    public void showLocation(View view) {
        // Offsets are 0 dp horizontally and -8 dp vertically, which lifts the popup 8 dp up over
        // the anchor's bottom edge.
        showAsDropDown(view, dip2px(activity, 0), dip2px(activity, -8));
    }

    public int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 10 dp at density 1.5 gives 15.5, which becomes 15. The cast truncates toward zero, so -8
        // dp at density 2.75 gives -21.5, which becomes -21.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * @param onItemClickListener
     * @desc 列表数据设置监听
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int position, String string);
    }

    class MyAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String str = list.get(position);
            ViewHolder holder;
            // Rows are recycled. A new row is inflated and its ViewHolder is stored as the tag
            // only when convertView is null; otherwise the cached holder is taken back from the
            // tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_notifications, null);
                holder.tvShare = (TextView) convertView.findViewById(R.id.tv_share);
                holder.view = convertView.findViewById(R.id.view);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The divider is hidden only on the last row. It has to be set explicitly for every
            // row, because a recycled row may arrive with either visibility.
            if (position == list.size() - 1) {
                holder.view.setVisibility(View.GONE);
            } else {
                holder.view.setVisibility(View.VISIBLE);
            }
            TextUtilTalvilia.setText(holder.tvShare, str);
            return convertView;
        }

        /**
         * Caches one row's text view and divider so that recycled rows skip findViewById.
         */
        final class ViewHolder {
            TextView tvShare;
            View view;
        }
    }
}
