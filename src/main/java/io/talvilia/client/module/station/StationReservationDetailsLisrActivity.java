/*
 * Sets up only the shared title bar layout with a back button and the reservation_station title;
 * nothing else is loaded or filled.
 */
package io.talvilia.client.module.station;

import android.os.Bundle;
import android.widget.RelativeLayout;

import io.talvilia.client.R;
import io.talvilia.client.base.sliding.app.SwipeBackActivity;

/**
 * The user's desk reservations.
 */
public class StationReservationDetailsLisrActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_bar_activity);
        initTitleAndBack((RelativeLayout) findViewById(R.id.toolbar), getString(R.string.reservation_station));
    }
}
