package com.sh.wztx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.bstsdk.usrcck.BstSDKManager;
import com.calvevia.sdk.SdkFunction;
import com.dorvivia.game.Constants;
import com.dorvivia.game.bus.EventPublisher;
import com.dorvivia.game.function.Consumer;
import com.sh.wztx.backend.BackendServer;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One test per JS message, through MainActivity as started from the launcher chain.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Left without its closing brace so that it can be closed with "}" for a role report, or
     * extended with order fields to form PAY.
     */
    private static final String ROLE = "{\"role_id\":\"r1\",\"role_name\":\"Hero\",\"level\":\"2\",\"server_id\":\"s1\","
            + "\"server_name\":\"One\",\"type\":\"upgrade\",\"submit_type\":\"1\",\"create_time\":\"2026-01-02\"";
    /**
     * Holds the role fields plus product and amount fields, and is closed here, so it is a
     * complete JSON object.
     */
    private static final String PAY = ROLE + ",\"product_id\":\"p6\",\"product_name\":\"Gems\",\"product_desc\":\"60\","
            + "\"amount\":\"6\",\"extend\":\"x\"}";

    private BackendServer server;
    private Phone phone;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Launcher sets this property to a script path; clearing it means a script set earlier in
        // the same JVM is not picked up.
        System.clearProperty(EgretNativeAndroid.SCRIPT_PROPERTY);
        // Resets the private static lastTime of SdkFunction to 0 by reflection, because a static
        // value set during one test would otherwise still be there in the next.
        Field lastTime = SdkFunction.class.getDeclaredField("lastTime");
        lastTime.setAccessible(true);
        lastTime.set(null, 0L);
        // Each test gets its own server on the fixed PORT, and tearDown stops it before the next
        // setUp starts another one.
        server = new BackendServer(BackendServer.PORT).start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Phone.launch runs the looper for 2000 ms, following each activity that is started; the cast
     * assumes the chain has reached MainActivity by then and throws ClassCastException if it has
     * not.
     */
    private void launch() throws Exception {
        phone = new Phone().launch();
        main = (MainActivity) phone.current;
    }

    /**
     * After dispatching, runs 500 ms of looper so that posted work, backend answers and started
     * activities have happened before the assertions.
     */
    private void js(String name, String payload) throws Exception {
        main.nativeAndroid.dispatch(name, payload);
        phone.run(500);
    }

    /**
     * Matches on a prefix because payloads can vary, for example the Bst uid, which is random on
     * first login.
     */
    private boolean sent(String prefix) {
        for (String message : main.nativeAndroid.sent()) {
            if (message.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private String lastBst() {
        List<String> history = BstSDKManager.getInstance().history();
        return history.get(history.size() - 1);
    }

    @Test
    public void startLogsInAndSendsResLogin() throws Exception {
        launch();
        assertTrue(main.nativeAndroid.sent().toString(), sent("ResLogin {\"uid\":\"bst"));
        assertTrue(main.nativeAndroid.getUrl().endsWith("/index_oppo_1.html"));
    }

    @Test
    public void reqApiPayReachesBstRecharge() throws Exception {
        launch();
        js("Req_apiPay", PAY);
        assertTrue(lastBst(), lastBst().startsWith("recharge CV"));
    }

    @Test
    public void reqDataReportReachesBstAndBackend() throws Exception {
        launch();
        js("Req_dataReport", ROLE + "}");
        // The type "upgrade" in ROLE must reach the SDK as the event name 升级.
        assertTrue(lastBst(), lastBst().startsWith("role 升级 "));
        // The same report must also reach the backend as a /calvevia/role request with a body.
        assertTrue(server.requests().toString().contains("/calvevia/role {"));
    }

    @Test
    public void reqLoginOutSendsResLoginOut() throws Exception {
        launch();
        js("ReqLoginOut", "");
        assertTrue(sent("ResLoginOut"));
    }

    @Test
    public void reqLogOffFinishesOnceConfirmed() throws Exception {
        launch();
        js("ReqLogOff", "");
        assertTrue(main.isFinishing());
    }

    @Test
    public void reqKillProgressFinishes() throws Exception {
        launch();
        js("ReqKillProgress", "");
        assertTrue(main.isFinishing());
    }

    @Test
    public void reqOpenKeFuOpensTheCustomerLink() throws Exception {
        launch();
        js("ReqOpenKeFu", "");
        // opened.get(0) is the first intent without a component that Phone kept; the link points
        // at the backend's local address with empty parameters.
        assertEquals("http://127.0.0.1:18480/calvevia/customer?title=&custom=&guideId=", phone.opened.get(0).getDataString());
    }

    @Test
    public void reqOpenUrlOpensIt() throws Exception {
        launch();
        js("Req_OpenUrl", "http://127.0.0.1:18480/news");
        assertEquals("http://127.0.0.1:18480/news", phone.opened.get(0).getDataString());
    }

    @Test
    public void reqCopyFillsTheClipboard() throws Exception {
        launch();
        js("Req_Copy", "code-42");
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void reqGetVersionAnswersResVersionFinish() throws Exception {
        launch();
        js("ReqGetVersion", "1");
        assertTrue(sent("ResVersionFinish"));
    }

    @Test
    public void onErrorLoadsTheBackupUrlOnce() throws Exception {
        launch();
        // The first error must switch to a backup URL with the same page name; the second must
        // leave that URL unchanged.
        js("@onError", "load failed");
        String backup = main.nativeAndroid.getUrl();
        assertTrue(backup, backup.contains("game-backup") && backup.endsWith("index_oppo_1.html"));
        js("@onError", "load failed");
        assertEquals(backup, main.nativeAndroid.getUrl());
    }

    @Test
    public void hardChannelLogsInPaysAndLogsOut() throws Exception {
        // Sets the same config flag as Launcher's -Dchannel=hard, before launch so that the app
        // reads it at startup.
        Constants.getConfig().get(new HashMap<String, Object>(), "channel").put("hardgame", true);
        final List<Integer> events = new ArrayList<>();
        // Collects every code published on the bus; after paying, the test expects code 8 among
        // them.
        EventPublisher.instance().subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer code) {
                events.add(code);
            }
        });
        launch();
        // In this channel the login answer carries user_id 1000 instead of a Bst uid.
        assertTrue(main.nativeAndroid.sent().toString(), sent("ResLogin {\"user_id\":\"1000\""));
        js("Req_apiPay", PAY);
        assertTrue(server.requests().toString().contains("/hardgame/pay {"));
        assertTrue(events.toString(), events.contains(8));
        js("ReqLoginOut", "");
        assertTrue(sent("ResLoginOut"));
    }
}
