/*
 * Builds throwaway APK zips whose META-INF entry names carry tags and a package id, then checks
 * that AnalysisRequest headers and MetaCompat lookups read them, falling back to manifest
 * meta-data.
 */
package com.dorvivia.game.analysis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.dorvivia.game.Constants;
import com.dorvivia.game.compat.MetaCompat;
import com.dorvivia.game.util.Md5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AnalysisRequestTest {

    /**
     * Writes a zip of empty entries with the given names and points the application's sourceDir at
     * it. It also clears MetaInfo's cached tags by reflection, so the next lookup rescans this
     * file instead of reusing an earlier test's result.
     */
    private Application apk(String... entries) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = File.createTempFile("app", ".apk");
        file.deleteOnExit();
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
        for (String entry : entries) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.closeEntry();
        }
        zip.close();
        app.getApplicationInfo().sourceDir = file.getAbsolutePath();
        java.lang.reflect.Field tags = MetaCompat.MetaInfo.class.getDeclaredField("mTags");
        tags.setAccessible(true);
        tags.set(null, null);
        Constants.attachApplication(app);
        return app;
    }

    @Test
    public void headersCarryPkgIdFromTheApkAndBothSigns() throws Exception {
        apk("META-INF/MANIFEST.MF", "META-INF/pkg-42", "META-INF/pkg-43");
        AnalysisRequest request = new AnalysisRequest("secret");
        Map<String, String> header = request.buildHeader();
        // Of the two pkg- entries, only the first, pkg-42, is used.
        assertEquals("pkg-42", header.get("pkgid"));
        // The lowercase sign hashes the secret with the header's own timestamp, while Sign hashes
        // it with a fixed suffix and so never changes between calls.
        assertEquals(Md5.md5("secret" + header.get("timestamp")), header.get("sign"));
        assertEquals(Md5.md5("secret<SIGN_KEY>"), header.get("Sign"));
        assertEquals("com.sh.wztx", header.get("package"));
        // deviceId must match Device.deviceId for the attached application.
        assertEquals(request.buildHeader().get("deviceId"), com.dorvivia.game.util.Device.deviceId(Constants.getApplication()));
    }

    @Test
    public void tagsComeFromApkEntriesThenMetaData() throws Exception {
        Application app = apk("META-INF/ng_tag_channel@abc", "META-INF/ng_tag_bad@x@y", "META-INF/ad_tag_ad1",
                "../evil", "META-INF/pkg-99");
        Bundle meta = new Bundle();
        meta.putInt("only.meta", 5);
        meta.putString(MetaCompat.PKG_ID, "meta-pkg");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;

        // An ng_tag_ entry maps key@value to a tag, and a name with a second @ gives an empty
        // string.
        assertEquals("abc", MetaCompat.get("channel"));
        assertEquals("", MetaCompat.get("bad"));
        // A key present only in meta-data, stored as an int, still comes back as the string "5".
        assertEquals("5", MetaCompat.get("only.meta"));
        assertEquals("ad1", MetaCompat.adTag());
        // the "../" entry ends the scan before the pkg- entry
        assertEquals("meta-pkg", MetaCompat.getPkgId());
        assertEquals("meta-pkg", MetaCompat.pkgTag());
        assertEquals("dflt", MetaCompat.MetaData.get("missing", "dflt"));
    }
}
