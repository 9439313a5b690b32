package com.calvevia.sdk.config;

import android.content.Context;

import com.dorvivia.game.compat.AssetsCompat;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * 读取 assets/channelconfig.json：渠道号、调试开关、插件类、后台地址与渠道参数
 */
public class Configurationer {
    private static final Configurationer sInstance = new Configurationer();
    private static final ChannelConf sChannelConf = new ChannelConf();

    private boolean mDebug;
    private String mSdkchannel;
    private String mPlugin;
    private String mHost;

    public static Configurationer getInstance() {
        return sInstance;
    }

    public static ChannelConf getChannelConf() {
        return sChannelConf;
    }

    public void loadConfig(Context context) throws IOException, JSONException {
        JSONObject json = new JSONObject(AssetsCompat.read(context, "channelconfig.json"));
        mSdkchannel = json.getString("sdkchannel");
        mDebug = json.optBoolean("debug", false);
        mPlugin = json.getString("plugin");
        mHost = json.getString("host");
        sChannelConf.mValues = json.getJSONObject("channel");
    }

    public boolean isDebug() {
        return mDebug;
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    public String getSdkchannel() {
        return mSdkchannel;
    }

    public String getPlugin() {
        return mPlugin;
    }

    public String getHost() {
        return mHost;
    }

    public static class ChannelConf {
        private JSONObject mValues = new JSONObject();

        public boolean isShowAnnouncement() {
            return mValues.optBoolean("showAnnouncement", false);
        }

        public boolean isSdkexit() {
            return mValues.optBoolean("sdkexit", false);
        }

        public boolean isAccountswitch() {
            return mValues.optBoolean("accountswitch", false);
        }

        public Object getValue(String key) throws JSONException {
            return mValues.get(key);
        }
    }
}
