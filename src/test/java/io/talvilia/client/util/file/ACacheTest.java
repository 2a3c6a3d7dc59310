/*
 * Checks that ACache values written through one instance are read back by a new instance over the
 * same application context. Typed getters give null, or false for booleans, when the key is
 * missing or the stored value has another type. Putting null removes the key.
 */
package io.talvilia.client.util.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ACacheTest {

    /** What a new process gets: a fresh instance over the same directory. */
    private static ACache freshCache(Context context) {
        // Clears the private static singleton field, so the next get builds a new instance instead
        // of returning the one already held.
        ReflectionHelpers.setStaticField(ACache.class, "instance", null);
        return ACache.get(context);
    }

    @Test
    public void valuesSurviveANewInstanceAndPuttingNullRemovesThem() {
        Context context = RuntimeEnvironment.getApplication();
        ACache cache = freshCache(context);
        ArrayList<String> list = new ArrayList<>(Arrays.asList("a", "b"));
        cache.put("text", "hello");
        cache.put("flag", Boolean.TRUE);
        cache.put("list", list);

        ACache reopened = freshCache(context);
        assertEquals("hello", reopened.getAsString("text"));
        assertTrue(reopened.getAsBoolean("flag"));
        assertEquals(list, reopened.getAsList(context, "list"));
        assertEquals("hello", reopened.getObject("text", String.class));
        // Reading the stored String as a Boolean, or the Boolean as a String, gives null rather
        // than a converted value. A missing boolean key reads as false.
        assertNull(reopened.getObject("text", Boolean.class));
        assertNull(reopened.getAsString("flag"));
        assertFalse(reopened.getAsBoolean("missing"));

        // Checked through yet another fresh instance, so the removal is seen in storage and not
        // only in the instance that made it.
        reopened.put("text", null);
        assertNull(freshCache(context).getAsString("text"));
    }
}
