/*
 * Collects the permissions this app's manifest requests whose base protection level is dangerous,
 * that is, those the platform grants at runtime.
 */
package com.dorvivia.game.permission;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import java.util.ArrayList;
import java.util.List;

public class AndPermission {

    /**
     * The manifest's requested permissions whose protection level is dangerous.
     */
    public static List<String> getAppDangerousPermissions(Context context) {
        List<String> list = new ArrayList<>();
        try {
            PackageManager pm = context.getPackageManager();
            // GET_PERMISSIONS is what fills requestedPermissions. An app that requests none leaves
            // it null, and the empty list is returned.
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions == null) {
                return list;
            }
            for (String name : info.requestedPermissions) {
                try {
                    // A name the system cannot resolve throws NameNotFoundException. That name is
                    // skipped and the rest are still checked.
                    PermissionInfo permission = pm.getPermissionInfo(name, 0);
                    // The mask removes flag bits from protectionLevel, so a dangerous permission
                    // that also carries extra flags still matches.
                    if ((permission.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS) {
                        list.add(name);
                    }
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }
        } catch (Throwable e) {
            // Any other failure is printed, and the names gathered before it are still returned.
            e.printStackTrace();
        }
        return list;
    }
}
