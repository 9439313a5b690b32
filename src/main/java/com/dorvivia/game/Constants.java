/*
 * Loads and serves the game's startup configuration. attachApplication stores the Application and
 * then load parses JSON assets into five static configs: the game config (config.json or a
 * per-channel variant named in the manifest meta-data), plus the publish and channel configs and
 * their permission lists. The nested Publish and Channel classes read those fields through Jackson
 * get calls and list splash images from the assets folder. attachApplication must run before any
 * getter. setActivity is called on its own and attachApplication does not set it.
 */
package com.dorvivia.game;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.text.TextUtils;

import com.dorvivia.game.compat.AssetsCompat;
import com.dorvivia.game.compat.MetaCompat;
import com.dorvivia.game.jackson.Jackson;
import com.dorvivia.game.jackson.JacksonParser;
import com.dorvivia.game.permission.AndPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Holds build switches, file names and the static config loaded by attachApplication; every
 * config getter below reads these static fields.
 */
public final class Constants {
    public static final boolean COMBINE_RESOURCES = false;

    public static final boolean COMBINE_CLASSLOADER = true;

    public static final String CORE_PACKAGE = "com.dorvivia.game.app";

    public static final String TAG_PREFIX = "VA.";

    public static final String DEXDIR = "dexlibs";
    public static final String APKDIR = "apklibs";
    public static final String JNIDIR = "jnilibs";
    
    public static final  String ONLY_CLASS_FILES = "com.dorvivia.game.dex";

    public static final String SETTINGS = "DGSettingsCfg";

    public static final  String KEY_TARGET_ACTIVITY = "target.activity";
    public static final  String KEY_TARGET_PACKAGE = "target.package";
    public static final  String KEY_IS_PLUGIN = "isPlugin";

    public static final String TAG = "VA";
    
    /**
     * With DEBUG true, both getDuration methods return 10 ms instead of 0 when no splash images
     * are found.
     */
    public static final boolean DEBUG = true;

    public static final class Publish {
        /**
         * Reads publish.json; throws NullPointerException if attachApplication has not run or
         * publish.json failed to load.
         */
        public static float getAlpha() {
            return mPublishConfig.get(0F, "publish", "alpha");
        }

        public static final String getApp() {
            // The class name comes from the game config's publish section, not from publish.json.
            return sGameConfig.get("com.dorvivia.game.publish.PublishApp", "publish", "app");
        }

        public static int getColor() {
            // The first get argument is passed as the default value. "#00000000" parses to fully
            // transparent black, and a malformed string makes Color.parseColor throw
            // IllegalArgumentException.
            return Color.parseColor(mPublishConfig.get("#00000000", "publish", "color"));
        }

        public static boolean getDialog() {
            return mPublishConfig.get(true, "publish", "dialog");
        }

        public static long getDuration() {
            // getImage is called up to three times here, and each call lists the assets again. It
            // returns an empty list rather than null in the code shown.
            int size = (getImage() == null || getImage().size() == 0) ? 0 : getImage().size();
            // Each image gets three seconds. For example, 4 images give 3 * 1000 * 4 = 12000 ms.
            int time = 3 * 1000 * size;
            if (time == 0 && Constants.DEBUG) {
                time = 10;
            }
            return time;
        }

        public static String getHost() {
            return sGameConfig.get("", "publish", "host");
        }

        public static List<String> getImage() {
            List<String> splashList = new ArrayList<>();
            try {
                // If attachApplication has not run, sApplication is null. The resulting
                // NullPointerException is caught below and an empty list is returned.
                AssetManager manager = sApplication.getAssets();
                String[] fileNames = manager.list("com.dorvivia.game/splash/publish/");
                // The case-insensitive order puts a.png, B.png and c.jpg in that sequence.
                Arrays.sort(fileNames, new Comparator<String>() {
                    @Override
                    public int compare(String t1, String t2) {
                        return t1.compareToIgnoreCase(t2);
                    }
                });
                for (String name : fileNames) {
                    // The suffix test is case-sensitive, so names such as X.PNG are skipped.
                    if (name.endsWith(".png") || name.endsWith(".jpg")) {
                        splashList.add("file:///android_asset/com.dorvivia.game/splash/publish/" + name);
                    }
                }
            }catch (Throwable e){e.printStackTrace();}
            return splashList;
        }

