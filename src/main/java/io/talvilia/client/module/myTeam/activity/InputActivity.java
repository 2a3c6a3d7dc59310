/*
 * Lets the user edit one line or block of text passed in the intent extras. onCreate applies the
 * title, input type, line limit and initial text. The title-bar right action returns the trimmed
 * text as "content" with RESULT_OK and closes.
 */
package io.talvilia.client.module.myTeam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;

/**
 * Edits one text ("content") under the "title", at most "max_lines" lines of input type
 * "edit_content_type" (0 = plain text); "submit" answers it as "content".
 */
public class InputActivity extends BaseCompatActivity {

    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_activity);
        initTitleRightAndBack((RelativeLayout) findViewById(R.id.toolbar), getIntent().getStringExtra("title"), 0);
        editText = (EditText) findViewById(R.id.edit_text);
        // With 0, the default, the layout's own input type stays in place.
        int inputType = getIntent().getIntExtra("edit_content_type", 0);
        if (inputType != 0) {
            editText.setInputType(inputType);
        }
        // Clamps the line limit to at least one, so a missing, zero or negative "max_lines" gives
        // a single line.
        editText.setMaxLines(Math.max(1, getIntent().getIntExtra("max_lines", 1)));
        editText.setText(getIntent().getStringExtra("content"));
    }

    @Override
    public void onTitleTitleRightClick(View v) {
        // Trimmed before returning, so text of only spaces comes back as an empty string.
        setResult(RESULT_OK, new Intent().putExtra("content", editText.getText().toString().trim()));
        finish();
    }
}
