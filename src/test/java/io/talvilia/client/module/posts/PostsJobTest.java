/*
 * Drives the signed-in app through Robolectric to check the Community tab. It covers the category
 * feed pages, the votes and comments screens, commenting from a feed row, and a realtime point
 * message shown as a toast. It also covers publishing text with picked images after one upload
 * fails, voter names when a vote has no user, and one user's post list with refresh and load more.
 * Each test signs in through SignedIn and opens screens with SignedIn.main and SignedIn.tab. It
 * follows started activities by passing the shadow's next intent to AppRunner.start, and calls
 * AppRunner.idle after actions before checking what they produced.
 */
package io.talvilia.client.module.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.centrifugal.centrifuge.android.Centrifugo;
import com.centrifugal.centrifuge.android.message.DataMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.talvilia.client.AppRunner;
import io.talvilia.client.R;
import io.talvilia.client.SignedIn;
import io.talvilia.client.fragment.ImageListFragment;
import io.talvilia.client.model.PostModel;
import io.talvilia.client.model.UserModel;
import io.talvilia.client.module.main.fragment.HomePostsListFragment;
import io.talvilia.client.module.main.fragment.PersonalCenterFragment;
import io.talvilia.client.module.my.activity.PersonalCenterActivity;
import io.talvilia.client.module.my.activity.PersonalCenterPostsListActivity;
import io.talvilia.client.module.posts.activity.NormalPostsDetailsActivity;
import io.talvilia.client.module.posts.activity.VotesCommentsDetailsActivity;
import io.talvilia.client.module.posts.adapter.NormalPostsAdapter;
import io.talvilia.client.module.posts.fragment.PostsListFragment;
import io.talvilia.client.module.posts.fragment.PublishPostFragment;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The community feed, publishing a post with images, and one user's posts. */
@RunWith(RobolectricTestRunner.class)
public class PostsJobTest {

