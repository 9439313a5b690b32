/*
 * Runs ChannelGame end to end against a local BackendServer on its fixed port. setUp starts the
 * server, builds an Activity, grants phone-state and storage permissions, creates the channel
 * class named by Constants.Channel and sends onCreate through SDKLifecycle. Results arrive
 * asynchronously on the main looper, so the helpers poll until a result slot is filled or an event
 * code appears. The server records requests in order, so in tests that log in first the login is
 * request 0 and the next call is request 1.
 */
package com.dorvivia.game.hard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.dorvivia.game.Constants;
import com.dorvivia.game.bus.EventPublisher;
import com.dorvivia.game.channel.hardgame.HardDataBase;
import com.dorvivia.game.core.param.SDKParam;
import com.dorvivia.game.function.Consumer;
import com.dorvivia.game.lifecycle.SDKLifecycle;
import com.sh.wztx.backend.BackendServer;
import com.weldatra.open.FlagControl;
import com.weldatra.open.MCApiFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives ChannelGame as MainActivity does: registered with SDKLifecycle, onCreate forwarded,
 * permissions granted, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelGameTest {
    private BackendServer server;
    private Activity activity;
    private ChannelGame game;
    /**
     * Codes published through EventPublisher, in arrival order; the tests look for 7, 8, 13, 15
     * and 16.
     */
    private final List<Integer> events = new ArrayList<>();
    /**
     * Slot 0 holds the success value and slot 1 the failure message; await stops once either is
     * set, so callers clear both first.
     */
    private final Object[] result = new Object[2];

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(BackendServer.PORT).start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Constants.attachApplication(activity.getApplication());
        // The channel implementation is created reflectively from the name Constants.Channel
        // gives; the cast fails setUp if that class is not a ChannelGame.
        game = (ChannelGame) Class.forName(Constants.Channel.getSdk()).newInstance();
        SDKLifecycle.manager().registerLifecycle(game);
        // onCreate goes through the lifecycle manager, the route every registered lifecycle takes,
        // instead of straight to game.
        SDKLifecycle.manager().lifecycle().onCreate(activity);
        EventPublisher.instance().subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer code) {
                events.add(code);
            }
        });
        // Drains work posted during onCreate so that each test starts after initialisation has
        // run.
        idle();
    }

    @After
    public void tearDown() {
        // Resets the static paid flag that the order test sets, so the next test starts unpaid.
        MCApiFactory.setPaid(false);
        server.stop();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void await(Object[] slots) throws InterruptedException {
        // Polls up to 500 rounds of 10 ms, about five seconds; idling between sleeps lets
        // callbacks posted to the main looper run on the test thread.
        for (int i = 0; i < 500 && slots[0] == null && slots[1] == null; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    private Consumer<SDKParam> success() {
        return new Consumer<SDKParam>() {
            @Override
            public void accept(SDKParam param) {
                result[0] = param;
            }
        };
    }

    private Consumer<String> failed() {
        return new Consumer<String>() {
            @Override
            public void accept(String message) {
                // A null message is stored as an empty string, so a failure without a message
                // still ends await.
                result[1] = message == null ? "" : message;
            }
        };
    }

    private SDKParam login() throws InterruptedException {
        // Clears both slots so that await waits for this login and not an earlier result; the
        // method returns null when login failed.
        result[0] = result[1] = null;
        game.login(activity, new SDKParam(), success(), failed());
        await(result);
        return (SDKParam) result[0];
    }

    private static SDKParam role() {
        // Role fields shared by role and createOrder; with no amount or product_id they are not
        // enough for an order, as the refused-order test shows.
        return new SDKParam().put("role_id", "r1").put("role_name", "Hero").put("level", "12")
                .put("server_id", "s1").put("server_name", "One").put("type", "create")
                .put("submit_type", "100").put("create_time", "2024-05-01");
    }

    private void awaitEvent(int code) throws InterruptedException {
        for (int i = 0; i < 500 && !events.contains(code); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    @Test
    public void loginEndsWithBackendUserAndTokenAndAStoredRow() throws Exception {
        // The onCreate in setUp is expected to have opened the floating view already.
        assertTrue("the weldatra init started the floating view", FlagControl.isFloatingOpen);
        SDKParam user = login();
        assertNull(result[1]);
        String userId = (String) user.toMap().get("user_id");
        assertNotNull(userId);
        String request = server.requests().get(0);
        assertTrue(request, request.startsWith("/hardgame/login "));
        // Opens the database written during login read-only and checks that the stored token
        // matches the one returned to the success consumer.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath(HardDataBase.NAME).getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("SELECT token, channel_name, user_type FROM channel_user WHERE user_id = ?",
                new String[]{userId});
        assertTrue(cursor.moveToFirst());
        assertEquals(user.toMap().get("token"), cursor.getString(0));
        assertEquals("hnyz", cursor.getString(1));
        assertEquals("hnyz", cursor.getString(2));
        cursor.close();
        db.close();
    }

    @Test
    public void backendFailureEndsInTheFailedConsumer() throws Exception {
        // Points the channel host at a path the local server does not serve, so login gets a 404,
        // login() returns null and the message lands in slot 1.
        Constants.Channel.setHost("http://127.0.0.1:" + BackendServer.PORT + "/missing/");
        assertNull(login());
        assertTrue((String) result[1], ((String) result[1]).contains("404"));
    }

    @Test
    public void roleReachesTheBackendAndTheWeldatraUpload() throws Exception {
        login();
        ShadowLog.clear();
        game.role(activity, role(), success(), failed());
        // Polls for a second recorded request, the one after login, without using the result
        // slots.
        for (int i = 0; i < 500 && server.requests().size() < 2; i++) {
            Thread.sleep(10);
        }
        String request = server.requests().get(1);
        assertTrue(request, request.startsWith("/hardgame/role ") && request.contains("\"role_name\":\"Hero\""));
        // The role upload is expected to log "1" under the uploadRoleCallback tag, so ShadowLog
        // was cleared just before the call.
        assertEquals("1", ShadowLog.getLogsForTag("uploadRoleCallback").get(0).msg);
    }

    @Test
    public void createOrderPaysAndUnpaidGivesEightWhilePaidGivesSeven() throws Exception {
        login();
        SDKParam pay = role().put("product_id", "p6").put("product_name", "Gems").put("product_desc", "60 gems")
                .put("amount", "6");
        // While the payment flag is unset, the order ends in event 8; after setPaid(true) the same
        // order gives event 7.
        game.createOrder(activity, pay, success(), failed());
        awaitEvent(8);
        assertEquals(Integer.valueOf(8), events.get(events.size() - 1));
        // The order request sent to the backend carries an openId field.
        assertTrue(server.requests().get(1).contains("\"openId\""));

        MCApiFactory.setPaid(true);
        game.createOrder(activity, pay, success(), failed());
        awaitEvent(7);
        assertTrue(events.contains(7));
    }

    @Test
    public void createOrderRefusedByTheBackendEndsInFailed() throws Exception {
        login();
        result[0] = result[1] = null;
        // role() has no amount or product_id, so the backend refuses the order and its message
        // reaches the failed consumer.
        game.createOrder(activity, role(), success(), failed());
        await(result);
        assertEquals("amount and product_id are required", result[1]);
    }

    @Test
    public void logoutGivesThirteen() throws Exception {
        login();
        game.logout(activity, new SDKParam(), success(), failed());
        awaitEvent(13);
        assertTrue(events.contains(13));
    }

    @Test
    public void exitReachesTheExitNotifier() {
        game.exit(activity, new SDKParam(), success(), failed());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The positive button is expected to call System.exit(0). This SecurityManager turns
        // checkExit into an exception and allows every other permission check, and finally
        // restores the previous manager so later tests run normally.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // Exiting publishes event 15 and finishes the activity, but never publishes 16.
        assertTrue(events.contains(15));
        assertTrue(activity.isFinishing());
        assertFalse(events.contains(16));
    }
}
