package io.talvilia.client.module.serviceProvider.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;
import io.talvilia.client.module.serviceProvider.fragment.SerivceOrderFragment;

/**
 * The user's service orders, listed by SerivceOrderFragment.
 */
public class ServiceOrderActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tourists_choose_spaces_activity);
        initTitleAndBack((RelativeLayout) findViewById(R.id.toolbar), getString(R.string.my_serve));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment_container, new SerivceOrderFragment()).commit();
        }
    }
}
