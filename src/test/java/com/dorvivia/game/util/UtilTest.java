/*
 * Checks AES, Device and Md5 from the util package, with the Robolectric application attached to
 * Constants before each test. AES is initialised before use, and decrypting under a different key
 * returns null. Device.deviceId stores its id in the settings preferences and returns the same id
 * after its static cache is cleared.
 */
package com.dorvivia.game.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.dorvivia.game.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Before
    public void attach() {
        Constants.attachApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aesRoundTripsAfterInit() {
        AES.init("password", "iv");
        String hex = AES.encryptToString("你好 hard game");
        assertNotEquals("你好 hard game", hex);
        assertEquals("你好 hard game", AES.decrypt(hex));
        // a wrong key fails to decrypt
        String other = AES.encryptToString("x");
        // Re-initialising replaces the key for later calls, so text encrypted under the first key
        // no longer decrypts.
        AES.init("another", "iv00000000000000");
        assertNull(AES.decrypt(other));
    }

    @Test
    public void deviceIdIsKeptThroughPreferences() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Clears the private static cache by reflection so that deviceId has to rebuild it; the
        // second clear shows that the id stored in preferences is read back.
        java.lang.reflect.Field cached = Device.class.getDeclaredField("sDeviceUuid");
        cached.setAccessible(true);
        cached.set(null, null);
        String id = Device.deviceId(context);
        assertEquals(id, context.getSharedPreferences(Constants.SETTINGS, Context.MODE_PRIVATE).getString("deviceId", ""));
        cached.set(null, null);
        assertEquals(id, Device.deviceId(context));
        // The MD5 of "abc" as lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5.md5("abc"));
    }
}
