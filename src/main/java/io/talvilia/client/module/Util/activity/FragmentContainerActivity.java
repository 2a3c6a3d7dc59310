/*
 * Hosts any support Fragment chosen by the caller. startFragment builds an Intent with the
 * fragment's class name and an optional argument Bundle. onCreate loads that class by name,
 * creates it, attaches the arguments and adds it to the container with a back-stack entry. An
 * empty name or a failed instantiation is only logged, which leaves the container empty.
 */
package io.talvilia.client.module.Util.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import io.talvilia.client.R;
import io.talvilia.client.util.activityUtil.MainUtil;

public class FragmentContainerActivity extends AppCompatActivity {

    // 用于获得传过来的 Fragment name.
    private static final String TAG_FRAGMENT_CLASS_NAME = "FRAGMENT_CLASS_NAME";
    // 用于获得传过来的 Fragment arguments.
    private static final String TAG_FRAGMENT_ARGUMENTS = "FRAGMENT_ARGUMENTS";
    /**
     * Uses the runtime class's simple name, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setContentView(R.layout.activity_fragment_container);
        MainUtil.setStatusBar(this, R.color.calendar_bg_color);
        initData(intent);
    }

    private void initData(Intent intent) {
        String className = intent.getStringExtra(TAG_FRAGMENT_CLASS_NAME);
        if (TextUtils.isEmpty(className)) {
            Log.e(TAG, "Fragment class name is empty");
        } else {
            try {
                // The class is loaded by name from this activity's class loader. A name that does
                // not resolve throws and is caught below.
                Class<Fragment> fragmentClass = (Class<Fragment>) getClass().getClassLoader().loadClass(className);
                // newInstance needs an accessible no-argument constructor. Without one, the
                // exception is caught and logged, and no fragment is added.
                Fragment fragment = fragmentClass.newInstance();
                Bundle arguments = intent.getBundleExtra(TAG_FRAGMENT_ARGUMENTS);
                // With no arguments extra, the fragment keeps its default arguments.
                if (arguments != null) {
                    fragment.setArguments(arguments);
                }
                addFragment(fragment);
            } catch (Exception e) {
                Log.e(TAG, "Unable to instantiate fragment: " + e.getMessage());
            }
        }
    }

    public void addFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_fragment_container, fragment);
        // The transaction is pushed onto the back stack without a name.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        getFragmentManager().popBackStackImmediate();
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Stores only the class name. Arguments are added by startFragment when they are given.
     */
    public static Intent getFragmentContainerActivityIntent(Activity activity, Class<? extends Fragment> fragmentClass) {
        Intent intent = new Intent(activity, FragmentContainerActivity.class);
        intent.putExtra(TAG_FRAGMENT_CLASS_NAME, fragmentClass.getName());
        return intent;
    }

    public static void startFragment(Activity activity, Class<? extends Fragment> fragmentClass) {
        startFragment(activity, fragmentClass, null);
    }

    /**
     * Null arguments leave the extra unset, so initData's getBundleExtra returns null and
     * setArguments is skipped.
     */
    public static void startFragment(Activity activity, Class<? extends Fragment> fragmentClass, Bundle arguments) {
        Intent intent = getFragmentContainerActivityIntent(activity, fragmentClass);
        if (arguments != null) {
            intent.putExtra(TAG_FRAGMENT_ARGUMENTS, arguments);
        }
        activity.startActivity(intent);
    }
}
