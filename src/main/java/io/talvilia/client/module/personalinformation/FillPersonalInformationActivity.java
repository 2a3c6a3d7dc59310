/*
 * Sets the shared title-bar layout with the profile title and a back action. The screen builds no
 * other content and does not read any extra.
 */
package io.talvilia.client.module.personalinformation;

import android.os.Bundle;
import android.widget.RelativeLayout;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;

/**
 * Filling in one part of the profile ("type").
 */
public class FillPersonalInformationActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_bar_activity);
        initTitleAndBack((RelativeLayout) findViewById(R.id.toolbar), getString(R.string.perfect_information));
    }
}
