// Stand-in for the QuickSDK framework (com.quicksdk), which can't be had here: as the host it hands
// each call to the yutang channel adapters (com.quicksdk.apiadapter.yutang).
package com.quicksdk.utility;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * The channel's settings, read from the asset quicksdk.properties when the SDK is initialised.
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();
    private final Properties mValues = new Properties();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public void load(Context context) {
        try {
            InputStream in = context.getAssets().open("quicksdk.properties");
            try {
                mValues.load(new java.io.InputStreamReader(in, "UTF-8"));
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getConfigValue(String key) {
        return mValues.getProperty(key);
    }

    public int getChannelType() {
        return Integer.parseInt(mValues.getProperty("channel_type", "0"));
    }

    public String getProductCode() {
        return mValues.getProperty("product_code", "");
    }
}
