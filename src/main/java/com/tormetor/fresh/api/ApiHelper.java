/*
 * Lazily builds the one shared Api implementation. It combines an OkHttp client with an in-memory
 * cookie jar, a base URL read from resources, and RtConverterFactory to unwrap every reply.
 * Cookies the server sets are replayed on later requests to matching URLs, so state carried in
 * them survives between calls but not a restart.
 */
package com.tormetor.fresh.api;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.tormetor.fresh.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * One Retrofit instance for the app server; its base URL is the string resource api_base_url.
 * The login session rides on the server's cookie, kept in memory for the life of the process.
 */
public class ApiHelper {

    private static Api api;

    /**
     * Synchronized so that threads racing on first use cannot build two clients with separate
     * cookie jars.
     */
    public static synchronized Api api() {
        if (api == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .cookieJar(new MemoryCookieJar())
                    .build();
            // Utils.getApp() depends on Utils.init in App.onCreate, so this must not run before
            // that.
            api = new Retrofit.Builder()
                    .baseUrl(Utils.getApp().getString(R.string.api_base_url))
                    .client(client)
                    .addConverterFactory(new RtConverterFactory(new Gson()))
                    .build()
                    .create(Api.class);
        }
        return api;
    }

    private static class MemoryCookieJar implements CookieJar {

        private final List<Cookie> cookies = new ArrayList<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> newCookies) {
            // Any stored cookie with the same name, domain and path is dropped first, so a new
            // value replaces the old one instead of both being sent.
            for (Cookie cookie : newCookies) {
                Iterator<Cookie> it = cookies.iterator();
                while (it.hasNext()) {
                    Cookie old = it.next();
                    if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                            && old.path().equals(cookie.path())) {
                        it.remove();
                    }
                }
                // An already-expired cookie is not stored; with the old copy removed above, this
                // is how the server deletes a cookie.
                if (cookie.expiresAt() > System.currentTimeMillis()) {
                    cookies.add(cookie);
                }
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            Iterator<Cookie> it = cookies.iterator();
            while (it.hasNext()) {
                Cookie cookie = it.next();
                // Expired cookies are pruned lazily on each request, with no timer.
                if (cookie.expiresAt() <= System.currentTimeMillis()) {
                    it.remove();
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
            return result;
        }
    }
}
