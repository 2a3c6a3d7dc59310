package io.talvilia.client.module.mettingRoom.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;

/**
 * Shown after an order or reservation is paid ("reservation_id" or "invoice_model", "source_type").
 */
public class ReserveSuccessActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_bar_activity);
        initTitleAndBack((RelativeLayout) findViewById(R.id.toolbar), getString(R.string.order_orders));
    }
}
