/*
 * Opens the participants screen: after the base setup it inflates the shared title-bar layout, and
 * only then can it find that layout's toolbar and pass it, with the participants title, to
 * initTitleAndBack.
 */
package io.talvilia.client.fragment;

import android.os.Bundle;
import android.widget.RelativeLayout;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;

/**
 * Participants of a reservation ("reservation_id", "select" in "bundle").
 */
public class ReservationUserListActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_bar_activity);
        initTitleAndBack((RelativeLayout) findViewById(R.id.toolbar), getString(R.string.participants));
    }
}
