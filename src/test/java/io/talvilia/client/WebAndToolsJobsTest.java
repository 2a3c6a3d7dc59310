/*
 * Drives the web-page, about, company-choice, lease, task-list and image screens under Robolectric
 * against the backend from AppRunner, checking which screen each step starts and what the backend
 * then holds. Most steps launch a screen through ActivityManager, then run the intent Robolectric
 * recorded with started() or AppRunner.follow. Web pages are driven without JavaScript:
 * bridgeCalls() scrapes the bridge messages out of the page's HTML, press() hands one to the
 * WebView's registered bridge object, and payWith() answers the payer dialog that follows.
 * leaseRows() switches the lease screen's pager and returns that tab's list. Because
 * CustomerApplication and UserManager keep state in statics, the @Before clears the location and
 * each test signs in again.
 */
package io.talvilia.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.dialog.TakePhotoPopWin;
import io.talvilia.client.fragment.ImageListFragment;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.HomeModel;
import io.talvilia.client.model.UserModelInIf;
import io.talvilia.client.module.Util.activity.ImageSelectorActivity;
import io.talvilia.client.module.Util.activity.LogActivity;
import io.talvilia.client.module.activitys.JavaScriptWebActivity;
import io.talvilia.client.module.enterpriseTools.ContractDetailsActivity;
import io.talvilia.client.module.enterpriseTools.EnterpriseToolsActivity;
import io.talvilia.client.module.enterpriseTools.LeaseFragment;
import io.talvilia.client.module.enterpriseTools.LeaseManagementActivity;
import io.talvilia.client.module.main.activity.ChooseCompanyActivity;
import io.talvilia.client.module.repair.TaskListActivity;
import io.talvilia.client.util.UrlConnectionUtil;

/** Web pages with the bridge, about, company choice, leases, tasks, images. */
@RunWith(RobolectricTestRunner.class)
public class WebAndToolsJobsTest {

    /** A fresh install has no chosen location; other tests in this JVM may leave one in the static. */
    @Before
    public void noLocationYet() {
        CustomerApplication.setCurrentLocation(null);
    }

    /**
     * Runs the screen that a given screen launched, or returns null if it launched none; tests use
     * null to mean that a tap started nothing.
     */
    static Activity started(Activity from) throws Exception {
        // Idling first lets work the screen posted to the main looper run, including a
        // startActivity that is still queued there.
        AppRunner.idle();
        // Robolectric hands out each started intent once, so a second call gives the next intent
        // or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : AppRunner.start(next);
    }

    /** The bridge messages the page's buttons send (their data-bridge attributes). */
    static List<String> bridgeCalls(String pageUrl) throws Exception {
        // The page is fetched over HTTP from the backend, as the WebView would load it.
        String html;
        // The "\A" delimiter makes the whole stream one token, so next() returns the full HTML; an
        // empty body makes next() throw instead.
        try (Scanner in = new Scanner(new URL(pageUrl).openStream(), "UTF-8").useDelimiter("\\A")) {
            html = in.next();
        }
        List<String> calls = new ArrayList<>();
        // Only single-quoted data-bridge attributes that are directly followed by the KBBridge
        // onclick match, and group 1 is the message; buttons whose markup differs are not counted.
        Matcher m = Pattern.compile("data-bridge='([^']*)' onclick='KBBridge.callHandler").matcher(html);
        while (m.find()) {
            // Inside a single-quoted attribute the message's quotes are escaped, so
            // data-bridge='{&#39;a&#39;:1}' yields {'a':1}; this is the only entity decoded.
            calls.add(m.group(1).replace("&#39;", "'"));
        }
        return calls;
    }

    /**
     * Presses a page button. Under Robolectric the WebView runs no JavaScript, so the test calls
     * the bridge object the page's onclick calls (window.KBBridge.callHandler) with its message.
     */
    static void press(WebView view, String message) throws Exception {
        // The shadow WebView keeps objects registered with addJavascriptInterface by name; if the
        // screen registered none as KBBridge this is null and the next line throws.
        Object bridge = shadowOf(view).getJavascriptInterface("KBBridge");
        // The method is looked up by reflection on the runtime class because the bridge's type is
        // not referenced here, and setAccessible allows the call even if that class is not public.
        java.lang.reflect.Method call = bridge.getClass().getMethod("callHandler", String.class, String.class);
        call.setAccessible(true);
        // "callClientHandler" plus the message is the call the page's onclick would make.
        call.invoke(bridge, "callClientHandler", message);
        // Idling runs the UI work the handler posted, such as opening a dialog.
        AppRunner.idle();
    }

