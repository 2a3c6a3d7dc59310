/*
 * Checks what the app shows at start-up under Robolectric, driving it through AppRunner. On a
 * first launch, the welcome screen leads to a four-page guide, and the guide's last page leads to
 * the main screen with no sign-in. Once the guide has been seen, a later launch opens the main
 * screen directly. A second test stores a signed-in user and space before launching and checks
 * that the main screen has five pages and five tabs.
 */
package io.talvilia.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.talvilia.client.manager.UserManager;
import io.talvilia.client.module.main.activity.GuidePageActivity;
import io.talvilia.client.module.main.activity.MainNewActivity;
import io.talvilia.client.module.main.activity.WelcomePageActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void freshInstallShowsTheGuideWhichLeadsAGuestToTheMainScreen() throws Exception {
        Activity launcher = AppRunner.launch();
        assertTrue(launcher instanceof WelcomePageActivity);
        Activity guide = AppRunner.follow(launcher);
        assertTrue(guide instanceof GuidePageActivity);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        // Switching without animation and then idling lets the pager build the last page before
        // its view is looked up as child 3.
        pager.setCurrentItem(3, false);
        AppRunner.idle();
        ViewGroup lastPage = (ViewGroup) pager.getChildAt(3);
        lastPage.findViewById(R.id.login_button).performClick();
        // This build is the guest-mode variant (CustomizedConfiguration.isTourists): the guide
        // stores an empty user and opens the main screen, whose sign-in entries lead to login.
        assertTrue(AppRunner.follow(guide) instanceof MainNewActivity);
        // No token is stored, so reaching the main screen did not sign anyone in.
        assertNull(UserManager.getUserToken());

        // The guide is seen once: the next start goes straight to the main screen.
        assertTrue(AppRunner.follow(AppRunner.launch()) instanceof MainNewActivity);
    }

    @Test
    public void storedUserAndSpaceOpenTheMainScreenWithItsFiveTabs() throws Exception {
        // Besides the user, AppRunner.signIn stores the first space and the for_first_time cache
        // entry, so the launch leads to the main screen and not to the guide.
        AppRunner.signIn("13800000001");
        Activity main = AppRunner.follow(AppRunner.launch());
        assertTrue(main instanceof MainNewActivity);
        ViewPager pages = (ViewPager) main.findViewById(R.id.viewPager);
        assertEquals(5, pages.getAdapter().getCount());
        assertEquals(5, ((ViewGroup) main.findViewById(R.id.commonTabLayout)).getChildCount());
    }
}
