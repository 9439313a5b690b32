package com.calvevia.sdk.manager;

import android.content.Context;

import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.login.LoginManager;
import com.calvevia.sdk.plugin.PluginProtocol;
import com.calvevia.sdk.wrapper.ChannelListenerContainer;

/**
 * 持有渠道插件与顶层 Context；渠道登录成功后先经后台校验再通知监听
 */
public class ChannelSdkManager {
    private static final ChannelSdkManager sInstance = new ChannelSdkManager();
    private static PluginProtocol sPlugin;
    private Context mTopContext;

    public static ChannelSdkManager getInstance() {
        return sInstance;
    }

    public static PluginProtocol getPlugin() {
        return sPlugin;
    }

    /**
     * 按配置中的类名创建插件
     */
    public void initPlugin(Context context) {
        try {
            sPlugin = (PluginProtocol) Class.forName(Configurationer.getInstance().getPlugin()).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("channel plugin " + Configurationer.getInstance().getPlugin(), e);
        }
    }

    public void setTopContext(Context context) {
        mTopContext = context;
    }

    public Context getTopContext() {
        return mTopContext;
    }

    /**
     * code 1: 后台校验通过后通知 1（否则 2）；其他 code 原样通知
     */
    public void onChannelLogined(int code, String msg, Object data) {
        if (code != 1) {
            ChannelListenerContainer.getInstance().onResult(code, msg, data);
            return;
        }
        LoginManager.getInstance().login(new LoginManager.Callback() {
            @Override
            public void onLogin(boolean success, String message) {
                if (success) {
                    ChannelListenerContainer.getInstance().onResult(1, message, LoginManager.getInstance().getLoginData());
                } else {
                    ChannelListenerContainer.getInstance().onResult(2, message, null);
                }
            }
        });
    }
}
