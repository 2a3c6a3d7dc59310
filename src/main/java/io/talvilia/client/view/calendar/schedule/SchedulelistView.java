package io.talvilia.client.view.calendar.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of entries for the day picked in the ListScheduleLayout above it.
 */
public class SchedulelistView extends ListView {

    public SchedulelistView(Context context) {
        super(context);
    }

    public SchedulelistView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
