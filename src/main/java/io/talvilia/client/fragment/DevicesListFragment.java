/*
 * Shows the names of OrderDetailActivity's static selectedDeviceList as a multiple-choice list and
 * writes each tap straight into that device's isSelected flag. There is no save step: the shared
 * list itself carries the choices back.
 */
package io.talvilia.client.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import io.talvilia.client.base.CustomerBaseFragment;
import io.talvilia.client.R;
import io.talvilia.client.model.DeviceModel;
import io.talvilia.client.module.mettingRoom.activity.OrderDetailActivity;

import java.util.List;

/**
 * Extra devices for a meeting room booking: ticks the devices of OrderDetailActivity's list
 * (isSelected), which the booking page picks up when it resumes.
 */
public class DevicesListFragment extends CustomerBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.devices_list_fragment, container, false);
        initTitleAndBack((RelativeLayout) view.findViewById(R.id.toolbar), "");
        // Uses the static list by reference, so changes here reach the booking screen. The list
        // has to be set before this view is created, because size() is called on it.
        final List<DeviceModel> devices = OrderDetailActivity.selectedDeviceList;
        String[] names = new String[devices.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = devices.get(i).name;
        }
        ListView list = (ListView) view.findViewById(R.id.list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice, names));
        // Rows start checked from isSelected, so reopening the screen shows earlier choices.
        for (int i = 0; i < names.length; i++) {
            list.setItemChecked(i, devices.get(i).isSelected);
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In multiple-choice mode, ListView toggles the row before calling this listener,
                // so isItemChecked gives the new state. Rows map to devices by position because
                // names were built in list order.
                devices.get(position).isSelected = ((ListView) parent).isItemChecked(position);
            }
        });
        return view;
    }
}
