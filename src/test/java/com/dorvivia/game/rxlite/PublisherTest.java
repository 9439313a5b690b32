/*
 * Checks that Publisher turns a Retrofit Call into callbacks on the main looper. A success reply
 * reaches the first consumer as a parsed Jackson object, and an HTTP error reaches the second as a
 * Throwable. Each test starts a JDK HttpServer on a free local port that echoes the request body
 * inside a JSON object, answering 200 for paths ending in /ok and 500 otherwise. Retrofit is then
 * built against that server with JacksonsConverterFactory.
 */
package com.dorvivia.game.rxlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorvivia.game.function.Consumer;
import com.dorvivia.game.jackson.Jackson;
import com.dorvivia.game.retrofit2.converter.jackson.JacksonsConverterFactory;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

@RunWith(RobolectricTestRunner.class)
public class PublisherTest {

    /**
     * Empty Jackson subclass that gives the converter a concrete reply type, read through
     * get(default, keys...).
     */
    public static class Echo extends Jackson {
    }

    interface Api {
        @POST("ok")
        Call<Echo> ok(@Body Map<String, Object> body);

        @POST("fail")
        Call<Echo> fail(@Body Map<String, Object> body);
    }

    private HttpServer server;
    private Api api;

    @Before
    public void start() throws Exception {
        // Port 0 asks the system for any free port, which is read back when the base URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int n;
                // Reads the whole request body so that it can be placed unchanged as the echo
                // value.
                while ((n = in.read(buf)) != -1) {
                    body.write(buf, 0, n);
                }
                boolean ok = exchange.getRequestURI().getPath().endsWith("/ok");
                // The body is inserted raw, so the request {"uid":"u1"} yields
                // {"code":0,"echo":{"uid":"u1"}}.
                byte[] reply = ("{\"code\":0,\"echo\":" + body.toString("UTF-8") + "}").getBytes("UTF-8");
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                // The length header matches the bytes written below; the fail path still sends a
                // JSON body, but with status 500.
                exchange.sendResponseHeaders(ok ? 200 : 500, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        server.start();
        api = new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .addConverterFactory(JacksonsConverterFactory.create())
                .build().create(Api.class);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Slot 0 holds the reply and slot 1 the throwable; JUnit makes a new instance for each test,
     * so both start empty.
     */
    private final Object[] result = new Object[2];

    private void await() throws InterruptedException {
        // Polls up to 500 times at 10 ms and drains the main looper each time, since Publisher
        // delivers its callbacks there.
        for (int i = 0; i < 500 && result[0] == null && result[1] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void subscribe(Call<Echo> call) throws InterruptedException {
        new Publisher<>(call).subscribe(new Consumer<Echo>() {
            @Override
            public void accept(Echo echo) {
                // Both callbacks check that they run on the main looper.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                result[0] = echo;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                result[1] = throwable;
            }
        });
        await();
    }

    @Test
    public void okReplyReachesOnNextWithTheJsonBodyEchoed() throws Exception {
        Map<String, Object> body = new HashMap<>();
        body.put("uid", "u1");
        subscribe(api.ok(body));
        Echo echo = (Echo) result[0];
        assertNull(result[1]);
        assertEquals("u1", echo.get("", "echo", "uid"));
        // The default -1 is an Integer, so the reply's code 0 comes back as Integer 0.
        assertEquals(Integer.valueOf(0), echo.get(-1, "code"));
    }

    @Test
    public void serverErrorReachesOnError() throws Exception {
        subscribe(api.fail(new HashMap<String, Object>()));
        assertNull(result[0]);
        // The error message is expected to include the 500 status.
        assertTrue(((Throwable) result[1]).getMessage().contains("500"));
    }
}
