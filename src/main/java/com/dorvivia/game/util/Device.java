/*
 * Produces a device identifier that stays the same across calls. The value is cached in a static
 * field, then read from system preferences, and only when both are empty is it derived from build
 * properties, the serial number and the Android ID. A derived value is saved back to preferences
 * so later reads find it.
 */
package com.dorvivia.game.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.dorvivia.game.preference.Preferences;

import java.util.UUID;

public class Device {

    private static String sDeviceUuid;

    private static final String DEVICE_ID = "deviceId";

    public static String deviceId(Context context) {
        if (TextUtils.isEmpty(sDeviceUuid)) {
            String did = Preferences.system().getString("", DEVICE_ID);
            if (!TextUtils.isEmpty(did)) {
                sDeviceUuid = did;
                return sDeviceUuid;
            }

            StringBuilder sb = new StringBuilder("35");
            sb.append(Build.BOARD).append(Build.BRAND).append(getCpuAbi())
                    .append(Build.DEVICE).append(Build.DISPLAY)
                    .append(Build.HOST).append(Build.ID)
                    .append(Build.MANUFACTURER).append(Build.MODEL)
                    .append(Build.PRODUCT).append(Build.TAGS)
                    .append(Build.TYPE).append(Build.USER);

            // If reading the serial or the Android ID throws, such as a SecurityException from
            // getSerial, the initial literal is kept and an identifier is still produced.
            String serial = "serial";
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    serial = Build.getSerial();
                } else {
                    serial = Build.SERIAL;
                }
            } catch (Throwable err) {
            }

            String androidId = "androidid";
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Throwable err) {
            }
            // Each int hashCode is sign-extended into one 64-bit half of the UUID. For example, a
            // fingerprint hash of 5 yields a UUID beginning 00000000-0000-0005.
            sDeviceUuid = new UUID(sb.toString().hashCode(), (serial + androidId).hashCode()).toString();
            Preferences.system().setString(sDeviceUuid, DEVICE_ID);
        }
        return sDeviceUuid;
    }

    private static String getCpuAbi() {
        // The first entry of SUPPORTED_ABIS is the device's most preferred ABI.
        return Build.SUPPORTED_ABIS[0];
    }
}
