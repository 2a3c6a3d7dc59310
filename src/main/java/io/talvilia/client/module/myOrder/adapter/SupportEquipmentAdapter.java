/*
 * Supplies an AdapterView with device models, one item_name row each showing the device's name.
 * The row's selected state follows the device's isSelected flag.
 */
package io.talvilia.client.module.myOrder.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.talvilia.client.R;
import io.talvilia.client.model.DeviceModel;

import java.util.List;

/**
 * Grid of a room's equipment (devices) by name; a device flagged isSelected is shown selected.
 * The list is held by reference.
 */
public class SupportEquipmentAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<DeviceModel> devices;

    public SupportEquipmentAdapter(Activity activity, List<DeviceModel> devices) {
        this.activity = activity;
        this.devices = devices;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return devices != null ? devices.size() : 0;
    }

    @Override
    public DeviceModel getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given, inflating only when there is none.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_name, parent, false);
        }
        DeviceModel model = getItem(position);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        name.setText(model.name);
        // Set on every call, so a recycled row never keeps the selected state of the device it
        // showed before.
        name.setSelected(model.isSelected);
        return convertView;
    }
}
