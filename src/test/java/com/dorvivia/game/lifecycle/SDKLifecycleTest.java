/*
 * Checks that the Lifecycle returned by SDKLifecycle.manager() forwards each of its 19 callbacks
 * to every registered listener, and keeps going after one throws. Recorder logs each call into a
 * shared list, prefixed bad or good, and the failing one throws after logging. The list holds 38
 * entries for 19 calls, so each call reaches two listeners, the bad one before the good one;
 * registering the same instance a second time adds nothing.
 */
package com.dorvivia.game.lifecycle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.dorvivia.game.core.param.SDKParam;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class SDKLifecycleTest {

    /**
     * Records each callback name into the shared list; with fail set it records first and then
     * throws.
     */
    static class Recorder implements SDKLifecycle.Lifecycle {
        final List<String> calls;
        final boolean fail;

        Recorder(List<String> calls, boolean fail) {
            this.calls = calls;
            this.fail = fail;
        }

        /**
         * Recording before throwing lets the test see that the failing listener was reached and
         * that the next listener still ran.
         */
        private void record(String name) {
            calls.add((fail ? "bad " : "good ") + name);
            if (fail) {
                throw new IllegalStateException(name);
            }
        }

        public void onCreate(Activity context) { record("create"); }
        public void onResume(Activity context) { record("resume"); }
        public void onPause(Activity context) { record("pause"); }
        public void onStart(Activity context) { record("start"); }
        public void onStop(Activity context) { record("stop"); }
        public void onNewIntent(Activity context, Intent params) { record("intent"); }
        public void onRestart(Activity context) { record("restart"); }
        public void onDestroy(Activity context) { record("destroy"); }
        public void onConfigurationChanged(Activity context, Configuration newConfig) { record("config"); }
        public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) { record("result " + requestCode); }
        public void onExitResult(boolean error, SDKParam params) { record("exit"); }
        public void onExecuteResult(boolean error, SDKParam params) { record("execute"); }
        public void onInitResult(boolean error, SDKParam params) { record("init"); }
        public void onPayStart(Activity context, SDKParam params) { record("payStart"); }
        public void onPayResult(boolean error, SDKParam params) { record("pay"); }
        public void onLoginResult(boolean error, SDKParam params) { record("login"); }
        public void onLogoutResult(boolean error, SDKParam params) { record("logout"); }
        public void onRoleResult(boolean error, SDKParam params) { record("role"); }
        public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) { record("perm " + requestCode); }
    }

    @Test
    public void everyCallReachesEveryListenerEvenAfterOneThrows() {
        List<String> calls = new ArrayList<>();
        Recorder bad = new Recorder(calls, true);
        Recorder good = new Recorder(calls, false);
        // bad is registered twice, yet the count below expects it to be called only once per
        // callback.
        SDKLifecycle manager = SDKLifecycle.manager().registerLifecycle(bad).registerLifecycle(good).registerLifecycle(bad);
        SDKLifecycle.Lifecycle lifecycle = manager.lifecycle();
        // Null arguments are enough because Recorder ignores them; the test covers dispatch only.
        lifecycle.onCreate(null);
        lifecycle.onResume(null);
        lifecycle.onPause(null);
        lifecycle.onStart(null);
        lifecycle.onStop(null);
        lifecycle.onNewIntent(null, null);
        lifecycle.onRestart(null);
        lifecycle.onDestroy(null);
        lifecycle.onConfigurationChanged(null, null);
        lifecycle.onActivityResult(null, 3, 0, null);
        lifecycle.onExitResult(false, null);
        lifecycle.onExecuteResult(false, null);
        lifecycle.onInitResult(false, null);
        lifecycle.onPayStart(null, null);
        lifecycle.onPayResult(false, null);
        lifecycle.onLoginResult(false, null);
        lifecycle.onLogoutResult(false, null);
        lifecycle.onRoleResult(false, null);
        lifecycle.onRequestPermissionsResult(null, 1, null, null);
        // 19 callbacks times 2 listeners gives 38 entries. Each even index is the bad entry and
        // the next index the good entry for the same call; for example, 36 is "bad perm 1" and 37
        // is "good perm 1".
        assertEquals(38, calls.size());
        for (int i = 0; i < calls.size(); i += 2) {
            assertEquals(calls.get(i).replace("bad ", "good "), calls.get(i + 1));
        }
        // The last callback reached good after bad threw, so an exception does not stop dispatch.
        assertEquals("good perm 1", calls.get(37));
    }
}
