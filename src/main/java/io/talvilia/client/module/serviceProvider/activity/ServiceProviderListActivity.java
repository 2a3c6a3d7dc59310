package io.talvilia.client.module.serviceProvider.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;
import io.talvilia.client.model.CitiesModel;

/**
 * Service providers of a city ("CitiesModel"), under its name.
 */
public class ServiceProviderListActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_bar_activity);
        initTitleAndBack((RelativeLayout) findViewById(R.id.toolbar), ((CitiesModel) getIntent().getSerializableExtra("CitiesModel")).getName());
    }
}
