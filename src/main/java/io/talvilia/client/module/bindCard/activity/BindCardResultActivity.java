package io.talvilia.client.module.bindCard.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;

/**
 * Result of binding a card to a lock ("bind_success"). After a success "done" answers RESULT_OK,
 * which closes the bind screen behind it too.
 */
public class BindCardResultActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_card_result_activity);
        initTitleAndBack((RelativeLayout) findViewById(R.id.toolbar), "");
        final boolean success = getIntent().getBooleanExtra("bind_success", false);
        int resultRes = success ? R.string.bind_card_success : R.string.bind_card_failure;
        ((TextView) findViewById(R.id.result)).setText(resultRes);
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (success) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });
    }
}
