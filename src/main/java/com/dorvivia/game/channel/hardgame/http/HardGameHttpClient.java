/*
 * Retrofit client for the backend's login, role and pay POST endpoints. Each call sends a header
 * map and a body map through the Jackson converter factory, and is wrapped in an rxlite Publisher
 * for the caller to schedule and subscribe. One shared instance is kept, and it is rebuilt
 * whenever the configured host differs from the host it was built with.
 */
package com.dorvivia.game.channel.hardgame.http;

import com.dorvivia.game.Constants;
import com.dorvivia.game.channel.hardgame.json.HJPay;
import com.dorvivia.game.channel.hardgame.json.HJRole;
import com.dorvivia.game.channel.hardgame.json.HJUser;
import com.dorvivia.game.retrofit2.converter.jackson.JacksonsConverterFactory;
import com.dorvivia.game.rxlite.Publisher;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 硬核后台接口，地址为 Constants.Channel.getHost()
 */
public class HardGameHttpClient {
    private static HardGameHttpClient sClient;

    /**
     * The host this Retrofit instance was built against; httpClient compares it with the current
     * config on every call.
     */
    private final String mHost;
    private final Api mApi;

    /**
     * Retrofit appends these relative paths to the base URL, and it rejects a base URL that does
     * not end in a slash, so such a host makes the constructor throw.
     */
    interface Api {
        @POST("login")
        Call<HJUser> login(@HeaderMap Map<String, String> header, @Body Map<String, Object> body);

        @POST("role")
        Call<HJRole> role(@HeaderMap Map<String, String> header, @Body Map<String, Object> body);

        @POST("pay")
        Call<HJPay> pay(@HeaderMap Map<String, String> header, @Body Map<String, Object> body);
    }

    private HardGameHttpClient(String host) {
        mHost = host;
        mApi = new Retrofit.Builder()
                .baseUrl(host)
                .addConverterFactory(JacksonsConverterFactory.create())
                .build()
                .create(Api.class);
    }

    /**
     * Built again when the configured host changes.
     */
    public static synchronized HardGameHttpClient httpClient() {
        String host = Constants.Channel.getHost();
        // Synchronized, so concurrent first callers share one instance. When the host changes,
        // later callers get a new client, while earlier holders keep using the old host.
        if (sClient == null || !sClient.mHost.equals(host)) {
            sClient = new HardGameHttpClient(host);
        }
        return sClient;
    }

    public Publisher<HJUser> login(Map<String, String> header, Map<String, Object> body) {
        // Creating the Retrofit Call sends nothing; the request goes out only when that Call is
        // executed.
        return new Publisher<>(mApi.login(header, body));
    }

    public Publisher<HJRole> role(Map<String, String> header, Map<String, Object> body) {
        return new Publisher<>(mApi.role(header, body));
    }

    public Publisher<HJPay> pay(Map<String, String> header, Map<String, Object> body) {
        return new Publisher<>(mApi.pay(header, body));
    }
}