    /** The feed page of a category on the Community tab. */
    private static ViewGroup feed(Activity main, String category) {
        // The feed pages are nested inside the tab fragment, so each top-level fragment's child
        // fragments are walked. The first PostsListFragment whose "category" argument equals the
        // given one supplies its recycler_view.
        for (Fragment tab : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof PostsListFragment && category.equals(f.getArguments().getString("category"))) {
                    return (ViewGroup) f.getView().findViewById(R.id.recycler_view);
                }
            }
        }
        // No nested page carries that category, for example because the Community tab was not
        // selected yet, so the test fails here instead of getting null.
        throw new AssertionError("no feed page");
    }

    /**
     * Robolectric's getNextStartedActivity takes the intent off the shadow's queue, so each call
     * follows a different, later start from the same activity.
     */
    private static Activity next(Activity from) throws ClassNotFoundException {
        return AppRunner.start(shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void communityTabListsPostsVotesCommentsAndPointMessages() throws Exception {
        SignedIn.signIn("13800000001");
        // The home screen subscribes to realtime messages only below Android 8 (its own check); the host is 35.
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is lowered only while the main activity is created. The finally block puts the
        // host value back even if startup throws, so the rest of this test and later tests see the
        // real value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        Activity main;
        try {
            main = SignedIn.main();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // The Community tab, index 1, has to be selected before feed() is called, since the feed
        // pages only exist once the tab has been built.
        SignedIn.tab(main, 1, HomePostsListFragment.class);
        ViewGroup feed = feed(main, "normal");
        // The demand page is only checked for this row; the returned view is not used.
        SignedIn.row(feed(main, "demand"), R.id.content, "Looking for a photographer for our launch.");
        assertTrue(SignedIn.texts(SignedIn.row(feed, R.id.content, "Coffee machine on floor 3 is fixed.")).contains("bo"));
        View drinks = SignedIn.row(feed, R.id.content, "Welcome drinks on Friday at six, lounge.");
        // The row shows the author's name and role and the voter summary as one joined string.
        assertTrue(SignedIn.texts(drinks).containsAll(java.util.Arrays.asList("lin", "Community manager", "bo、我觉得很赞")));

        // Tapping the avatar pile starts the votes and comments screen, which must list both
        // voters.
        drinks.findViewById(R.id.ll_pile_layout).performClick();
        Activity votes = next(main);
        assertTrue(votes instanceof VotesCommentsDetailsActivity);
        assertTrue(SignedIn.texts(votes.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("bo", "ada")));
        AppRunner.idle();
        drinks.findViewById(R.id.more_comments).performClick();
        // more_comments starts another screen whose text must hold all four comments with author
        // prefixes. The list itself is the failure message, so a failed run shows what was on
        // screen.
        List<String> comments = SignedIn.texts(next(main).getWindow().getDecorView());
        assertTrue(comments.toString(), comments.containsAll(java.util.Arrays.asList("Bo Colleague: Count me in.",
                "Ada Member: Bringing snacks.", "Bo Colleague: See you there.", "Lin Manager: Thanks, all!")));

        View coffee = SignedIn.row(feed, R.id.content, "Coffee machine on floor 3 is fixed.");
        coffee.findViewById(R.id.comments).performClick();
        // The comment button opens a popup bar. Child 0 is taken as the text field and child 1 as
        // the send button, so these indexes depend on the bar's layout order.
        ViewGroup bar = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) bar.getChildAt(0)).setText("Thanks for the fix");
        bar.getChildAt(1).performClick();
        AppRunner.idle();
        ((RecyclerView) feed).scrollToPosition(0);
        AppRunner.idle();
        // The feed is scrolled to the top and pulled down by 1000 to refresh it. The comment is
        // then expected on the coffee row, prefixed with the signed-in user's name.
        SignedIn.pull((View) feed.getParent(), 1000);
        assertTrue(SignedIn.texts(SignedIn.row(feed, R.id.content, "Coffee machine on floor 3 is fixed."))
                .contains("Ada Member: Thanks for the fix"));

        // The expected count of 1 depends on the home screen having subscribed at startup, which
        // only happened because of the lowered SDK. The add action on "Point#1" must end up as a
        // toast of its message text.
        assertEquals(1, Centrifugo.publish(new DataMessage("Point#1", "{\"action\":\"add\",\"message\":\"You got 5 points\",\"point\":\"5\"}")));
        AppRunner.idle();
        assertEquals("You got 5 points", ShadowToast.getTextOfLatestToast());
    }

    /** The Community tab's view made anew while the home screen stays shows its feed pages again. */
    @Test
    public void communityTabRebuiltShowsItsFeedAgain() throws Exception {
        SignedIn.signIn("13800000001");
        Activity main = SignedIn.main();
        // Detaching and attaching with commitNow destroys and recreates the tab's view while the
        // fragment object and the activity stay. The view pager must therefore add its feed pages
        // again for the row lookup below to succeed.
        HomePostsListFragment tab = SignedIn.tab(main, 1, HomePostsListFragment.class);
        ((FragmentActivity) main).getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        ((FragmentActivity) main).getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        AppRunner.idle();
        // The lookup goes through the recreated view's view_pager_fra, and SignedIn.row serves as
        // the assertion that the coffee post is back.
        SignedIn.row((ViewGroup) tab.getView().findViewById(R.id.view_pager_fra).findViewById(R.id.recycler_view),
                R.id.content, "Coffee machine on floor 3 is fixed.");
    }

    @Test
    public void publishTextAndImagesShowsTheNewPostInTheFeed() throws Exception {
        SignedIn.signIn("13800000001");
        Activity main = SignedIn.main();
        HomePostsListFragment tab = SignedIn.tab(main, 1, HomePostsListFragment.class);
        // The head image is tapped and the looper idled before the dynamic button is used to open
        // the publish screen.
        tab.getView().findViewById(R.id.head_img).performClick();
        AppRunner.idle();
        tab.getView().findViewById(R.id.dynamic).performClick();
        Activity publish = next(main);
        View screen = publish.getWindow().getDecorView();
        assertTrue(((FragmentActivity) publish).getSupportFragmentManager().getFragments().get(0) instanceof PublishPostFragment);

        // Publishing with empty content is refused with a toast.
        screen.findViewById(R.id.apply_button).performClick();
        assertEquals(publish.getString(R.string.please_input_content), ShadowToast.getTextOfLatestToast());
        EditText content = (EditText) screen.findViewById(R.id.content);
        // This is 300 'x' characters, built from 300 NUL chars with each one replaced. The limit
        // toast comes from setting the text alone, without pressing publish.
        content.setText(new String(new char[300]).replace('\0', 'x'));
        assertEquals(publish.getString(R.string.max_three_hundred), ShadowToast.getTextOfLatestToast());
        content.setText("Our espresso bar is open");

        AdapterView<?> grid = (AdapterView<?>) screen.findViewById(R.id.img_list);
        // In a grid with no pictures, item 0 is the add cell; tapping it starts a GET_CONTENT
        // request for a result.
        grid.performItemClick(null, 0, 0);
        AppRunner.idle();
        ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        List<byte[]> pictures = new ArrayList<>();
        ClipData clip = null;
        // Three files with distinct bytes, "picture 0" to "picture 2", are written to app storage.
        // They are packed into one ClipData, the multi-select form of a picker result, with the
        // first item creating the clip.
        for (int i = 0; i < 3; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo" + i + ".jpg");
            pictures.add(("picture " + i).getBytes(StandardCharsets.UTF_8));
            Files.write(file.toPath(), pictures.get(i));
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            if (clip == null) {
                clip = new ClipData("photos", new String[]{"image/jpeg"}, item);
            } else {
                clip.addItem(item);
            }
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        AppRunner.idle();
        // Three pictures plus the add cell give 4 grid entries.
        assertEquals(4, grid.getAdapter().getCount());
        // The third picture's upload fails; the user drops it and publishes again.
        List<String> paths = ReflectionHelpers.getField(((FragmentActivity) publish).getSupportFragmentManager().getFragments().get(0), "pathList");
        assertTrue(new File(paths.get(2)).delete());
        screen.findViewById(R.id.apply_button).performClick();
        AppRunner.idle();
        assertEquals(publish.getString(R.string.service_error), ShadowToast.getTextOfLatestToast());

        // Position 2 is the third picture. Its preview's delete removes it, leaving two pictures
        // plus the add cell, which is 3 entries.
        grid.performItemClick(null, 2, 2);
        Activity preview = AppRunner.start(shadowOf(publish).getNextStartedActivityForResult().intent);
        assertTrue(preview instanceof ImageListFragment);
        preview.findViewById(R.id.title_delete).performClick();
        AppRunner.idle();
        assertEquals(3, grid.getAdapter().getCount());

        screen.findViewById(R.id.apply_button).performClick();
        AppRunner.idle();
        // A successful publish finishes the publish screen.
        assertTrue(publish.isFinishing());

        ViewGroup feed = feed(main, "normal");
        AppRunner.idle();
        View post = SignedIn.row(feed, R.id.content, "Our espresso bar is open");
        AdapterView<?> images = (AdapterView<?>) post.findViewById(R.id.img_list);
        // Only the two remaining pictures reach the post.
        assertEquals(2, images.getAdapter().getCount());
        images.performItemClick(null, 1, 1);
        // Tapping image 1 starts the viewer for a result; its "bundle" extra carries the URLs
        // under image_urls.
        Intent viewer = shadowOf(main).getNextStartedActivityForResult().intent;
        ArrayList<String> urls = viewer.getBundleExtra("bundle").getStringArrayList("image_urls");
        assertEquals(2, urls.size());
        OkHttpClient http = new OkHttpClient();
        List<byte[]> stored = new ArrayList<>();
        for (String url : urls) {
            // Each URL is fetched with OkHttp, so the check covers the stored bytes and not only
            // the number of images.
            stored.add(http.newCall(new Request.Builder().url(url).build()).execute().body().bytes());
        }
        assertEquals(2, stored.size());
        // The order is not assumed: each of pictures 0 and 1 must equal some downloaded body.
        for (int i = 0; i < 2; i++) {
            boolean found = false;
            for (byte[] b : stored) {
                found |= java.util.Arrays.equals(pictures.get(i), b);
            }
            assertTrue("picture " + i + " uploaded", found);
        }
    }

    @Test
    public void aVoteWithoutItsUserIsLeftOutOfTheVoterNames() {
        // A plain set-up Activity gives the adapter a context without starting the app.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PostModel post = new PostModel();
        post.created_at = new java.util.Date();
        post.images = new ArrayList<>();
        PostModel.Vote bo = new PostModel.Vote();
        bo.user = new UserModel();
        bo.user.name = "bo";
        // The first vote has no user. Binding must leave it out, so the text uses the
        // votes_number_2 format with "bo" alone.
        post.votes = java.util.Arrays.asList(new PostModel.Vote(), bo);
        RecyclerView.Adapter adapter = new NormalPostsAdapter(activity, null, java.util.Collections.singletonList(post), false, null);
        // The adapter is driven directly, with a throwaway FrameLayout as parent and view type 0.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new android.widget.FrameLayout(activity), 0);
        adapter.bindViewHolder(row, 0);
        assertTrue(SignedIn.texts(row.itemView).contains(activity.getString(R.string.votes_number_2, "bo")));
    }

    @Test
    public void usersPostsPageRefreshesAndLoadsMore() throws Exception {
        SignedIn.signIn("13800000003");
        // Twenty posts are created through the API: odd numbers as normal, even as demand. Both
        // categories show on the user's page.
        for (int i = 1; i <= 20; i++) {
            Map<String, String> post = new HashMap<>();
            post.put("category", i % 2 == 0 ? "demand" : "normal");
            post.put("content", "Note " + i);
            SignedIn.api().createPosts(post).execute();
        }
        Activity main = SignedIn.main();
        SignedIn.tab(main, 4, PersonalCenterFragment.class).getView().findViewById(R.id.personal_center).performClick();
        Activity home = next(main);
        assertTrue(home instanceof PersonalCenterActivity);
        home.findViewById(R.id.view_more).performClick();
        Activity page = next(home);
        assertTrue(page instanceof PersonalCenterPostsListActivity);
        ListView list = (ListView) page.findViewById(R.id.list);
        // The first page holds exactly these 20 posts, newest first, so "Note 20" is row 0.
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("Note 20", ((android.widget.TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.content)).getText().toString());

        // The last row is selected and the list pulled up by -1000 to load more. That adds one
        // row, the welcome drinks post, at index 20.
        list.setSelection(19);
        AppRunner.idle();
        SignedIn.pull(page.findViewById(R.id.refresh_layout), -1000);
        assertEquals(21, list.getAdapter().getCount());
        assertEquals("Welcome drinks on Friday at six, lounge.",
                ((android.widget.TextView) list.getAdapter().getView(20, null, list).findViewById(R.id.content)).getText().toString());
        // A row opens its post, shown as the feed's card, with its comments.
        list.performItemClick(null, 20, 20);
        Activity post = next(page);
        assertTrue(post instanceof NormalPostsDetailsActivity);
        assertTrue(SignedIn.texts(post.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "Welcome drinks on Friday at six, lounge.", "Bo Colleague: Count me in.")));

        list.setSelection(0);
        AppRunner.idle();
        // Pulling down from the top refreshes the list back to the first page of 20.
        SignedIn.pull(page.findViewById(R.id.refresh_layout), 1000);
        assertEquals(20, list.getAdapter().getCount());
    }
}
