/*
 * Only guards against null; the filling itself is done by Utiles.checkRoleInfo.
 */
package com.quicksdk.apiadapter.yutang;

import com.quicksdk.entity.GameRoleInfo;

/**
 * 角色信息为空的字段填默认值 "0"，null 直接放过
 */
public class CheckGameRoleInfo {

    public static void setGameRoleInfo(GameRoleInfo info) {
        if (info != null) {
            Utiles.checkRoleInfo(info, "0");
        }
    }
}
