/*
 * Drives the channel SDK end to end under Robolectric against a local BackendServer, checking
 * three things: results delivered through ChannelListenerContainer, calls recorded in
 * BstSDKManager's history, and request lines recorded by the server. setUp resets the login
 * throttle and lock, initialises the SDK and registers a listener that stores each result as "code
 * data". Asynchronous work is waited on by polling with await, which idles the main looper between
 * checks. Tests that need a signed-in user call loggedIn first.
 */
package com.calvevia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bstsdk.usrcck.BstSDKManager;
import com.calvevia.sdk.annoucement.AnnoucementActivity;
import com.calvevia.sdk.callback.ChannelListener;
import com.calvevia.sdk.callback.ExitListener;
import com.calvevia.sdk.callback.ShieldListener;
import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.event.InitEvent;
import com.calvevia.sdk.forum.BBSMessage;
import com.calvevia.sdk.manager.ChannelSdkManager;
import com.calvevia.sdk.wrapper.ChannelListenerContainer;
import com.sh.wztx.backend.BackendServer;
import com.talvalio.dingdingmao.OppoSdkEnginePlugin;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ChannelSdkTest {
    /**
     * A new instance is started in setUp and stopped in tearDown, so requests() reflects only the
     * current test's traffic.
     */
    private BackendServer server;
    private Activity activity;
    /**
     * Each callback appends "code data", for example "3 null" for an unpaid recharge, and tests
     * compare against these strings.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(BackendServer.PORT).start();
        // Zeroing lastTime and releasing the login lock before init means the first login in each
        // test is neither throttled nor locked out by an earlier test.
        setStatic(SdkFunction.class, "lastTime", 0L);
        SdkFunction.releaseLoginLock();
        ChannelSdk.getInstance().init(RuntimeEnvironment.getApplication());
        ChannelListenerContainer.getInstance().addListener(new ChannelListener() {
            @Override
            public void onResult(int code, String msg, Object data) {
                results.add(code + " " + data);
            }
        });
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        BstSDKManager.setPaid(false);
        server.stop();
        // the next test's application starts a fresh SDK, as a new process would
        setStatic(ChannelSdk.class, "sChannelSdk", null);
    }

    /**
     * Passing null as the target object works only because every field set this way is static.
     */
    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * The condition is checked before each 10 ms sleep and main-looper idle, for at most 500
     * rounds (about five seconds); a timeout is not a failure here, so the assertions that follow
     * must catch a condition that never came true.
     */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void awaitResults(final int count) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return results.size() >= count;
            }
        });
    }

    /**
     * Each request line is matched as the path plus a space, so "/calvevia/init" cannot match a
     * longer path that merely starts with it.
     */
    private boolean asked(String path) {
        for (String request : server.requests()) {
            if (request.startsWith(path + " ")) {
                return true;
            }
        }
        return false;
    }

    private void awaitAsked(final String path) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return asked(path);
            }
        });
    }

    /**
     * One login is awaited until its result arrives, then the lock that login holds is released so
     * a later login in the same test is not refused.
     */
    private void loggedIn() throws Exception {
        ChannelSdk.getInstance().initMainActivity(activity);
        SdkFunction.login();
        awaitResults(1);
        SdkFunction.releaseLoginLock();
    }

    /**
     * The space in server_name appears as "+" in the form-encoded Bst role record.
     */
    private static Map<String, Object> role(String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("role_id", "r1");
        map.put("role_name", "Hero");
        map.put("level", "3");
        map.put("server_id", "s1");
        map.put("server_name", "One One");
        map.put("type", type);
        return map;
    }

    @Test
    public void initLoadsTheConfigAndThePluginOnce() {
        assertTrue(ChannelSdkManager.getPlugin() instanceof OppoSdkEnginePlugin);
        Object plugin = ChannelSdkManager.getPlugin();
        ChannelSdk.getInstance().init(RuntimeEnvironment.getApplication());
        assertSame(plugin, ChannelSdkManager.getPlugin());
        assertEquals("oppo", SdkFunction.getChannelName());
        assertTrue(ChannelSdk.getInstance().isDebug());
        assertFalse(SdkFunction.isChannelExit());
        assertFalse(SdkFunction.isSupportAccountSwitch());
    }

    @Test
    public void initMainActivityInitsBstShowsNoticeOnlyWhenSetAndReportsActiveLater() throws Exception {
        // With isActive cleared, the init request goes out at once, but the active report is
        // expected only after the main looper advances about three seconds.
        setStatic(ChannelSdk.class, "isActive", false);
        ChannelSdk.getInstance().initMainActivity(activity);
        assertTrue(BstSDKManager.getInstance().history().contains("init"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        awaitAsked("/calvevia/init");
        assertFalse(asked("/calvevia/active"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        awaitAsked("/calvevia/active");
        assertTrue(asked("/calvevia/active"));

        // showAnnouncement is switched on by writing straight into the channel config's JSON
        // values, after which a second initMainActivity must start AnnoucementActivity.
        Field values = Configurationer.ChannelConf.class.getDeclaredField("mValues");
        values.setAccessible(true);
        ((JSONObject) values.get(Configurationer.getChannelConf())).put("showAnnouncement", true);
        ChannelSdk.getInstance().initMainActivity(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnnoucementActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void announcementShowsTheNoticeAndCloses() throws Exception {
        final AnnoucementActivity notice = Robolectric.buildActivity(AnnoucementActivity.class).setup().get();
        final android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) notice.findViewById(android.R.id.content)).getChildAt(0);
        // The notice text arrives asynchronously, so the title child is polled; the second child
        // holds the body and the third finishes the activity when clicked.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "公告".equals(((android.widget.TextView) root.getChildAt(0)).getText().toString());
            }
        });
        assertEquals("欢迎来到游戏", ((android.widget.TextView) root.getChildAt(1)).getText().toString());
        root.getChildAt(2).performClick();
        assertTrue(notice.isFinishing());
    }

    @Test
    public void loginIsThrottledLockedAndEndsInCodeOneWithBackendData() throws Exception {
        ChannelSdk.getInstance().initMainActivity(activity);
        // Two logins in a row give one result, because the second falls inside the throttle window
        // kept in lastTime; code 1 carries backend data containing a token, which also becomes the
        // identity.
        SdkFunction.login();
        SdkFunction.login();
        awaitResults(1);
        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).startsWith("1 ") && results.get(0).contains("token"));
        assertEquals(SdkFunction.getLoginData(), SdkFunction.getIdentity());

        // Clearing lastTime removes only the throttle; the first login's lock still stands, so no
        // second result may appear.
        setStatic(SdkFunction.class, "lastTime", 0L);
        SdkFunction.login();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("locked until releaseLoginLock", 1, results.size());
        SdkFunction.releaseLoginLock();
        setStatic(SdkFunction.class, "lastTime", 0L);
        SdkFunction.login();
        awaitResults(2);
        assertTrue(results.get(1).startsWith("1 "));
    }

    @Test
    public void loginBeforeBstInitEndsInCodeTwo() {
        // The plugin and top context are set up without initMainActivity, so Bst is never
        // initialised and login answers "2 null" synchronously.
        ChannelSdkManager.getInstance().initPlugin(activity);
        ChannelSdkManager.getInstance().setTopContext(activity);
        SdkFunction.login();
        assertEquals("[2 null]", results.toString());
    }

    @Test
    public void payReachesBstRechargeWithOrderSignAndTimestampAndUnpaidGivesThree() throws Exception {
        loggedIn();
        Map<String, Object> pay = role("start");
        pay.put("product_id", "p6");
        pay.put("product_name", "Gems");
        pay.put("product_desc", "60 gems");
        pay.put("amount", "6");
        pay.put("extend", "x1");
        SdkFunction.pay(pay);
        awaitResults(2);
        // The paid flag is false (tearDown resets it after each test), so the recharge ends unpaid
        // and the listener gets code 3.
        assertEquals("3 null", results.get(1));
        List<String> history = BstSDKManager.getInstance().history();
        String recharge = history.get(history.size() - 1);
        // The recharge record needs a "CV" order id with digits, the amount as a float, a
        // 32-character lowercase hex sign and a numeric timestamp.
        assertTrue(recharge, recharge.matches("recharge CV\\d+ amount=6.0 sign=[0-9a-f]{32} timestamp=\\d+ -> unpaid"));
    }

    @Test
    public void uploadRoleReachesBackendAndBstForKnownTypesOnly() throws Exception {
        loggedIn();
        int before = BstSDKManager.getInstance().history().size();
        // Four types go in, but "other" adds no Bst entry, so history grows by three, each
        // labelled by its type.
        for (String type : new String[]{"create", "upgrade", "start", "other"}) {
            SdkFunction.uploadRole(role(type));
        }
        List<String> history = BstSDKManager.getInstance().history();
        assertEquals(before + 3, history.size());
        assertEquals("role 创角 server_id=s1&server_name=One+One&role_id=r1&role_name=Hero&level=3", history.get(before));
        assertTrue(history.get(before + 1).startsWith("role 升级 "));
        assertTrue(history.get(before + 2).startsWith("role 开始 "));
        awaitAsked("/calvevia/role");
        assertTrue(asked("/calvevia/role"));
    }

    @Test
    public void logoutGivesSevenAndExitConfirmsAtOnce() throws Exception {
        loggedIn();
        // Neither call is awaited, so logout must report code 7 and exit must call onConfirm
        // before returning.
        SdkFunction.logout();
        assertEquals("7 null", results.get(results.size() - 1));
        final boolean[] confirmed = new boolean[1];
        SdkFunction.exit(new ExitListener() {
            @Override
            public void onConfirm() {
                confirmed[0] = true;
            }
        });
        assertTrue(confirmed[0]);
    }

    @Test
    public void customerLinkComesFromTheUnicornMapAndTheWebOpensIt() throws Exception {
        // The link is the map's url with app, title, custom and guideId appended; the two-argument
        // startChatting falls back to guide id g7 given to setUnicorn.
        HashMap<String, String> map = new HashMap<>();
        map.put("url", "http://127.0.0.1:18480/kefu");
        map.put("app", "wztx");
        SdkFunction.setUnicorn(activity, map, "g7");
        String link = SdkFunction.startChatting(activity, "Help", "vip", "g9");
        assertEquals("http://127.0.0.1:18480/kefu?app=wztx&title=Help&custom=vip&guideId=g9", link);
        assertTrue(SdkFunction.startChatting(activity).endsWith("guideId=g7"));
        SdkFunction.startChatWeb(activity, "Help", "vip", "g9");
        assertEquals(link, shadowOf(activity).getNextStartedActivity().getDataString());
        // With an empty map and InitEvent's data replaced by an empty JSON object, startChatting
        // has no url from either source and returns "".
        SdkFunction.setUnicorn(activity, new HashMap<String, String>(), null);
        setStatic(InitEvent.class, "sData", new JSONObject());
        assertEquals("", SdkFunction.startChatting(activity, "Help", "vip", "g9"));
    }

    @Test
    public void forumCancellationShieldAndPointAnswerFromTheBackend() throws Exception {
        loggedIn();
        // Forum and cancellation links need the init response, hence waiting for the request, then
        // a short sleep and one more idle.
        awaitAsked("/calvevia/init");
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        SdkFunction.openForum(activity);
        assertEquals("http://127.0.0.1:18480/calvevia/forum", shadowOf(activity).getNextStartedActivity().getDataString());
        SdkFunction.openCancellation(activity, new JSONObject().put("uid", "u 1"));
        assertEquals("http://127.0.0.1:18480/calvevia/cancellation?uid=u%201",
                shadowOf(activity).getNextStartedActivity().getDataString());

        final List<String> answers = new ArrayList<>();
        SdkFunction.getBBSNum(new BBSMessage() {
            @Override
            public void onMessage(int count) {
                answers.add("bbs " + count);
            }
        });
        // The backend masks the flagged word with one asterisk per letter and reports pass as
        // false; the wait covers both callbacks and the point upload.
        SdkFunction.checkShield("no cheat here", new ShieldListener() {
            @Override
            public void onResult(boolean pass, String text) {
                answers.add(pass + " " + text);
            }
        });
        SdkFunction.uploadPoint(new JSONObject().put("step", "loaded"));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answers.size() == 2 && asked("/calvevia/point");
            }
        });
        assertTrue(answers.toString(), answers.contains("bbs 2") && answers.contains("false no ***** here"));
    }
}
