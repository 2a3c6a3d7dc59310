/*
 * Builds the top-up screen in code: a number field and a button are added after the toolbar, and a
 * tap finds the payer record before passing it and the trimmed count to IntegralTopUpUtils.
 */
package io.talvilia.client.module.myWealth;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.HomeModel;
import io.talvilia.client.utilnew.IntegralTopUpUtils;

/**
 * Top-up of the balance: buys the typed number of points for the user's own payer account, then
 * goes on to pay for them.
 */
public class WealthTopUpActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_bar_activity);
        initTitleAndBack((RelativeLayout) findViewById(R.id.toolbar), getString(R.string.top_up));
        // Declared final so the click listener can read its text at tap time, not when the screen
        // is built.
        final EditText count = new EditText(this);
        count.setInputType(InputType.TYPE_CLASS_NUMBER);
        count.setHint(R.string.credits);
        Button buy = new Button(this);
        buy.setText(R.string.top_up);
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finds the sales customer record whose id equals the stored payer id. If no
                // record matches, payer stays null and that null is passed on.
                String payerId = UserManager.getSalesCustomersUserId();
                HomeModel.SalesCustomersModel payer = null;
                for (HomeModel.SalesCustomersModel salesCustomer : UserManager.getSalesCustomers()) {
                    if (salesCustomer.id.equals(payerId)) {
                        payer = salesCustomer;
                        break;
                    }
                }
                // The count is the field's trimmed text, so " 50 " becomes "50" and an empty field
                // gives "".
                IntegralTopUpUtils.getInstance().buyIntegres(WealthTopUpActivity.this, count.getText().toString().trim(), payer);
            }
        });
        // Both views are added to the toolbar's parent after the toolbar, in this order, so the
        // field comes before the button.
        ViewGroup content = (ViewGroup) findViewById(R.id.toolbar).getParent();
        content.addView(count);
        content.addView(buy);
    }
}
