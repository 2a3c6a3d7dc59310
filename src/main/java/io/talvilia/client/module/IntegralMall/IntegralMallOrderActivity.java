/*
 * Shows the order-confirmation screen using the shared title-bar layout and a fixed toolbar title.
 */
package io.talvilia.client.module.IntegralMall;

import android.os.Bundle;
import android.widget.RelativeLayout;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;

/**
 * Order confirmation of a points-mall cart ("shop_cart", "shop_details_model").
 */
public class IntegralMallOrderActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_bar_activity);
        // The title comes from a string resource rather than an extra, so every cart shows the
        // same heading.
        initTitleAndBack((RelativeLayout) findViewById(R.id.toolbar), getString(R.string.confirm_order));
    }
}
