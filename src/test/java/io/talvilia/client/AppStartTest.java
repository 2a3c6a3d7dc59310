package io.talvilia.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.talvilia.client.module.main.activity.GuidePageActivity;
import io.talvilia.client.module.main.activity.WelcomePageActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void freshInstallOpensTheGuide() throws Exception {
        Activity launcher = AppRunner.launch();
        assertTrue(launcher instanceof WelcomePageActivity);
        Activity screen = AppRunner.follow(launcher);
        assertTrue(screen instanceof GuidePageActivity);
        ViewPager pager = (ViewPager) screen.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
    }
}
