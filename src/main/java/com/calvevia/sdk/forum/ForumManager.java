package com.calvevia.sdk.forum;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.calvevia.sdk.event.InitEvent;
import com.calvevia.sdk.http.SdkHttp;
import com.calvevia.sdk.log.Logger;
import com.calvevia.sdk.login.LoginManager;
import com.calvevia.sdk.manager.ChannelSdkManager;

import org.json.JSONObject;

/**
 * 论坛：打开初始化数据中的论坛地址；从后台取消息数
 */
public class ForumManager {

    public static void launchForum(Activity activity) {
        String url = InitEvent.getData().optString("forum_url");
        if (TextUtils.isEmpty(url)) {
            Logger.debug().i("no forum url");
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void getBBSNum(final BBSMessage message) {
        JSONObject body = LoginManager.merge(ChannelSdkManager.getPlugin().getLoginData(), null);
        SdkHttp.post("bbs", body, new SdkHttp.Callback() {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code == 0) {
                    message.onMessage(data.optInt("count"));
                }
            }
        });
    }
}
