/*
 * Checks how ErrorUtil.handleError reports failures under Robolectric. A 401 response is posted as
 * an HttpUnauthorizedEvent on the default EventBus and shows no toast. Other error responses,
 * thrown exceptions and Qiniu upload results each end in a toast whose text is compared. The test
 * instance subscribes before each test and unregisters after, collecting event messages in a list.
 */
package io.talvilia.client.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonSyntaxException;
import com.qiniu.android.http.ResponseInfo;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ErrorUtilTest {
    /**
     * Holds the message of each unauthorized event received while registered. JUnit makes a new
     * instance per test, so the count starts at zero in each test.
     */
    private final List<String> unauthorized = new ArrayList<>();

    @Subscribe
    public void onUnauthorized(ErrorUtil.HttpUnauthorizedEvent event) {
        unauthorized.add(event.message);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    private static String toastAfter(Runnable report) {
        report.run();
        // Idles the main looper so that anything the report posted to it, such as showing the
        // toast, runs before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Gives null when no toast has been shown yet in this test.
        return ShadowToast.getTextOfLatestToast();
    }

    private static Runnable response(final int code, final String body) {
        return new Runnable() {
            @Override
            public void run() {
                // Builds an error Response with the given status and a JSON-typed body. The first
                // argument is null in every call here.
                ErrorUtil.handleError(null, Response.error(code,
                        ResponseBody.create(MediaType.get("application/json"), body)));
            }
        };
    }

    private static Runnable thrown(final Throwable t) {
        return new Runnable() {
            @Override
            public void run() {
                ErrorUtil.handleError(null, t);
            }
        };
    }

    @Test
    public void unauthorizedGoesToTheEventBusOtherBodiesAreToasted() {
        // The message from the 401 body reaches the subscriber. The null result means that no
        // toast was shown at all.
        assertNull(toastAfter(response(401, "{\"message\":\"token expired\"}")));
        assertEquals(1, unauthorized.size());
        assertEquals("token expired", unauthorized.get(0));
        assertEquals("name taken", toastAfter(response(422, "{\"message\":\"name taken\"}")));
        // A body that is not JSON gets the same text as the JsonSyntaxException case below. An
        // empty body gets the same text as an unexpected exception.
        assertEquals("数据解析错误", toastAfter(response(500, "<html>")));
        assertEquals("服务器错误", toastAfter(response(500, "")));
        // Still only one event: the 422 and 500 responses were not posted to the bus.
        assertEquals(1, unauthorized.size());
    }

    @Test
    public void failuresAreToastedByKind() {
        // An IOException gets the same text as the Qiniu NetworkError result below.
        assertEquals("网络未连接", toastAfter(thrown(new IOException("reset"))));
        assertEquals("数据解析错误", toastAfter(thrown(new JsonSyntaxException("bad"))));
        assertEquals("服务器错误", toastAfter(thrown(new IllegalStateException("boom"))));
        // A Qiniu result carrying the NetworkError status code, which is reported like the
        // IOException above.
        final ResponseInfo broken = new ResponseInfo(null, ResponseInfo.NetworkError,
                "", "", "", "", "", "", 80, 0, 0, "network error");
        assertEquals("网络未连接", toastAfter(new Runnable() {
            @Override
            public void run() {
                ErrorUtil.handleError(null, broken);
            }
        }));
        assertEquals("服务器错误", toastAfter(new Runnable() {
            @Override
            public void run() {
                // A cancelled upload gets the same text as an unexpected exception, not the
                // network one.
                ErrorUtil.handleError(null, ResponseInfo.cancelled());
            }
        }));
    }
}