    /** Picks a payer in the payment-options dialog by its type ("user" or "org") and confirms. */
    static void payWith(String foreignType) {
        // Only the newest dialog is read, so press() must just have opened the payment options.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView payers = (ListView) dialog.findViewById(R.id.list);
        // Each row's view is built fresh from the adapter and clicked, so selection goes through
        // the listener bound in getView rather than through the visible list; every row of the
        // type is clicked, and if none matches, none is.
        for (int i = 0; i < payers.getAdapter().getCount(); i++) {
            if (foreignType.equals(((HomeModel.SalesCustomersModel) payers.getAdapter().getItem(i)).foreign_type)) {
                payers.getAdapter().getView(i, null, payers).findViewById(R.id.linear_layout).performClick();
            }
        }
        // Confirms whatever payer the dialog now holds; idling lets the resulting request and
        // startActivity complete.
        dialog.findViewById(R.id.use_but).performClick();
        AppRunner.idle();
    }

    @Test
    public void webPagesSignUpForAnActivityAndPayForPrintJobsThroughTheBridge() throws Exception {
        // The returned user is kept for its JWT, which the invoice checks below send to the
        // backend.
        UserModelInIf user = AppRunner.signIn("13800000001");
        Activity main = AppRunner.follow(AppRunner.launch());
        // The activities banner opens the activity's page as HomePageFragment's banner click does.
        String page = UrlConnectionUtil.getJavaScriptUrlNoSpaceId(new StringBuffer(UserManager.getHomeModel().activities.get(0).detail_url + "&"));
        // The URL is built as the banner click builds it, from the first activity's detail_url
        // with "&" appended.
        ActivityManager.startJavaScriptWebActivity(main, new Intent(), "", page, "", "");
        Activity web = AppRunner.follow(main);
        WebView view = (WebView) web.findViewById(R.id.webView);
        // The page must load exactly the URL that was passed in, unchanged.
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        List<String> tickets = bridgeCalls(page);
        // This page has exactly two ticket buttons, which are pressed in order below.
        assertEquals(2, tickets.size());

        press(view, tickets.get(0)); // the 30.00 ticket, paid by the company
        payWith("org");
        // Paying for a priced ticket opens BillPayActivity with the new invoice's id as an extra.
        Intent pay = shadowOf(web).getNextStartedActivity();
        assertEquals("io.talvilia.client.module.mettingRoom.activity.BillPayActivity", pay.getComponent().getClassName());
        // The invoice is read back from the backend with the user's JWT to confirm what the server
        // recorded, not only what the screen sent.
        JsonObject invoice = ServiceJobsTest.api("GET", "invoices/" + pay.getStringExtra("invoice_id"), null, user.user.jwt_token).getAsJsonObject();
        assertEquals("702", invoice.getAsJsonObject("sales_customer").get("id").getAsString());
        assertEquals("unpaid", invoice.get("status").getAsString());
        assertEquals(30, invoice.get("total_amount").getAsInt());

        press(view, tickets.get(1)); // the free ticket goes straight to the success page
        payWith("user");
        Intent done = shadowOf(web).getNextStartedActivity();
        // The free ticket skips payment; the screen it starts carries source_type "activity".
        assertEquals("activity", done.getStringExtra("source_type"));

        // A scanned print code opens the printer's page as the main screen does for a scan.
        String printPage = UrlConnectionUtil.getScanRequestCode(AppRunner.backend().rootUrl() + "pages/printers/1401?job_ids=j1,j2");
        // The printer page URL comes from getScanRequestCode applied to a printer page URL listing
        // two job ids, as for a scanned code.
        ActivityManager.startJavaScriptWebActivity(main, new Intent(), "", printPage, "", "");
        Activity print = AppRunner.follow(main);
        press((WebView) print.findViewById(R.id.webView), bridgeCalls(printPage).get(0));
        payWith("user");
        pay = shadowOf(print).getNextStartedActivity();
        invoice = ServiceJobsTest.api("GET", "invoices/" + pay.getStringExtra("invoice_id"), null, user.user.jwt_token).getAsJsonObject();
        // The invoice for the print page is a print reservation with a total of 2.
        assertEquals("print_reservation", invoice.get("invoice_type").getAsString());
        assertEquals(2, invoice.get("total_amount").getAsInt());
    }

