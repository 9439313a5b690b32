// Stand-in for the game's backend servers, which can't be had here: one JDK HttpServer on loopback
// that serves the hard-game paths (/hardgame/...) and the calvevia paths (/calvevia/...) plainly.
package com.sh.wztx.backend;

import com.dorvivia.game.compat.AssetsCompat;
import com.dorvivia.game.util.Md5;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Replies {"code":0,"msg":"ok","data":{..}} or a non-zero code with the reason. Users, tokens and
 * orders it issues are kept for the server's life; every request is printed and kept in order.
 */
public class BackendServer {
    public static final int PORT = 18480;

    /** words the shield check masks */
    static final String[] SHIELD_WORDS = {"外挂", "代充", "cheat"};
    static final String[] FORUM_POSTS = {"新服开启", "版本更新说明"};

    private final HttpServer mServer;
    private final List<String> mRequests = Collections.synchronizedList(new ArrayList<String>());
    /** openId / uid -> user */
    private final Map<String, JSONObject> mUsers = new HashMap<>();
    /** token -> user */
    private final Map<String, JSONObject> mTokens = new HashMap<>();
    private int mNextUser = 1000;
    private int mNextOrder = 1;

    public BackendServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
    }

    public static void main(String[] args) throws IOException {
        new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : PORT).start();
    }

    public BackendServer start() {
        mServer.start();
        System.out.println("[backend] listening on 127.0.0.1:" + mServer.getAddress().getPort());
        return this;
    }

    public void stop() {
        mServer.stop(0);
    }

    /**
     * "path body" of every request so far.
     */
    public List<String> requests() {
        synchronized (mRequests) {
            return new ArrayList<>(mRequests);
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JSONObject reply;
        try {
            JSONObject body = new JSONObject(AssetsCompat.read(exchange.getRequestBody()));
            String line = path + " " + body;
            mRequests.add(line);
            System.out.println("[backend] " + line);
            synchronized (this) {
                reply = route(path, exchange.getRequestHeaders().getFirst("token"), exchange.getRequestHeaders().getFirst("sign"), body);
            }
        } catch (Exception e) {
            reply = fail(400, "bad request: " + e.getMessage());
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = reply.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private JSONObject route(String path, String token, String sign, JSONObject body) throws Exception {
        switch (path) {
            case "/hardgame/login":
                return hardLogin(sign, body);
            case "/hardgame/role":
                return mTokens.containsKey(token) ? ok(new JSONObject().put("roleId", body.optString("role_id")))
                        : fail(2, "invalid token");
            case "/hardgame/pay":
                return hardPay(body);
            case "/calvevia/login":
                return calveviaLogin(body);
            case "/calvevia/order":
                return calveviaOrder(body);
            case "/calvevia/role":
            case "/calvevia/point":
            case "/calvevia/active":
                return ok(new JSONObject());
            case "/calvevia/init":
                return ok(new JSONObject().put("forum_url", base() + "forum").put("cancellation_url", base() + "cancellation")
                        .put("customer_url", base() + "customer"));
            case "/calvevia/notice":
                return ok(new JSONObject().put("title", "公告").put("content", "欢迎来到游戏"));
            case "/calvevia/bbs":
                return ok(new JSONObject().put("count", FORUM_POSTS.length));
            case "/calvevia/shield":
                return shield(body.optString("text"));
            default:
                return null;
        }
    }

    private JSONObject hardLogin(String sign, JSONObject body) throws Exception {
        String uid = body.optString("uid");
        if (sign == null || sign.isEmpty()) {
            return fail(1, "unsigned request");
        }
        if (uid.isEmpty() || body.optString("openToken").isEmpty()) {
            return fail(1, "uid and openToken are required");
        }
        JSONObject user = mUsers.get(uid);
        if (user == null) {
            user = new JSONObject().put("openId", uid).put("userId", String.valueOf(mNextUser++))
                    .put("userName", body.optString("userName")).put("password", UUID.randomUUID().toString().substring(0, 8));
            mUsers.put(uid, user);
        }
        return issueToken(user);
    }

    private JSONObject issueToken(JSONObject user) throws Exception {
        String token = UUID.randomUUID().toString();
        user.put("token", token);
        mTokens.put(token, user);
        return ok(new JSONObject(user.toString()));
    }

    /**
     * Why an order can't be made, or null: the payer must be a signed-in user, amount and product given.
     */
    private JSONObject refuseOrder(JSONObject body, String payerKey) {
        if (!mUsers.containsKey(body.optString(payerKey))) {
            return fail(3, "unknown " + payerKey);
        }
        if (body.optString("amount").isEmpty() || body.optString("product_id").isEmpty()) {
            return fail(3, "amount and product_id are required");
        }
        return null;
    }

    private JSONObject hardPay(JSONObject body) throws Exception {
        JSONObject refused = refuseOrder(body, "openId");
        if (refused != null) {
            return refused;
        }
        String oid = "HG" + (mNextOrder++);
        return ok(new JSONObject().put("oid", oid)
                .put("sign", Md5.md5(oid + body.optString("openId") + body.optString("product_id") + body.optString("amount"))));
    }

    private String base() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/calvevia/";
    }

    private JSONObject calveviaLogin(JSONObject body) throws Exception {
        String uid = body.optString("uid");
        if (uid.isEmpty()) {
            return fail(1, "uid is required");
        }
        JSONObject user = mUsers.get(uid);
        if (user == null) {
            user = new JSONObject().put("uid", uid).put("user_id", String.valueOf(mNextUser++));
            mUsers.put(uid, user);
        }
        return issueToken(user);
    }

    private JSONObject calveviaOrder(JSONObject body) throws Exception {
        JSONObject refused = refuseOrder(body, "pt_uid");
        if (refused != null) {
            return refused;
        }
        String order = "CV" + (mNextOrder++);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = Md5.md5(order + body.optString("pt_uid") + body.optString("product_id") + body.optString("amount") + timestamp);
        return ok(new JSONObject().put("order", order).put("sign", sign).put("timestamp", timestamp));
    }

    private JSONObject shield(String text) throws Exception {
        String masked = text;
        for (String word : SHIELD_WORDS) {
            masked = masked.replace(word, new String(new char[word.length()]).replace('\0', '*'));
        }
        return ok(new JSONObject().put("pass", masked.equals(text)).put("text", masked));
    }

    static JSONObject ok(JSONObject data) throws Exception {
        return new JSONObject().put("code", 0).put("msg", "ok").put("data", data);
    }

    static JSONObject fail(int code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
