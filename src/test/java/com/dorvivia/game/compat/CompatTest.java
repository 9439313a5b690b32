/*
 * Checks four helpers from the compat package under Robolectric. ResourceCompat looks up resources
 * by a dotted path string, and ProxyCompat builds a List proxy around a class given by name,
 * created lazily or eagerly and with optional retry. KeyBoardCompat reports keyboard show and hide
 * from layout height changes, and ListCompat treats a null list as empty. The ProxyCompat test
 * shares the static counters in Counted across its steps, so those steps depend on running in the
 * order written.
 */
package com.dorvivia.game.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CompatTest {

    @Test
    public void resourceCompatResolvesTypeAndNameFromThePath() {
        // Reports the package as "android" so that name lookups resolve against framework
        // resources, which is why android.R ids are the expected values.
        Context framework = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "android";
            }
        };
        // Only the type and name segments are expected to matter: the leading segment is "R" here
        // and "x" on the next line, and both resolve.
        assertEquals(framework.getString(android.R.string.ok), ResourceCompat.getString(framework, "R.string.ok"));
        assertEquals(android.R.string.cancel, ResourceCompat.getId(framework, "x.string.cancel"));
        // An unknown name gives 0 from getIdentifier, while getString on the same path is expected
        // to throw NotFoundException instead of returning null.
        assertEquals(0, ResourceCompat.getIdentifier(framework, "R.string.no_such_name"));
        try {
            ResourceCompat.getString(framework, "R.string.no_such_name");
            fail();
        } catch (Resources.NotFoundException expected) {
        }
        try {
            // A path with only two segments has no name part, and the failure is expected as
            // ArrayIndexOutOfBoundsException, not as a lookup error.
            ResourceCompat.getId(framework, "R.string");
            fail();
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
    }

    /**
     * List implementation that ProxyCompat builds from its class name; the static fields let the
     * test count constructions and make exactly one construction fail.
     */
    public static class Counted extends ArrayList<String> {
        static int created;
        static boolean failNext;

        public Counted() {
            if (failNext) {
                failNext = false;
                // Throws the checked InstantiationException without declaring it, so construction
                // fails the way reflective creation can, and created is not incremented for that
                // attempt.
                CompatTest.<RuntimeException>sneaky(new InstantiationException());
            }
            created++;
        }
    }

    /**
     * The cast to the caller-chosen E, here RuntimeException, gets round checked-exception rules;
     * erasure makes it a no-op at run time, so the original exception is thrown unchanged.
     */
    @SuppressWarnings("unchecked")
    static <E extends Throwable> void sneaky(Throwable e) throws E {
        throw (E) e;
    }

    @Test
    public void proxyCompatBuildsLazilyRetriesOnlyWithReCreateAndThrowsAsTheTarget() {
        Counted.created = 0;
        // The two-argument form is lazy: no Counted exists until the first call, as the counts of
        // 0 and then 1 show.
        List<String> lazy = ProxyCompat.proxy(Counted.class.getName(), new Class[]{List.class});
        assertEquals(0, Counted.created);
        assertTrue(lazy.add("a"));
        assertEquals(1, lazy.size());
        assertEquals(1, Counted.created);
        try {
            // Index 5 on a one-element list is expected to surface the target's own
            // IndexOutOfBoundsException, not a wrapped reflection error.
            lazy.get(5);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }

        // Passing false builds the target at once, so created reaches 2 before any method is
        // called.
        List<String> eager = ProxyCompat.proxy(Counted.class.getName(), new Class[]{List.class}, false);
        assertEquals(2, Counted.created);
        assertEquals(0, eager.size());

        Counted.failNext = true;
        // With failNext set, the first creation fails. With retry true, toString gives null, but a
        // later size() succeeds against a freshly built, empty Counted; the eager form below
        // retries the same way.
        List<String> retried = ProxyCompat.proxy(Counted.class.getName(), new Class[]{List.class}, true, true);
        assertNull(retried.toString());
        assertEquals(0, retried.size());
        Counted.failNext = true;
        List<String> eagerRetried = ProxyCompat.proxy(Counted.class.getName(), new Class[]{List.class}, false, true);
        assertEquals(0, eagerRetried.size());

        Counted.failNext = true;
        // With retry false, the proxy is expected to keep no target after the failed creation, so
        // toString gives null and size() throws NullPointerException.
        List<String> given = ProxyCompat.proxy(Counted.class.getName(), new Class[]{List.class}, true, false);
        assertNull(given.toString());
        try {
            given.size();
            fail();
        } catch (NullPointerException expected) {
        }

        // An unknown class name does not fail at proxy creation, and get(0) returns null instead
        // of throwing.
        List<String> missing = ProxyCompat.proxy("no.such.Clazz", new Class[]{List.class});
        assertNull(missing.get(0));
    }

    @Test
    public void keyBoardCompatTellsShowAndHideBySizeChange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        KeyBoardCompat keyboard = KeyBoardCompat.bind(activity, new KeyBoardCompat.KeyboardListener() {
            @Override
            public void onHeightChanged(int height) {
                calls.add("show " + height);
            }
        }, new KeyBoardCompat.KeyboardListener() {
            @Override
            public void onHeightChanged(int height) {
                calls.add("hide " + height);
            }
        });
        // Height trace: 800 sets the starting size, and the 40-pixel drop to 760 reports nothing.
        // The drop to 400 is reported once as show 400, and the return to 800 as hide 800.
        keyboard.layout(0, 0, 1, 800);
        keyboard.layout(0, 0, 1, 760);
        keyboard.layout(0, 0, 1, 400);
        keyboard.layout(0, 0, 1, 800);
        assertEquals(Arrays.asList("show 400", "hide 800"), calls);
        // A second unbind is expected not to throw.
        keyboard.unbind();
        keyboard.unbind();
    }

    @Test
    public void listCompatTreatsNullAsEmpty() {
        // A null list has size 0 and converts to an empty array, not to null.
        assertEquals(0, ListCompat.size(null));
        assertEquals(0, ListCompat.toStringArray(null).length);
        assertEquals("b", ListCompat.toStringArray(Arrays.asList("a", "b"))[1]);
    }
}
