package io.talvilia.client.base.sliding;

import android.os.Bundle;

import io.talvilia.client.base.BaseCompatActivity;

/**
 * Base of the home screen. onInit runs once the subclass's onCreate has finished, so it can use
 * everything set up there.
 */
public class BaseHomeCompatActivity extends BaseCompatActivity {

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        onInit();
    }

    protected void onInit() {
    }
}
