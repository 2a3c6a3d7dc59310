/*
 * Robolectric tests that drive the customer app's service screens as a user would: provider
 * categories and applications, service orders by status, value-added tasks and feedback. Each test
 * signs in through AppRunner or SignedIn, launches to the main screen and moves through activities
 * with the click helpers. Each helper taps, idles the looper, then passes the current activity to
 * AppRunner.follow and continues with what it returns. After the UI acts, several tests query the
 * backend directly with the signed-in user's token to check what was stored.
 */
package io.talvilia.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Scanner;

import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.OrderModel;
import io.talvilia.client.module.Util.activity.FragmentContainerActivity;
import io.talvilia.client.model.UserModelInIf;
import io.talvilia.client.module.serviceProvider.activity.ServiceOrderActivity;
import io.talvilia.client.module.serviceProvider.activity.ServiceProviderListActivity;
import io.talvilia.client.module.serviceProvider.activity.ServiceProviderNewActivity;
import io.talvilia.client.module.serviceProvider.activity.ValueAddedServicesListActivity;
import io.talvilia.client.model.ServiceOrderStatusModel;
import io.talvilia.client.module.serviceProvider.fragment.SerivceOrderFragment;
import io.talvilia.client.module.serviceProvider.fragment.ServiceDetailsFragment;
import io.talvilia.client.view.refreshlayout.RefreshLayout;

