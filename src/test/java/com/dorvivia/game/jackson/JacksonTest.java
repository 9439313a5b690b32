package com.dorvivia.game.jackson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JacksonTest {
    private static final String JSON = "{\"code\":0,\"data\":{\"oid\":\"A1\",\"price\":3.9,\"list\":[{\"n\":\"x\"},[7,8]],\"none\":null}}";

    public static class Reply extends Jackson {
    }

    public static class ReplyNew extends JacksonNew {
    }

    @Test
    public void jacksonReadsNestedKeysWithTypedDefaults() throws Exception {
        Reply reply = JacksonParser.parser(JSON, Reply.class);
        assertEquals("A1", reply.get("", "data", "oid"));
        assertEquals(Integer.valueOf(3), reply.get(0, "data", "price"));
        assertEquals(Float.valueOf(3.9f), reply.get(0F, "data", "price"));
        // a number with a null default comes as found, with a non-numeric one gives the default
        assertEquals(Double.valueOf(3.9), (Object) reply.get(null, "data", "price"));
        assertEquals("x", reply.get("x", "data", "price"));
        assertEquals("def", reply.get("def", "data", "list"));
        assertEquals(2, ((List) reply.get(null, "data", "list")).size());
        assertEquals("miss", reply.get("miss", "data", "nothing"));
        // JSON null is kept as JSONObject.NULL
        assertSame(JSONObject.NULL, reply.get(null, "data", "none"));
        assertSame(reply, JacksonManager.manager().get(Reply.class));
        assertEquals("fresh", new Reply().get("fresh", "code"));
    }

    @Test
    public void jacksonNewIndexesListsAndMaps() throws Exception {
        // the parser hands its map to Jackson subclasses only
        ReplyNew reply = JacksonParser.parser(JSON, ReplyNew.class);
        assertNull(reply.getContainer());
        reply.container = JacksonParser.parser(JSON, Reply.class).getContainer();
        assertEquals("x", reply.get("", "data", "list", 0, "n"));
        assertEquals(Long.valueOf(8), reply.get(0L, "data", "list", 1, 1));
        // index out of range and an unknown key type both fall back
        assertEquals("d", reply.get("d", "data", "list", 5));
        assertEquals("d", reply.get("d", "data", 1.5));
        // a key past a plain value finds nothing, not a sibling
        assertEquals("d", reply.get("d", "data", "price", "oid"));
        assertNull(JacksonManager.manager().get(Jackson.class));
    }
}
