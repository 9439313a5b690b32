/*
 * Reads app configuration from two places: tags encoded in the names of META-INF entries inside
 * the installed APK file, and the manifest's application meta-data. get prefers APK tags, which
 * MetaInfo parses once and caches, and falls back to meta-data. getPkgId, pkgTag and adTag open
 * and scan the APK zip anew on each call, stopping at the first matching entry or at an entry
 * whose name contains "../". Every path takes the application from Constants.getApplication, so it
 * must be set before any call; failures are printed and yield fallbacks.
 */
package com.dorvivia.game.compat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dorvivia.game.Constants;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class MetaCompat {
    /**
     * Key looked up as the fallback when the APK holds no "META-INF/pkg-" entry.
     */
    public static final String PKG_ID = "com.dorvivia.game.package.id";

    /**
     * Example: an APK entry "META-INF/ng_tag_channel@abc" makes get("channel") return "abc"
     * without reading meta-data; otherwise the meta-data value as a string, or "".
     */
    public static String get(String key) {
        String value = MetaInfo.get(key, "");
        return TextUtils.isEmpty(value) ? MetaData.get(key, "") : value;
    }

    /**
     * Returns the name of the first "META-INF/pkg-" entry with "META-INF/" removed, so
     * "META-INF/pkg-42" yields "pkg-42" with the "pkg-" prefix kept.
     */
    public static String getPkgId() {
        Context context = Constants.getApplication();
        String sourceDir = context.getApplicationInfo().sourceDir;
        ZipFile zipFile = null;
        String pkgId = null;
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String entryName = entries.nextElement().getName();
                // Scanning stops at such a name, so any matching entry listed after it is never
                // found.
                if (entryName.contains("../")) {
                    break;
                }
                if (entryName.startsWith("META-INF/pkg-")) {
                    pkgId = entryName.replace("META-INF/", "");
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.e("pkgId", "pkgId:" + pkgId);
        // This log line calls get(PKG_ID) on every call, which also builds the MetaInfo cache if
        // it is not built yet.
        Log.e("pkgId", "pkgId2:" + get(PKG_ID));
        return pkgId == null || pkgId.isEmpty() ? get(PKG_ID) : pkgId;
    }

    /**
     * Unlike the pkg scans, the whole "META-INF/ad_tag_" prefix is removed, e.g.
     * "META-INF/ad_tag_xyz" gives "xyz"; the result is "" when no entry matches or the file cannot
     * be read.
     */
    public static String adTag() {
        Context context = Constants.getApplication();
        String sourceDir = context.getApplicationInfo().sourceDir;
        ZipFile zipFile = null;
        String adTag = "";
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String entryName = entries.nextElement().getName();
                if (entryName.contains("../")) {
                    break;
                }
                if (entryName.startsWith("META-INF/ad_tag_")) {
                    adTag = entryName.replaceFirst("META-INF/ad_tag_", "");
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return TextUtils.isEmpty(adTag) ? "" : adTag;
    }

    /**
     * Same scan as getPkgId, but the fallback reads only manifest meta-data, skipping the APK
     * tags.
     */
    public static String pkgTag() {
        Context context = Constants.getApplication();
        String sourceDir = context.getApplicationInfo().sourceDir;
        ZipFile zipFile = null;
        String pkgTag = "";
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String entryName = entries.nextElement().getName();
                if (entryName.contains("../")) {
                    break;
                }
                if (entryName.startsWith("META-INF/pkg-")) {
                    pkgTag = entryName.replace("META-INF/", "");
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return TextUtils.isEmpty(pkgTag) ? MetaData.get(PKG_ID) : pkgTag;
    }

    /**
     * Reads values declared as meta-data on the application in the manifest.
     */
    public static final class MetaData {
        public static String get(String key) {
            return get(key, "");
        }

        /**
         * Any failure, including a missing key (bundle.get returns null, so toString throws),
         * gives defValue; non-string values are converted, so an integer 123 becomes "123".
         */
        public static String get(String key, String defValue) {
            try {
                Context context = Constants.getApplication();
                Bundle bundle = getMetaDataInfo(context);
                return bundle.get(key).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return defValue;
        }

        /**
         * The returned Bundle is null when the manifest declares no application meta-data.
         */
        public static Bundle getMetaDataInfo(Context context) {
            ApplicationInfo appInfo = null;
            try {
                appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return appInfo.metaData;
        }
    }

    public static final class MetaInfo {
        /**
         * Filled on the first getTags call and kept for the life of the process.
         */
        private static Map<String, String> mTags;
        private static final String TAG_PREFIX = "META-INF/ng_tag_";

        public static String get(String key) {
            String value = getTags().get(key);
            return TextUtils.isEmpty(value) ? "" : value;
        }

        public static String get(String key, String defValue) {
            String value = get(key);
            return TextUtils.isEmpty(value) ? defValue : value;
        }

        // Reads "key@value" pairs encoded in the names of META-INF entries of the installed APK
        private static Map<String, String> getTags() {
            // Once built, the map is kept even after an IOException, so a read that failed partway
            // is not retried.
            if (mTags == null) {
                mTags = new HashMap<>();
                Context context = Constants.getApplication();
                String sourceDir = context.getApplicationInfo().sourceDir;
                ZipFile zipFile = null;
                try {
                    zipFile = new ZipFile(sourceDir);
                    Enumeration<? extends ZipEntry> entries = zipFile.entries();
                    while (entries.hasMoreElements()) {
                        String entryName = entries.nextElement().getName();
                        if (entryName.contains("../")) {
                            break;
                        }
                        if (entryName.startsWith(TAG_PREFIX)) {
                            entryName = entryName.replaceFirst(TAG_PREFIX, "");
                            // Example: "channel@abc" splits to ["channel", "abc"]; names with no
                            // '@', more than one, or an empty value such as "key@" give a length
                            // other than 2 and are skipped. A repeated key keeps the value of the
                            // later entry.
                            String[] strings = entryName.split("@");
                            if (strings != null && strings.length == 2) {
                                mTags.put(strings[0], strings[1]);
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (zipFile != null) {
                            zipFile.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return mTags;
        }
    }


}
