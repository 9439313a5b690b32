package com.calvevia.sdk.upload;

import com.calvevia.sdk.http.SdkHttp;
import com.calvevia.sdk.login.LoginManager;
import com.calvevia.sdk.manager.ChannelSdkManager;

import java.util.Map;

/**
 * 角色信息交给渠道插件并上报后台
 */
public class RoleUploadManager {
    private static final RoleUploadManager sInstance = new RoleUploadManager();

    public static RoleUploadManager getInstance() {
        return sInstance;
    }

    public void uploadRole(Map map) {
        ChannelSdkManager.getPlugin().uploadRole(map);
        SdkHttp.post("role", LoginManager.merge(ChannelSdkManager.getPlugin().getLoginData(), map), null);
    }
}
