/*
 * Bottom menu dialog that spans the full screen width. A tap on any of its four entries dismisses
 * it, and three of those entries then start a screen through ActivityManager.
 */
package io.talvilia.client.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.manager.ActivityManager;

/**
 * Bottom menu for adding to the schedule: book a meeting room (at the current location), reserve a
 * desk or invite a visitor. Each choice closes the menu and opens that screen.
 */
public class AddScheduleDialog extends Dialog implements View.OnClickListener {

    private final Activity activity;

    public AddScheduleDialog(Activity activity) {
        super(activity, R.style.Dialog);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_add_schedule, null);
        view.findViewById(R.id.tv_meeting_room).setOnClickListener(this);
        view.findViewById(R.id.tv_station).setOnClickListener(this);
        view.findViewById(R.id.tv_visitor).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        // The width is the display's pixel width, so the sheet spans the screen; the height
        // follows the content.
        setContentView(view, new ViewGroup.LayoutParams(
                activity.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the id checks lets cancel need no branch of its own, since its id
        // matches none of the cases below.
        dismiss();
        int id = v.getId();
        if (id == R.id.tv_meeting_room) {
            // Passes the application's current location and the type "meeting_room" to the meeting
            // list screen.
            ActivityManager.startMeetingListActivity(activity, CustomerApplication.getCurrentLocation(), "meeting_room");
        } else if (id == R.id.tv_station) {
            ActivityManager.startStationReservationActivity(activity);
        } else if (id == R.id.tv_visitor) {
            ActivityManager.startLnviteVisitorsActivity(activity);
        }
    }
}
