/*
 * Handles one extension function code, 105, through all three call entry points and ignores every
 * other code. Code 105 builds a JSON result from the adult flag and age stored by the two setters
 * and hands it to a callback when one is given. It then writes real-name and age values onto the
 * current user info and passes that object to a plugin call with code 10086. The adapter is a
 * lazily created singleton, so the stored flag and age are shared by every caller. getAge turns a
 * yyyy-MM-dd birthday into whole years.
 */
package com.quicksdk.apiadapter.yutang;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.apiadapter.IExtendAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendAdapter implements IExtendAdapter {
    private final String tag = ActivityAdapter.TAG;

    /**
     * Set only by setAdultChannel and defaults to false; getVerifiedInfo sends it as the realName
     * value.
     */
    private boolean adultChannel;

    /**
     * Defaults to 0 until setAgeChannel runs, which maps to the "0" age value in getVerifiedInfo.
     */
    private int ageChannel;

    public void setAdultChannel(boolean adultChannel) {
        this.adultChannel = adultChannel;
        Log.d(tag, "adultChannel=======" + adultChannel);
    }

    public void setAgeChannel(int ageChannel) {
        this.ageChannel = ageChannel;
        Log.d(tag, "ageChannel=======" + ageChannel);
    }

    @Override
    public String callFunction(final Activity activity, int functionCode) {
        Log.d(tag, "callFunction&&&&&&&&&&&&&&&&you use funcType===" + functionCode);
        // Any code other than 105 falls through, and the method returns the empty string in every
        // case.
        switch (functionCode) {
            case 105:
                getVerifiedInfo(activity, null);
                break;

        }
        return "";
    }

    @Override
    public boolean isFunctionSupported(int functionCode) {
        Log.d(tag, "isSupportedFunc&&&&&&&&&&&&&&&&funcType===" + functionCode);
        // Must match the 105 case used by callFunction, callFunctionWithParams and
        // callFunctionWithParamsCallBack.
        if (functionCode == 105)
            return true;
        else
            return false;
    }

    public static ExtendAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    /**
     * The JVM initializes this nested class on the first getInstance call, so the instance is
     * created lazily and only once.
     */
    private static class AdapterHolder {
        private static ExtendAdapter adapter = new ExtendAdapter();
    }

    private void getVerifiedInfo(final Activity activity, final BaseCallBack callBack) {
        JSONObject jsonObject = new JSONObject();

        // Both fields are read once here, so the JSON and the user-info updates below use the same
        // values.
        final boolean realName = adultChannel;
        final int age = ageChannel;
        boolean resumeGame = true;
        // A JSONException is swallowed, so a partly filled object still goes to the log and to the
        // callback.
        try {
            jsonObject.put("uid", UserAdapter.getInstance().getUserInfo(activity).getUID());
            jsonObject.put("age", age);// 验证的年龄
            jsonObject.put("realName", realName);// 是否实名验证
            jsonObject.put("resumeGame", resumeGame);// 是否继续游戏
            jsonObject.put("other", "");
        } catch (JSONException e) {

        }

        Log.d(tag, jsonObject.toString());

        // callFunction and callFunctionWithParams pass a null callback, so only
        // callFunctionWithParamsCallBack receives the JSON.
        if (null != callBack) {
            callBack.onSuccess(jsonObject);
        }

        UserAdapter.getInstance().getUserInfo(activity).setRealName(realName ? "1" : "0");
        // The age is reduced to two buckets: 25 becomes "18", while 16 or the unset default 0
        // becomes "0".
        UserAdapter.getInstance().getUserInfo(activity).setAge(age >= 18 ? "18" : "0");
        // Runs whether or not a callback was given, after both user-info fields have been updated.
        Extend.getInstance().callPlugin(activity, 10086,
                UserAdapter.getInstance().getUserInfo(activity));
    }

    @Override
    public void callFunctionWithParams(final Activity activity, int eventCode, Object... args) {
        Log.d(tag, "callFunctionWithParams&&&&&&&&&&&&&&&&you use funcType===" + eventCode);
        switch (eventCode) {
            case 105:
                getVerifiedInfo(activity, null);
                break;
        }
    }

    @Override
    public void callFunctionWithParamsCallBack(final Activity activity, int eventCode, final BaseCallBack callBack,
                                               Object... args) {
        Log.d(tag, "callFunctionWithParamsCallBack&&&&&&&&&&&&&&&&you use funcType===" + eventCode);
        switch (eventCode) {
            case 105:
                getVerifiedInfo(activity, callBack);
                break;
        }
    }

    public int getAge(String birthday) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date;
        try {
            // A null or badly formatted birthday throws, is caught below, and gives an age of 0.
            date = format.parse(birthday);
        } catch (Exception e) {
            Log.e(tag, "实名信息生日转年龄失败");
            return 0;
        }
        Date nowDate = new Date();
        // Divides the millisecond difference down to 365-day years and truncates, so a gap of
        // 6,700 days gives 6700 / 365 = 18.35, which becomes 18.
        long time = (nowDate.getTime() - date.getTime()) / 1000 / 60 / 60 / 24 / 365;
        return (int) time;
    }

}