    @Test
    public void aGuestFollowsAnActivityLinkAndSharesANewsPage() throws Exception {
        AppRunner.signIn("13800000001");
        // Signing in first leaves a current space stored, which the guest page needs for the
        // space_id it adds below.
        UserManager.deleteUser(RuntimeEnvironment.getApplication()); // signed out, the space kept
        String root = AppRunner.backend().rootUrl();
        // The news page is started directly with the extras JavaScriptWebActivity reads: url,
        // domainName and type.
        Activity web = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), JavaScriptWebActivity.class)
                .putExtra("url", root + "pages/news").putExtra("domainName", root).putExtra("type", "newsGoToPage"));
        WebView view = (WebView) web.findViewById(R.id.webView);
        // The message carries a URL relative to the domain.
        press(view, "{\"type\":\"activityGoToPage\",\"url\":\"pages/activities/1\"}");
        String space = CustomerApplication.getCurrentSpace().id;
        assertEquals(root + "pages/activities/1?space_id=" + space, shadowOf(web).getNextStartedActivity().getStringExtra("url"));
        // Robolectric's WebView reports no title, so the title is delivered through the screen's
        // chrome client before sharing.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "News");
        web.findViewById(R.id.title_right).performClick();
        // The share button in the title bar must leave a popup showing.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void aboutShowsTheVersionAndSixQuickTapsOpenTheLog() throws Exception {
        Activity main = ServiceJobsTest.main("13800000001");
        // Settings is started from the main screen, and its about row then opens the about screen.
        ActivityManager.startPersonalSettingsActivity(main);
        Activity about = ServiceJobsTest.click(AppRunner.follow(main), R.id.rl_about);
        // The version line is the current_version string followed by "1.0".
        assertTrue(AppRunner.texts(about).contains(about.getString(R.string.current_version) + "1.0"));
        View logo = about.findViewById(R.id.about_logo);
        tap(logo, 4);
        Thread.sleep(700); // too slow: the count starts over, and this tap is not counted
        // Because the first tap after the pause is not counted, these six taps count as five, so
        // no screen opens yet.
        tap(logo, 6);
        assertNull(shadowOf(about).getNextStartedActivity());
        // The next tap makes six quick taps, which opens LogActivity.
        tap(logo, 1);
        assertEquals(LogActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Taps a view a number of times, running what each tap posted before the next.
     */
    static void tap(View view, int times) {
        for (int i = 0; i < times; i++) {
            view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void companyChoiceOpensTheToolAndTheLeasesWithTheirContracts() throws Exception {
        Activity main = ServiceJobsTest.main("13800000001");
        // The user is employer of one organisation only, so the choice is made at once.
        ActivityManager.startChooseCompanyActivity(main, "EnterpriseToolsActivity");
        // The chooser is started from the intent the main screen recorded.
        Activity chooser = AppRunner.start(shadowOf(main).getNextStartedActivity());
        // With a single employer organisation the chooser finishes itself at once and forwards to
        // the target named in the call.
        assertTrue(chooser.isFinishing());
        Intent tools = shadowOf(chooser).getNextStartedActivity();
        assertEquals(EnterpriseToolsActivity.class.getName(), tools.getComponent().getClassName());

        ActivityManager.startChooseCompanyActivity(main, "LeaseManagementActivity");
        chooser = AppRunner.start(shadowOf(main).getNextStartedActivity());
        // The same chooser started for "LeaseManagementActivity" forwards to the lease screen,
        // which started() runs.
        Activity leases = started(chooser);
        assertTrue(leases instanceof LeaseManagementActivity);
        // The empty filter is the first tab and lists contracts of every status.
        RecyclerView all = leaseRows(leases, "");
        assertEquals(2, all.getAdapter().getItemCount());
        assertTrue(AppRunner.texts(leases).contains("Chaoyang Hub"));
        // Only a contract without a location opens its details.
        ServiceJobsTest.clickRow(leases, all, 0);
        // The first contract has a location, so tapping it starts nothing.
        assertNull(shadowOf(leases).getNextStartedActivity());
        // The second row's inner layout is clicked directly because it holds the click listener;
        // the holder is null if that row is not laid out.
        all.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.linear_layout).performClick();
        Activity contract = started(leases);
        assertTrue(contract instanceof ContractDetailsActivity);
        // The details screen shows the contract's company, bank, station and total as the backend
        // returns them.
        assertEquals("Acme Design Ltd.", ServiceJobsTest.text(contract, R.id.company_full_name));
        assertEquals("Example Bank", ServiceJobsTest.text(contract, R.id.account_bank));
        assertEquals("Office 310", ((android.widget.TextView) ((ViewGroup) contract.findViewById(R.id.ll_station_set))
                .findViewById(R.id.station_name)).getText().toString());
        assertEquals("¥9000元", ServiceJobsTest.text(contract, R.id.total_amount_contract));
        // Only one of the two contracts is a draft.
        assertEquals(1, leaseRows(leases, "draft").getAdapter().getItemCount());

        // Load more adds page 2, empty here, to the rows; a load-more the server refuses ends, so
        // a refresh can follow.
        all = leaseRows(leases, "");
        // Scrolling to the last row lets the upward drag reach the load-more state.
        all.scrollToPosition(1);
        AppRunner.idle();
        // The drag is made on the list's parent, the pull-to-refresh layout; the count stays 2
        // because page 2 is empty.
        SignedIn.pull((View) all.getParent(), -1000);
        assertEquals(2, all.getAdapter().getItemCount());
        String token = UserManager.getUserToken();
        // A token the backend rejects makes this load-more fail; the real token is put back right
        // after so the refresh below succeeds.
        CustomerApplication.getCache().put("user_token", "expired");
        SignedIn.pull((View) all.getParent(), -1000);
        CustomerApplication.getCache().put("user_token", token);
        all.scrollToPosition(0);
        AppRunner.idle();
        // At the top a downward drag refreshes, and with contracts loaded the no-data view stays
        // hidden.
        SignedIn.pull((View) all.getParent(), 1000);
        // The no-data view is looked up three parents above the list, so this depends on the tab's
        // layout nesting.
        assertEquals(View.GONE, ((View) all.getParent().getParent().getParent()).findViewById(R.id.rl_no_data).getVisibility());
        // Recreated, as after a rotation, the screen restores its tabs.
        ActivityController<LeaseManagementActivity> again = Robolectric.buildActivity(LeaseManagementActivity.class, leases.getIntent()).setup();
        // recreate() runs the screen's teardown and creation as a rotation would, and the rebuilt
        // first tab must load both contracts again.
        again.recreate();
        AppRunner.idle();
        assertEquals(2, leaseRows(again.get(), "").getAdapter().getItemCount());

        // A user who is neither employer nor finance of any organisation gets an empty choice.
        main = ServiceJobsTest.main("13800000002");
        ActivityManager.startChooseCompanyActivity(main, "LeaseManagementActivity");
        chooser = AppRunner.start(shadowOf(main).getNextStartedActivity());
        assertTrue(chooser instanceof ChooseCompanyActivity);
        assertFalse(chooser.isFinishing());
        // The second user belongs to no organisation as employer or finance, so the chooser stays
        // open with an empty list.
        assertEquals(0, ((ListView) chooser.findViewById(R.id.m_members_spaces)).getAdapter().getCount());
    }

    /** The contract rows of the lease tab for a status filter. */
    static RecyclerView leaseRows(Activity leases, String type) throws Exception {
        // The filter values in tab order; the position in this list is the pager page, so an
        // unknown type gives -1 and no matching tab.
        List<String> types = Arrays.asList("", "active", "expiring", "draft", "rejected",
                "approving,already_approving,waiting_approving", "cancelled", "ended");
        ((ViewPager) leases.findViewById(R.id.view_pager)).setCurrentItem(types.indexOf(type), false);
        AppRunner.idle();
        for (Fragment f : ((FragmentActivity) leases).getSupportFragmentManager().getFragments()) {
            // The pager keeps neighbouring tabs alive, so several LeaseFragments exist and the
            // match is made on the type argument each was created with.
            if (f instanceof LeaseFragment && type.equals(f.getArguments().getString("type"))) {
                // The list is taken as the first child of the tab's refreshLayout.
                return (RecyclerView) ((ViewGroup) f.getView().findViewById(R.id.refreshLayout)).getChildAt(0);
            }
        }
        throw new AssertionError("no tab " + type);
    }

    @Test
    public void taskListOpensWhereTheAppOpensIt() throws Exception {
        Activity main = ServiceJobsTest.main("13800000001");
        ActivityManager.startTaskListActivity(main);
        // The task list is started for a result, and the request code it uses is 3.
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(3, next.requestCode);
        Activity tasks = AppRunner.start(next.intent);
        assertTrue(tasks instanceof TaskListActivity);
        // The screen shows the repair_list title.
        assertTrue(AppRunner.texts(tasks).contains(tasks.getString(R.string.repair_list)));
    }

    @Test
    public void imagesAreViewedDeletedFromADraftAndPickedByCameraOrGallery() throws Exception {
        Activity main = ServiceJobsTest.main("13800000001");
        String files = AppRunner.backend().rootUrl() + "files/";
        // Two backend images are opened at index 1, which the viewer shows one-based as "2/2".
        ActivityManager.startImageFragment(main, new ArrayList<>(Arrays.asList(files + "a.png", files + "b.png")), 1);
        Activity viewer = AppRunner.start(shadowOf(main).getNextStartedActivityForResult().intent);
        assertTrue(AppRunner.texts(viewer).contains("2/2"));
        // Remote images can be saved but not deleted.
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.save).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.title_delete).getVisibility());
        ((ViewPager) viewer.findViewById(R.id.pager)).setCurrentItem(0, false);
        assertTrue(AppRunner.texts(viewer).contains("1/2"));

        // A draft post's picture opens deletable; deleting tells the draft which one.
        final int[] deleted = {-1};
        // The delete callback is a static on ImageListFragment, so it is set before the viewer
        // opens and stays set after this test.
        ImageListFragment.onDeleteListener = new ImageListFragment.OnDeleteListener() {
            @Override
            public void onDelete(int position) {
                deleted[0] = position;
            }
        };
        // A local draft picture opened from "PublishPostFragment" at position 2 is shown
        // deletable.
        ActivityManager.startImageFragment(main, "/sdcard/draft.jpg", "PublishPostFragment", 2);
        viewer = AppRunner.start(shadowOf(main).getNextStartedActivityForResult().intent);
        assertEquals(View.GONE, viewer.findViewById(R.id.save).getVisibility());
        viewer.findViewById(R.id.title_delete).performClick();
        // Deleting passes back the position given at opening, 2, and closes the viewer.
        assertEquals(2, deleted[0]);
        assertTrue(viewer.isFinishing());

        // Camera: without permission it is asked for; with it, no camera app gives a tip.
        TakePhotoPopWin menu = new TakePhotoPopWin(main);
        menu.getContentView().findViewById(R.id.menu_btn_takepic).performClick();
        // Without the camera permission the tap only requests it, using REQUEST_TAKE_PHOTO as the
        // request code.
        assertEquals(TakePhotoPopWin.REQUEST_TAKE_PHOTO, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        menu.getContentView().findViewById(R.id.menu_btn_takepic).performClick();
        // With the permission granted but no app able to take photos here, a tip toast is shown
        // instead.
        assertEquals(CustomerApplication.getResString(R.string.msg_no_camera), ShadowToast.getTextOfLatestToast());
        menu.getContentView().findViewById(R.id.menu_btn_getpic).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        // The gallery button starts ImageSelectorActivity for a result with REQUEST_GALLERY_PHOTO.
        assertEquals(TakePhotoPopWin.REQUEST_GALLERY_PHOTO, gallery.requestCode);
        assertTrue(AppRunner.start(gallery.intent) instanceof ImageSelectorActivity);
    }
}
