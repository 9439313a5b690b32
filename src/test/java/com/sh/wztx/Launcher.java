package com.sh.wztx;

import com.dorvivia.game.Constants;
import com.sh.wztx.backend.BackendServer;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

/**
 * The start: runs the app from its launcher with the backend stand-in, playing the script given as
 * -Dscript=FILE (default stubs/sample-script.txt); -Dchannel=hard switches to the hard channel.
 * Not part of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        String script = System.getProperty("script", "stubs/sample-script.txt");
        System.setProperty(EgretNativeAndroid.SCRIPT_PROPERTY, script);
        if ("hard".equals(System.getProperty("channel"))) {
            Constants.getConfig().get(new HashMap<String, Object>(), "channel").put("hardgame", true);
        }
        BackendServer server = new BackendServer(BackendServer.PORT).start();
        try {
            int lines = Files.readAllLines(new File(script).toPath()).size();
            new Phone().launch().run((lines + 4) * EgretNativeAndroid.LINE_INTERVAL_MILLIS);
        } finally {
            server.stop();
        }
    }
}
