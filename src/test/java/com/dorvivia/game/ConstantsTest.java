/*
 * Checks that Constants.Channel and Constants.Publish answer from the bundled config and publish
 * JSON once an application is attached, and that the host setters override what the getters then
 * return.
 */
package com.dorvivia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.dorvivia.game.jackson.JacksonManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {

    @Before
    public void attach() {
        // Re-attaching before each test gives both tests the same starting application.
        Constants.attachApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void channelGettersAnswerFromConfigJson() {
        assertFalse(Constants.Channel.isHardGame());
        assertEquals("http://127.0.0.1:18480/hardgame/", Constants.Channel.getHost());
        assertEquals("hnyz", Constants.Channel.getName());
        assertEquals("com.dorvivia.game.hard.ChannelGame", Constants.Channel.getSdk());
        assertEquals("", Constants.Channel.getIcon());
        // Floats are compared within 0.001, and the load colour must match the parsed "#008000".
        assertEquals(0.5f, Constants.Channel.getAlpha(), 0.001f);
        assertEquals(Color.parseColor("#008000"), Constants.Channel.getLoadColor());
        assertTrue(Constants.Channel.getDialog());
        // no splash images: a debug build still waits 10 ms
        assertEquals(10, Constants.Channel.getDuration());
        assertEquals(2, Constants.Channel.permission().size());

        // Each setter replaces the configured value, and the matching getter returns the new value
        // right away.
        Constants.Channel.setHost("http://127.0.0.1:1/");
        assertEquals("http://127.0.0.1:1/", Constants.Channel.getHost());
        Constants.Channel.setBakHost("http://127.0.0.1:2/");
        assertEquals("http://127.0.0.1:2/", Constants.Channel.getBakHost());
    }

    @Test
    public void publishGettersAnswerFromPublishJson() {
        assertEquals(0.5f, Constants.Publish.getAlpha(), 0.001f);
        assertEquals(Color.BLACK, Constants.Publish.getColor());
        assertEquals("com.dorvivia.game.publish.PublishApp", Constants.Publish.getApp());
        assertEquals(2, Constants.Publish.permission().size());
        assertTrue(Constants.Publish.getImage().isEmpty());
        // getConfig must equal the GameConfig that JacksonManager holds for that class.
        assertEquals(Constants.getConfig(), JacksonManager.manager().get(Constants.GameConfig.class));
    }
}