        public static int getLoadColor() {
            return Color.parseColor(mPublishConfig.get("#008000", "publish", "load-color"));
        }

        public static String getSdk() {
            return sGameConfig.get("com.dorvivia.game.publish.PublishGame", "publish", "sdk");
        }

        public static List<String> permission() {
            try {
                // When the permission key is absent, the two listed permissions are passed as the
                // default.
                List<String> permission = mPublishPermissionConfig.get(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE), "publish", "permission");
                // A null or empty list falls back to whatever
                // AndPermission.getAppDangerousPermissions returns for the application.
                return permission==null || permission.size() == 0 ? AndPermission.getAppDangerousPermissions(Constants.getApplication()) : permission;
            } catch (Throwable e) {
                    e.printStackTrace();
            }
            // Reached only after an exception, for example when mPublishPermissionConfig is still
            // null.
            return AndPermission.getAppDangerousPermissions(Constants.getApplication());
        }
    }

    public static final class Channel {

        public static boolean isHardGame() {
            // Read from the game config's channel section, with false as the default.
            return sGameConfig.get(false, "channel", "hardgame");
        }

        public static float getAlpha() {
            return mChannelConfig.get(0F, "channel", "alpha");
        }

        public static final String getApp() {
            return sGameConfig.get("com.dorvivia.game.hard.ChannelApp", "channel", "app");
        }

        /**
         * getBakHost reads the bak key that setBakHost writes.
         */
        public static String getBakHost() {
            return sGameConfig.get("", "channel", "bak");
        }

        public static int getColor() {
            return Color.parseColor(mChannelConfig.get("#00000000", "channel", "color"));
        }

        public static boolean getDialog() {
            return mChannelConfig.get(true, "channel", "dialog");
        }

        public static long getDuration() {
            // Uses the same three-seconds-per-image rule as Publish.getDuration, counting the
            // images in splash/self/.
            int size = (getImage() == null || getImage().size() == 0) ? 0 : getImage().size();
            int time = 3 * 1000 * size;
            if (time == 0 && Constants.DEBUG) {
                time = 10;
            }
            return time;
        }

        public static String getHost() {
            return sGameConfig.get("", "channel", "host");
        }

        public static String getIcon() {
            return sGameConfig.get("", "channel", "icon");
        }

        public static List<String> getImage() {
            List<String> splashList = new ArrayList<>();
            try {
                AssetManager manager = sApplication.getAssets();
                // Channel splash images live in splash/self/. Its portrait subfolder is listed as
                // a plain name without an image suffix, so the suffix filter drops it.
                String[] fileNames = manager.list("com.dorvivia.game/splash/self/");
                Arrays.sort(fileNames, new Comparator<String>() {
                    @Override
                    public int compare(String t1, String t2) {
                        return t1.compareToIgnoreCase(t2);
                    }
                });

                for (String name : fileNames) {
                    if (name.endsWith(".png") || name.endsWith(".jpg")) {
                        splashList.add("file:///android_asset/com.dorvivia.game/splash/self/" + name);
                    }
                }
            }catch (Throwable e){
                e.printStackTrace();
            }
            return splashList;
        }

        public static int getLoadColor() {
            return Color.parseColor(mChannelConfig.get("#008000", "channel", "load-color"));
        }

        public static String getName() {
            return sGameConfig.get("", "channel", "name");
        }

        public static List<String> getPortraitImage() {
            List<String> splashList = new ArrayList<>();
            try {
                AssetManager manager = sApplication.getAssets();
                // Lists only the portrait subfolder, with the same sorting and suffix filter as
                // getImage.
                String[] fileNames = manager.list("com.dorvivia.game/splash/self/portrait/");
                Arrays.sort(fileNames, new Comparator<String>() {
                    @Override
                    public int compare(String t1, String t2) {
                        return t1.compareToIgnoreCase(t2);
                    }
                });

                for (String name : fileNames) {
                    if (name.endsWith(".png") || name.endsWith(".jpg")) {
                        splashList.add("file:///android_asset/com.dorvivia.game/splash/self/portrait/" + name);
                    }
                }
            }catch (Throwable e){
                e.printStackTrace();
            }
            return splashList;
        }

        public static String getSdk() {
            return sGameConfig.get("com.dorvivia.game.hard.ChannelGame", "channel", "sdk");
        }

        public static List<String> permission() {
            try {
                List<String> permission = mChannelPermissionConfig.get(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE), "channel", "permission");
                return permission==null || permission.size() == 0 ? AndPermission.getAppDangerousPermissions(Constants.getApplication()) : permission;
            } catch (Throwable e) {
                // Unlike Publish.permission, the exception is not printed before falling back.
                return AndPermission.getAppDangerousPermissions(Constants.getApplication());
            }
        }

        public static void setBakHost(String host) {
            try {
                // Writes host under the bak key of the game config's channel section. Any failure,
                // including a null sGameConfig before load, is printed and ignored.
                Constants.getConfig().get(new HashMap<String, Object>(), "channel").put("bak", host);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        public static void setHost(String host) {
            try {
                // Same write path as setBakHost, under the host key that getHost reads.
                Constants.getConfig().get(new HashMap<String, Object>(), "channel").put("host", host);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * All fields are null until attachApplication or setActivity sets them.
     */
    private static Activity sActivity;
    /**
     * Set before load runs, and used by every splash image lister and permission fallback.
     */
    private static Application sApplication;
    /**
     * Each config below comes from its own asset file. A file that fails to load leaves its field
     * at the previous value.
     */
    private static Config mChannelConfig;
    private static Config mPublishConfig;
    private static PermissionConfig mChannelPermissionConfig;
    private static PermissionConfig mPublishPermissionConfig;
    private static GameConfig sGameConfig;

    /**
     * The application is stored before load so that getters work afterwards. Calling this again
     * re-reads every asset.
     */
    public static final void attachApplication(Application application) {
        Constants.setApplication(application);
        load(application);
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static Config getChannelConfig() {
        return mChannelConfig;
    }

    public static GameConfig getConfig() {
        return sGameConfig;
    }

    public static Config getPublishConfig() {
        return mPublishConfig;
    }

    static final void load(Application app) {
            String name = "config.json";
         try {
            // Any failure reading the meta-data is swallowed, and the name stays config.json.
            String channel = MetaCompat.get("com.dorvivia.game.config.file");
            // a channel-specific config file name may be set in the manifest meta-data
            if(!TextUtils.isEmpty(channel)){
                // For example, channel "abc" gives com.dorvivia.game/config-abc.json.
                name = "config-" + channel + ".json";
            }
        } catch (Throwable e) {}

        try {
            // If the channel file is missing or fails to parse, config.json is tried next; if both
            // fail, sGameConfig keeps its old value, which is null on first load.
            sGameConfig = JacksonParser.parser(AssetsCompat.read(app, "com.dorvivia.game/"+name), GameConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // The fallback always uses the default name, whatever name failed above.
                name = "config.json";
                sGameConfig = JacksonParser.parser(AssetsCompat.read(app, "com.dorvivia.game/"+name), GameConfig.class);
            } catch (Throwable ignored) {
                e.printStackTrace();
            }
        }


        try {
            // Each of the four cfg files is parsed in its own try, so one failure does not stop
            // the rest.
            mPublishConfig = JacksonParser.parser(
                    AssetsCompat.read(app, "com.dorvivia.game/cfg/publish.json"), Config.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }



        try {
            mChannelConfig = JacksonParser.parser(
                    AssetsCompat.read(app, "com.dorvivia.game/cfg/channel.json"), Config.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            mPublishPermissionConfig = JacksonParser.parser(
                    AssetsCompat.read(app, "com.dorvivia.game/cfg/publish-permission.json"), PermissionConfig.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            mChannelPermissionConfig = JacksonParser.parser(
                    AssetsCompat.read(app, "com.dorvivia.game/cfg/channel-permission.json"), PermissionConfig.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Kept apart from attachApplication. getActivity returns null until this is called.
     */
    public static final void setActivity(Activity activity) {
        sActivity = activity;
    }

    static final void setApplication(Application application) {
        sApplication = application;
    }

    /**
     * These empty subclasses give JacksonParser a distinct target type for each file. All of their
     * behaviour is inherited from Jackson.
     */
    public static class Config extends Jackson {

    }

    public static class GameConfig extends Jackson {

    }


    public static class PermissionConfig extends Jackson {

    }
}
