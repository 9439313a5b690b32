/*
 * Drives the adapter classes through the singleton entry points Sdk, User and Extend, and through
 * the adapter singletons, under Robolectric. setUp initialises Sdk with an activity and installs
 * login and pay notifiers; the pay notifier appends one line per outcome to pays. The other tests
 * cover Extend function 105 after login, the floating model's handler messages 112 and 113, and
 * the money, number, date, age and role helpers in Utiles. Singletons keep state between calls, so
 * the pay test swaps SdkAdapter's ApiFactory and restores it in finally.
 */
package com.quicksdk.apiadapter.yutang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.weldatra.open.FlagControl;
import com.weldatra.open.InitFloatingModel;
import com.weldatra.open.MCApiFactory;
import com.weldatra.open.PayCallback;
import com.weldatra.paysdk.a.g;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YutangAdapterTest {
    private Activity activity;
    /**
     * One entry per pay notifier callback, in order, such as "success cp1 ex1" or "failed " plus
     * the message.
     */
    private final List<String> pays = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Sdk.getInstance().init(activity, "code", "key");
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            public void onSuccess(UserInfo userInfo) {
            }

            public void onCancel() {
            }

            public void onFailed(String code, String message) {
            }
        });
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                pays.add("success " + cpOrderID + " " + extrasParams);
            }

            public void onCancel(String cpOrderID) {
                pays.add("cancel");
            }

            public void onFailed(String cpOrderID, String message, String trace) {
                pays.add("failed " + message);
            }
        });
    }

    @Test
    public void extend105AfterLoginHandsUidAgeAndRealNameOn() throws Exception {
        // Logging in first gives UserAdapter a user whose UID, real-name flag and age function 105
        // reports.
        User.getInstance().login(activity);
        UserInfo user = UserAdapter.getInstance().getUserInfo(activity);
        final JSONObject[] json = new JSONObject[1];
        assertTrue(Extend.getInstance().isFunctionSupported(105));
        // Function 105 is supported and 106 is not.
        assertFalse(Extend.getInstance().isFunctionSupported(106));
        Extend.getInstance().callFunctionWithParamsCallBack(activity, 105, new BaseCallBack() {
            public void onSuccess(Object... objects) {
                json[0] = (JSONObject) objects[0];
            }

            public void onFailed(Object... objects) {
            }
        });
        assertEquals(user.getUID(), json[0].getString("uid"));
        assertTrue(json[0].getBoolean("realName"));
        // The age is expected from a birth year of 2000, one less if this year's birthday is still
        // ahead; if the current year minus 2000 is 25, either 25 or 24 is accepted.
        int age = LocalDate.now().getYear() - 2000;
        assertTrue(json[0].getInt("age") == age || json[0].getInt("age") == age - 1);
        // The user then carries realName "1" and the age string "18", whatever age function 105
        // reported.
        assertEquals("1", user.getRealName());
        assertEquals("18", user.getAge());
        // callFunction for 105 returns an empty string, and getAge gives 0 for text that is not a
        // date.
        assertEquals("", ExtendAdapter.getInstance().callFunction(activity, 105));
        assertEquals(0, ExtendAdapter.getInstance().getAge("not a date"));
    }

    @Test
    public void floatingModelStartsOn112AndStopsOn113() throws Exception {
        // The model's private handler is read by reflection so that the test can post messages to
        // it directly.
        Field field = InitFloatingModel.class.getDeclaredField("handler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(InitFloatingModel.getInstance());
        InitFloatingModel.getInstance().initFloating(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FlagControl.isFloatingOpen);
        // Starting the floating view stores this picture name in the preferences named in the
        // call.
        assertEquals("floating_1001.png", activity.getSharedPreferences("weldatra", Context.MODE_PRIVATE)
                .getString("floating_pic", ""));

        // Message 112 carrying a g turns the floating flag off; 113 with a failure text then
        // leaves it off.
        handler.obtainMessage(112, new g(0, "")).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(FlagControl.isFloatingOpen);
        handler.obtainMessage(113, "request failed").sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(FlagControl.isFloatingOpen);
    }

    @Test
    public void payAdapterMapsTheChannelErrorCodes() {
        final String[] code = new String[1];
        // Keeps the real factory so that finally can put it back; the replacement's pay answers
        // with whatever code the loop has placed in code[0].
        MCApiFactory real = SdkAdapter.getInstance().ApiFactory;
        SdkAdapter.getInstance().ApiFactory = new MCApiFactory() {
            @Override
            public void pay(Activity activity, com.weldatra.open.OrderInfo orderInfo, PayCallback callback) {
                callback.callback(code[0]);
            }
        };
        try {
            OrderInfo order = new OrderInfo();
            order.setCpOrderID("cp1");
            order.setExtrasParams("ex1");
            order.setAmount(6);
            // Codes 0 and 1 each give a success line, 2 and 9 each give a different failure
            // message, and the empty code notifies nothing, so five pay calls add four entries.
            for (String c : new String[]{"0", "1", "2", "9", ""}) {
                code[0] = c;
                PayAdapter.getInstance().pay(activity, "q1", "cp1", order, new GameRoleInfo());
            }
            // A null order adds its own failure line as the fifth entry. An order with a null role
            // fails inside pay, and the sixth entry carries an exception message that mentions
            // roleInfo.
            PayAdapter.getInstance().pay(activity, "q2", "cp1", null, null);
            PayAdapter.getInstance().pay(activity, "q3", "cp1", order, null);
        } finally {
            SdkAdapter.getInstance().ApiFactory = real;
        }
        // "" notifies nothing; a missing role fails inside the try and reports the exception
        assertEquals("[success cp1 ex1, success cp1 ex1, failed 支付宝支付未获取到支付结果, failed 支付失败, "
                + "failed 没有订单信息]", pays.subList(0, 5).toString());
        assertTrue(pays.get(5), pays.get(5).contains("roleInfo"));
        // getOrderId keeps the id from the last pay call, q3, even though that call failed.
        assertEquals("q3", PayAdapter.getInstance().getOrderId());
    }

    @Test
    public void utilesMoneyDateAgeAndRoleInfoBranches() {
        // Money to fen as text with two decimals: 12.5 gives 1250.00 and 0.07 gives 7.00.
        assertEquals("1250.00", Utiles.dealMoneyToFen(12.5));
        assertEquals("7.00", Utiles.dealMoneyToFen(0.07));
        // The integer and long forms drop the fraction: 12.345 times 100 is 1234.5, which becomes
        // 1234, not 1235.
        assertEquals(1234, Utiles.dealMoneyToFenWithInteger(12.345));
        assertEquals(1234L, Utiles.dealMoneyToFenWithLong(12.345));
        // 2.345 is expected as 2.34.
        assertEquals("2.34", Utiles.dealMoney(2.345));
        assertEquals(1.5f, Utiles.dealMoneyWithFloat(1.5), 0f);
        assertEquals(7, Utiles.stringToInt("7", 0));
        // The parsers return the default on overflow (2147483648 is one past Integer.MAX_VALUE),
        // on a decimal given to the long parser, and on non-numeric text.
        assertEquals(-1, Utiles.stringToInt("2147483648", -1));
        assertEquals(-2L, Utiles.stringToLong("1.5", -2L));
        assertEquals(3f, Utiles.stringToFloat("x", 3), 0f);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A numeric string is read as seconds since the epoch and formatted in local time as
        // yyyy-MM-dd HH:mm:ss; non-numeric input gives an empty string.
        assertEquals(format.format(new java.util.Date(1700000000L * 1000)), Utiles.dateUtils("1700000000"));
        assertEquals("", Utiles.dateUtils("soon"));

        // A birthday exactly 20 years ago gives 20, and one day later gives 19 because that
        // birthday is still ahead. The compact yyyyMMdd form behaves the same, and unparsable text
        // gives 0.
        LocalDate birthday = LocalDate.now().minusYears(20);
        assertEquals(20, Utiles.getAge(birthday.toString()));
        assertEquals(19, Utiles.getAge(birthday.plusDays(1).toString()));
        assertEquals(20, Utiles.getAgeByBirthday(birthday.toString().replace("-", "")));
        assertEquals(0, Utiles.getAgeByBirthday("unknown"));

        GameRoleInfo info = new GameRoleInfo();
        info.setGameRoleName("Hero");
        // checkRoleInfo fills missing fields in place and returns the same object: server ID and
        // level take the given "0", the friend list becomes "{}", and a name already set is kept.
        assertSame(info, Utiles.checkRoleInfo(info, "0"));
        assertEquals("Hero", info.getGameRoleName());
        assertEquals("0", info.getServerID());
        assertEquals("0", info.getGameRoleLevel());
        assertEquals("{}", info.getFriendlist());
        // Resets the shared CheckGameRoleInfo value to null once the checks are done.
        CheckGameRoleInfo.setGameRoleInfo(null);
    }
}
