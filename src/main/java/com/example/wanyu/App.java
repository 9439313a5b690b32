/*
 * Gives Constants the application before the channel SDK starts. HardDataBase, Preferences,
 * RequestMap and ToastCompat all read the application from there.
 */
package com.example.wanyu;

import android.app.Application;

import com.calvevia.sdk.ChannelSdk;
import com.dorvivia.game.Constants;

/**
 * 先加载 dorvivia 配置，再初始化渠道 SDK
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Constants.attachApplication(this);
        ChannelSdk.getInstance().init(this);
    }
}
