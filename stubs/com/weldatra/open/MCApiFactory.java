// Stand-in for the weldatra pay SDK, which can't be had here: sign-in with a guest account it
// creates and keeps, billing that answers unpaid unless a test sets it paid, floating view as state.
package com.weldatra.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.UUID;

public class MCApiFactory {
    private static final MCApiFactory INSTANCE = new MCApiFactory();
    private static boolean sPaid;

    private String mGameId;
    private String mSignKey;
    private String mIpAddress;
    private LogoutCallback mLogoutCallback;
    private IGPExitObsv mPersonInfoExit;
    private GPUserResult mUser;

    public static MCApiFactory getMCApi() {
        return INSTANCE;
    }

    /**
     * Billing answers unpaid until a test's own call sets it paid.
     */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    private static void print(String text) {
        System.out.println("[weldatra] " + text);
    }

    public void setParams(String promoteId, String promoteAccount, String gameId, String gameName, String appId,
                          String signKey, String ipAddress) {
        mGameId = gameId;
        mSignKey = signKey;
        mIpAddress = ipAddress;
        print("setParams game " + gameId + " (" + gameName + ") app " + appId + " server " + ipAddress);
    }

    public String getGameId() {
        return mGameId;
    }

    /**
     * -1 without game id or sign key, -3 without a server address, else 1; a good init also
     * starts the floating settings request.
     */
    public void init(Activity activity, IGPSDKInitObsv observer) {
        int code = 1;
        if (isEmpty(mGameId) || isEmpty(mSignKey)) {
            code = -1;
        } else if (isEmpty(mIpAddress)) {
            code = -3;
        }
        print("init -> " + code);
        if (code == 1) {
            InitFloatingModel.getInstance().initFloating(activity);
        }
        observer.onInitFinish(new GPSDKInitResult(code));
    }

    public void initExitFromPersonInfoParams(IGPExitObsv observer) {
        mPersonInfoExit = observer;
    }

    public void initLogoutCallback(LogoutCallback callback) {
        mLogoutCallback = callback;
    }

    /**
     * Signs in the guest account kept on this device, created on first use, with a new token.
     */
    public void startlogin(Activity activity, IGPUserObsv observer) {
        SharedPreferences preferences = activity.getSharedPreferences("weldatra_guest", Context.MODE_PRIVATE);
        String accountNo = preferences.getString("accountNo", null);
        if (accountNo == null) {
            accountNo = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            preferences.edit().putString("accountNo", accountNo)
                    .putString("account", "guest_" + accountNo.substring(0, 6))
                    .putString("birthday", "2000-01-01").apply();
        }
        mUser = new GPUserResult(1, accountNo, preferences.getString("account", ""),
                UUID.randomUUID().toString(), 0, preferences.getString("birthday", ""));
        print("login " + mUser.getAccount() + " (" + accountNo + ")");
        observer.onFinish(mUser);
    }

    public void loginout(Activity activity) {
        print("logout " + (mUser == null ? "(nobody)" : mUser.getAccount()));
        String result = mUser == null ? "not logged in" : "1";
        mUser = null;
        if (mLogoutCallback != null) {
            mLogoutCallback.logoutResult(result);
        }
    }

    public void uploadRole(Activity activity, String gameId, String roleId, String serverId, String serverName,
                           String roleName, String roleLevel, UploadRoleCallBack callBack) {
        String text = "game=" + gameId + "&role=" + roleId + "&server=" + serverId + "&serverName=" + serverName
                + "&roleName=" + roleName + "&level=" + roleLevel;
        print("uploadRole " + text);
        callBack.onUploadComplete(mUser == null ? "0" : "1");
    }

    /**
     * "0" paid; "-1" when the player closes the window unpaid.
     */
    public void pay(Activity activity, OrderInfo orderInfo, PayCallback callback) {
        print("pay " + orderInfo.getAmount() + " fen for " + orderInfo.getProductName() + " order " + orderInfo.getExtendInfo()
                + " -> " + (sPaid ? "paid" : "unpaid"));
        callback.callback(sPaid ? "0" : "-1");
    }

    public void exitDialog(Activity activity, final IGPExitObsv observer) {
        print("exitDialog");
        new AlertDialog.Builder(activity)
                .setMessage("退出游戏?")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        observer.onExitFinish(new GPExitResult(-2));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        observer.onExitFinish(new GPExitResult(-3));
                    }
                })
                .show();
    }

    public void startFloating(Context context) {
        print("startFloating");
    }

    public void stopFloating(Context context) {
        print("stopFloating");
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