/** Service providers, my service orders, value-added services, feedback. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    /** A fresh install has no chosen location; other tests in this JVM may leave one in the static. */
    @Before
    public void noLocationYet() {
        // Tests that later read getCurrentLocation (the value-added and feedback checks) rely on
        // launch choosing a location again, not on one left behind by an earlier test.
        CustomerApplication.setCurrentLocation(null);
    }

    /** Signs in and starts the app as its launcher does, up to the main screen. */
    static Activity main(String phone) throws Exception {
        // Sign-in comes before launch so that the launch flow starts with a signed-in user.
        AppRunner.signIn(phone);
        return AppRunner.follow(AppRunner.launch());
    }

    /** A call to the backend stand-in as the signed-in user; answers the parsed body. */
    static JsonElement api(String method, String path, String json, String token) throws Exception {
        // Paths are passed without a leading slash, for example "service_requests" or
        // "tasks?task_type=feedback", and are appended straight to baseUrl, query string included.
        HttpURLConnection c = (HttpURLConnection) new URL(AppRunner.backend().baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        // The token is sent as given; the order test swaps in "expired" through UserManager to
        // push the app into its failure paths.
        c.setRequestProperty("Authorization", "Bearer " + token);
        if (json != null) {
            // setDoOutput has to be set before getOutputStream is called, or HttpURLConnection
            // refuses to open the stream for writing.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        // The "\A" delimiter makes the whole body one token, so next() returns all of it; an empty
        // body makes next() throw, and an error status makes getInputStream throw before any
        // parsing.
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(in.next());
        }
    }

    static String text(Activity activity, int id) {
        // Throws if the id is missing from the layout or its view is not a TextView, which turns a
        // wrong id into an immediate test failure.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Activity click(Activity activity, int id) throws Exception {
        // Idling after the tap lets posted work and started activities settle before follow
        // decides which activity is in front.
        activity.findViewById(id).performClick();
        AppRunner.idle();
        return AppRunner.follow(activity);
    }

    static Activity clickItem(Activity activity, AbsListView list, int position) throws Exception {
        // The row view is built fresh from the adapter rather than found on screen, and the
        // position doubles as the item id, which matches adapters that use positions as ids.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppRunner.idle();
        return AppRunner.follow(activity);
    }

    static Activity clickRow(Activity activity, RecyclerView list, int position) throws Exception {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
        // rows already bound on screen can be tapped here.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppRunner.idle();
        return AppRunner.follow(activity);
    }

    /** Ends a pull on a RefreshLayout as the user's drag past its trigger distance does. */
    static void pull(RefreshLayout layout, boolean loadMore) throws Exception {
        // The private start methods are called by name, skipping the drag; true calls
        // startLoadMore (next page) and false calls startRefresh (back to the first page).
        // Renaming either method makes this throw NoSuchMethodException.
        Method m = RefreshLayout.class.getDeclaredMethod(loadMore ? "startLoadMore" : "startRefresh");
        m.setAccessible(true);
        m.invoke(layout);
        AppRunner.idle();
    }

    @Test
    public void providersOfACategoryOneProviderAndAnApplication() throws Exception {
        UserModelInIf user = AppRunner.signIn("13800000002");
        Activity main = AppRunner.follow(AppRunner.launch());
        // The eighth app is past the Home grid's seven tiles: the "more" tile lists it.
        AppRunner.tapApp(main.getWindow().getDecorView(), main.getString(R.string.more_more));
        Activity more = AppRunner.follow(main);
        AppRunner.tapApp(more.getWindow().getDecorView(), "Service providers");
        Activity services = AppRunner.follow(more);
        assertTrue(services instanceof ServiceProviderNewActivity);
        // Only the prioritized provider is recommended; the grid holds both categories.
        assertEquals(1, ((ListView) services.findViewById(R.id.recommend_list)).getAdapter().getCount());
        ViewPager pages = (ViewPager) services.findViewById(R.id.classification);
        // Page 0 of the classification pager is itself an AbsListView grid; position 1 is the
        // second category tile, whose list must hold the accounting provider but not the other
        // one.
        Activity category = clickItem(services, (AbsListView) pages.getChildAt(0), 1);
        assertTrue(category instanceof ServiceProviderListActivity);
        assertTrue(AppRunner.texts(category).containsAll(Arrays.asList("Accounting", "Even Books")));
        assertFalse(AppRunner.texts(category).contains("Clear Counsel"));

        Activity detail = clickItem(category, (ListView) category.findViewById(R.id.list), 0);
        assertEquals("Even Books", text(detail, R.id.spaces_name));
        assertEquals("Bookkeeping and tax filing.", text(detail, R.id.description));
        assertEquals("400-000-0002", text(detail, R.id.mobile_phone));
        // From the provider detail, apply_service opens the provider's service list, and its first
        // row opens the request form.
        Activity serviceList = click(detail, R.id.apply_service);
        Activity form = clickItem(serviceList, (ListView) serviceList.findViewById(R.id.list), 0);
        assertTrue(AppRunner.texts(form).contains("Bookkeeping"));
        ((EditText) form.findViewById(R.id.edit_text)).setText("Quarterly filing, please");
        click(form, R.id.title_right);
        // A successful submit finishes the form, so isFinishing is the sign that the request went
        // through.
        assertTrue(form.isFinishing());

        // The user had no requests before this test, so the only entry, at index 0, must be the
        // one just made.
        JsonArray mine = api("GET", "service_requests", null, user.user.jwt_token).getAsJsonArray();
        assertEquals("Quarterly filing, please", mine.get(0).getAsJsonObject().get("notes").getAsString());
        assertEquals("Even Books", mine.get(0).getAsJsonObject().getAsJsonObject("service_provider").get("name").getAsString());
    }

    @Test
    public void myServiceRequestsByStatusPagedAndOneInDetail() throws Exception {
        // Ada has one request in processing (the stand-in's data) and 21 pending ones.
        UserModelInIf user = AppRunner.signIn("13800000001");
        // Twenty-one requests is one more than the twenty rows the pending tab shows per page, so
        // a load-more has exactly one row to add.
        for (int i = 1; i <= 21; i++) {
            api("POST", "service_requests", "{\"service_provider_id\":\"1601\",\"service_category_id\":\"1501\",\"notes\":\"Request " + i + "\"}", user.user.jwt_token);
        }
        Activity main = AppRunner.follow(AppRunner.launch());
        AppRunner.tapApp(main.getWindow().getDecorView(), "My service orders");
        Activity orders = AppRunner.follow(main);
        assertTrue(orders instanceof ServiceOrderActivity);
        assertEquals(1, ((RecyclerView) pageOf(orders, "processing").findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        View page = pageOf(orders, "pending");
        RecyclerView rows = (RecyclerView) page.findViewById(R.id.recycler_view);
        // Paging works out as 20 on first load, 20 + 1 = 21 after load-more, and back to 20 after
        // a refresh reloads from page one.
        assertEquals(20, rows.getAdapter().getItemCount());
        pull((RefreshLayout) page.findViewById(R.id.refresh_layout), true);
        assertEquals(21, rows.getAdapter().getItemCount());
        pull((RefreshLayout) page.findViewById(R.id.refresh_layout), false);
        assertEquals(20, rows.getAdapter().getItemCount());
        // Back on tabs after the pager showed the farthest one, they list their rows again.
        pageOf(orders, "cancelled");
        assertEquals(1, ((RecyclerView) pageOf(orders, "processing").findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        rows = (RecyclerView) pageOf(orders, "pending").findViewById(R.id.recycler_view);
        assertEquals(20, rows.getAdapter().getItemCount());

        // Row 0 shows "Request 21", the last one posted, so the pending list puts the newest
        // request first.
        Activity detail = clickRow(orders, rows, 0);
        assertEquals("Clear Counsel", text(detail, R.id.service_providers));
        assertEquals("Ada Member", text(detail, R.id.user_name));
        assertEquals("13800000001", text(detail, R.id.phone_num));
        assertEquals("Request 21", text(detail, R.id.notes));
        assertEquals("待处理", text(detail, R.id.orfer_state));
    }

    @Test
    public void emptyOrderTabRetriesFromPageOneAndFailedLoadsLetGo() throws Exception {
        // Lin has no service requests: the pending tab shows its no-data view, and the tap on it
        // after a request was made lists that request.
        SignedIn.signIn("13800000003");
        Activity main = SignedIn.main();
        ActivityManager.startSerivceOrderActivity(main);
        Activity orders = AppRunner.follow(main);
        View page = pageOf(orders, "pending");
        // The request is created after the pending page has already loaded empty, so only a new
        // fetch triggered by the no-data tap can show it.
        api("POST", "service_requests", "{\"service_provider_id\":\"1601\",\"service_category_id\":\"1501\",\"notes\":\"Lease check\"}", UserManager.getUserToken());
        page.findViewById(R.id.rl_no_data).performClick();
        AppRunner.idle();
        RecyclerView rows = (RecyclerView) page.findViewById(R.id.recycler_view);
        // One row after the tap shows the retry started again from page one and replaced the empty
        // state.
        assertEquals(1, rows.getAdapter().getItemCount());
        // A row whose provider is missing dials nothing when its contact is tapped.
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(0);
        ((OrderModel) ReflectionHelpers.getField(row, "order")).service_provider = null;
        row.itemView.findViewById(R.id.contact_merchant).performClick();

        // A failed reload, a failed order and a failed provider close their progress dialogs,
        // and taps on what did not load do nothing.
        UserManager.setUserToken("expired");
        pull((RefreshLayout) page.findViewById(R.id.refresh_layout), false);
        // The reload failure must both close the progress dialog and show the service_error toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(CustomerApplication.getResString(R.string.service_error), ShadowToast.getTextOfLatestToast());
        Bundle order = new Bundle();
        // A service id of "0" names no order, so the detail screen's load fails and leaves its
        // fields empty.
        order.putString("service_id", "0");
        FragmentContainerActivity.startFragment(orders, ServiceDetailsFragment.class, order);
        Activity detail = AppRunner.follow(orders);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(detail, R.id.contact_merchant);
        // The provider detail also opens with id "0", so its load fails as well and its buttons
        // have nothing to act on.
        ActivityManager.startServiceProviderDetailFragment(detail, "0");
        Activity provider = AppRunner.follow(detail);
        // Each tap must leave the provider screen in front, meaning none of call, contact or apply
        // starts anything when the load failed.
        for (int id : new int[]{R.id.call, R.id.contact, R.id.apply_service}) {
            assertEquals(provider, click(provider, id));
        }
    }

    /** The view of the order page that lists the given status. */
    static View pageOf(Activity orders, String status) throws Exception {
        ((ViewPager) orders.findViewById(R.id.view_pager)).setCurrentItem(
                Arrays.asList("", "pending", "processing", "completed", "cancelled").indexOf(status), false);
        // Switching without smooth scrolling and then idling lets the pager create or re-create
        // that tab's fragment before the search below. A status outside the list gives index -1,
        // finds no page and ends in the AssertionError.
        AppRunner.idle();
        // Pages are matched by the status in their "CitiesModel" argument, not by their place in
        // the fragment manager's list.
        for (Fragment f : ((android.support.v4.app.FragmentActivity) orders).getSupportFragmentManager().getFragments()) {
            if (f instanceof SerivceOrderFragment && status.equals(((ServiceOrderStatusModel) f.getArguments().getSerializable("CitiesModel")).status)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page for " + status);
    }

    @Test
    public void valueAddedServicesListedCreatedAndShown() throws Exception {
        UserModelInIf user = AppRunner.signIn("13800000002");
        Activity main = AppRunner.follow(AppRunner.launch());
        AppRunner.tapApp(main.getWindow().getDecorView(), "Value-added services");
        Activity list = AppRunner.follow(main);
        assertTrue(list instanceof ValueAddedServicesListActivity);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerview);
        // This user starts with no custom-service tasks, so the list is empty and shows the
        // no_data text.
        assertEquals(0, rows.getAdapter().getItemCount());
        assertTrue(AppRunner.texts(list).contains(list.getString(R.string.no_data)));

        Activity add = click(list, R.id.btn_add_task);
        click(add, R.id.title_right);
        // Saving with an empty subject is refused with a toast and the form stays open.
        assertEquals(CustomerApplication.getResString(R.string.content_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        ((EditText) add.findViewById(R.id.et_subject)).setText("Deep clean of office 208");
        click(add, R.id.title_right);
        assertTrue(add.isFinishing());
        // The list reloads on its own once the task is stored.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(AppRunner.texts(list).contains("Deep clean of office 208"));

        Activity detail = clickRow(list, rows, 0);
        assertEquals("Deep clean of office 208", text(detail, R.id.title_text_details));
        // The detail's first note is the name of the location chosen at launch, which the new task
        // is tied to.
        assertEquals(CustomerApplication.getCurrentLocation().name, text(detail, R.id.tv_first_note));
        // The tasks endpoint wraps its list in an object under "tasks", unlike service_requests,
        // which returns a bare array.
        JsonArray tasks = api("GET", "tasks?task_type=custom_service", null, user.user.jwt_token).getAsJsonObject().getAsJsonArray("tasks");
        assertEquals(1, tasks.size());
    }

    @Test
    public void valueAddedServiceDetailListsItsNotes() throws Exception {
        SignedIn.signIn("13800000003");
        Activity main = SignedIn.main();
        ActivityManager.startValueAddedServicesListActivity(main);
        Activity list = AppRunner.follow(main);
        // This user already has a custom-service task in the seeded data, so row 0 exists without
        // creating one first.
        Activity detail = clickRow(list, (RecyclerView) list.findViewById(R.id.recyclerview), 0);
        ListView notes = (ListView) detail.findViewById(R.id.list_details);
        assertTrue(SignedIn.texts(notes).contains("Painter booked"));
        // The third note's row looks the same whether it is new or recycled from the first's.
        android.widget.ListAdapter adapter = notes.getAdapter();
        // The third note's title colour is compared in a fresh row and in a row reused from note
        // 0, so a colour set for one note must not carry over into another when the view is
        // recycled.
        assertEquals(((TextView) adapter.getView(2, null, notes).findViewById(R.id.space_title)).getCurrentTextColor(),
                ((TextView) adapter.getView(2, adapter.getView(0, null, notes), notes).findViewById(R.id.space_title)).getCurrentTextColor());
    }

    @Test
    public void feedbackIsSentAsATaskAndBlankTextIsRefused() throws Exception {
        UserModelInIf user = AppRunner.signIn("13800000001");
        Activity main = AppRunner.follow(AppRunner.launch());
        ActivityManager.startPersonalSettingsActivity(main);
        Activity settings = AppRunner.follow(main);
        Activity feedback = click(settings, R.id.rl_feedback);
        ((EditText) feedback.findViewById(R.id.edit_text)).setText("   ");
        click(feedback, R.id.title_right);
        assertEquals(CustomerApplication.getResString(R.string.content_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.edit_text)).setText("  The door on floor 2 squeaks ");
        // Leading and trailing spaces are trimmed before sending, as the stored subject below
        // shows.
        click(feedback, R.id.title_right);
        assertTrue(feedback.isFinishing());
        assertEquals(CustomerApplication.getResString(R.string.send_successfully), ShadowToast.getTextOfLatestToast());
        JsonArray tasks = api("GET", "tasks?task_type=feedback", null, user.user.jwt_token).getAsJsonObject().getAsJsonArray("tasks");
        assertEquals("The door on floor 2 squeaks", tasks.get(0).getAsJsonObject().get("subject").getAsString());
        // The feedback task carries the id of the location chosen at launch, compared as a string.
        assertEquals(CustomerApplication.getCurrentLocation().id, tasks.get(0).getAsJsonObject().get("location_id").getAsString());
    }
}
