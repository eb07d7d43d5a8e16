/*
 * Sets up one HTTP session shared by four Retrofit instances. Each instance has its own base URL,
 * but all are built on the same OkHttp client, so they share one cookie jar and one header
 * interceptor. As responses arrive, the cookie jar keeps the CSRF cookie and decodes an auth token
 * from the session cookie; the interceptor then adds both to each later request. A caller-set
 * requestToken overrides the token from the cookie.
 */
package org.zallevia.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.zallevia.BuildConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ScratchSession {
    private String authHost;
    private String assetsHost;

    private ScratchCookieJar mCookieJar;
    private Retrofit mAuthRetrofit;
    private Retrofit mAssetsRetrofit;
    private Retrofit mProjectRetrofit;
    private Retrofit mApiRetrofit;

    /**
     * When non-null, this wins over any token decoded from the session cookie; getToken reads it
     * on every request, so setting it takes effect on the next call.
     */
    public String requestToken = null;

    /**
     * Resolution order is requestToken, then the cookie jar's token, then an empty string, so the
     * x-token header always gets a non-null value, empty before login.
     */
    public String getToken(){
        if(requestToken != null){
            return requestToken;
        }
        if(mCookieJar.token == null){
            return "";
        } else {
            return mCookieJar.token;
        }
    }
    /**
     * Each call asks Retrofit for a new service proxy; every proxy of one session goes through the
     * shared client built in the constructor.
     */
    public AuthService authService() {return mAuthRetrofit.create(AuthService.class);}
    public AssetService assetService() {return mAssetsRetrofit.create(AssetService.class);}
    public ProjectService projectService() {return mProjectRetrofit.create(ProjectService.class);}
    public ApiService apiService() {return mApiRetrofit.create(ApiService.class);}

    public ScratchSession(String referer, String assetHost, String projectHost, String apiHost) {
        authHost=referer;
        assetsHost=assetHost;
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        mCookieJar = new ScratchCookieJar();
        httpClientBuilder.cookieJar(mCookieJar);

        // The result is the platform's http.agent property, a space, then the app element, e.g.
        // "<agent> Name/Epoch (internal; version; hash)".
        String userAgent = TextUtils.join(" ",new String[]{
                System.getProperty("http.agent"),
                getUserAgentAppElement()
        });

        // Runs for requests from all four Retrofit instances because they share this client;
        // getToken() and csrf are read per request, so values saved from earlier responses are
        // used at once.
        httpClientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();

                // Request customization: add request headers
                Request.Builder requestBuilder = originalRequest.newBuilder()
                        .addHeader("x-token", getToken())
                        .addHeader("x-requested-with","XMLHttpRequest")
                        .addHeader("Referer",referer)
                        .addHeader("User-Agent",userAgent);
                // The CSRF header is left out until a response has set the scratchcsrftoken
                // cookie.
                if(mCookieJar.csrf != null){
                    requestBuilder.addHeader("x-csrftoken", mCookieJar.csrf);
                }
                Request request = requestBuilder.build();
                Log.i("Interceptor",request.url().toString());
                // Only header names are logged; values carry the token and csrf secrets
                Log.i("Interceptor",request.headers().names().toString());
                return chain.proceed(request);
            }
        });


        OkHttpClient httpClient = httpClientBuilder.build();
        // The same builder is reused; each build() below takes the base URL set just before it,
        // giving four instances that differ only in base URL.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks set LiveData values, so they run on the main thread on any VM.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post);
        mAuthRetrofit = retrofitBuilder.baseUrl(referer).build();
        mAssetsRetrofit = retrofitBuilder.baseUrl(assetHost).build();
        mProjectRetrofit = retrofitBuilder.baseUrl(projectHost).build();
        mApiRetrofit = retrofitBuilder.baseUrl(apiHost).build();
    }

    /**
     * Keeps cookies in memory for the session's lifetime and pulls two values from them: csrf
     * holds the latest scratchcsrftoken value, and token holds the first token decoded from a
     * scratchsessionsid cookie.
     */
    public static class ScratchCookieJar implements CookieJar {
        public String csrf;
        public String token;
        private List<Cookie> cookies;


        /**
         * Inflates zlib data held entirely in the input array, pulling output in chunks the size
         * of the input until the inflater has consumed all of it, then decodes the collected bytes
         * as UTF-8.
         */
        public String decompressBytes( byte[] bytesToDecompress) {
            Inflater decompresser = new Inflater();
            int chunkSize = bytesToDecompress.length;
            decompresser.setInput(bytesToDecompress, 0, chunkSize);

            byte[] result = null;
            List<Byte> resultBytes = new ArrayList<Byte>();
            try {
                while (!decompresser.needsInput()) {
                    // Output can be larger than the input, so several passes may run; only the
                    // count bytes actually filled are kept.
                    byte[] buffer = new byte[chunkSize];
                    int count = decompresser.inflate(buffer);
                    for (int i = 0; i < count; i++) {
                        resultBytes.add(buffer[i]);
                    }

                }
                result = new byte[resultBytes.size()];
                for (int i = 0; i < result.length; ++ i) {
                    result[i] = resultBytes.get(i);
                }
            } catch (DataFormatException e) {
                e.printStackTrace();

            }

            decompresser.end();

            String s = null;
            try {
                s = new String(result, 0, result.length, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            return s;
        }

        /**
         * Once token is set, later session cookies are ignored. Example: a value "\".abc:xyz\""
         * loses its quotes, keeps ".abc" before the first colon, is marked compressed by the dot
         * and becomes "abc", then is Base64-decoded with the URL-safe alphabet and inflated before
         * its JSON is read.
         */
        private void setTokenFromSession(String sessionCookie){
            if (sessionCookie != null && !sessionCookie.equals("") && token == null){
                // Decode the auth token from the JSON object stored in the session cookie
                if (sessionCookie.charAt(0) == '"' && sessionCookie.charAt(sessionCookie.length() - 1) == '"'){
                    sessionCookie = sessionCookie.substring(1,sessionCookie.length() -1);
                }
                String session = sessionCookie.split(":")[0];
                Boolean compressed = false;
                // A leading '.' marks a compressed payload
                if (session.charAt(0) == '.'){
                    compressed = true;
                    session = session.substring(1);
                }

                byte[] dataBytes = Base64.decode(session,Base64.URL_SAFE);
                String json = "";
                if (compressed){
                    json = decompressBytes(dataBytes);
                } else {
                    // Uncompressed payloads are read with the platform default charset.
                    json = new String(dataBytes);
                }
                // If the JSON fails to parse or has no token key, token stays null, so the next
                // session cookie gets another attempt.
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    token = jsonObj.getString("token");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }


         @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            for(Cookie nextCookie : cookies){
                String cookieName = nextCookie.name();
                // Both names are handled before the stored list is merged below; a later
                // scratchcsrftoken in the same response overwrites an earlier one.
                switch (cookieName){
                    case "scratchcsrftoken":
                        this.csrf = nextCookie.value();
                        break;
                    case "scratchsessionsid":
                        setTokenFromSession(nextCookie.value());
                        break;
                }
            }
            // Cookies from earlier responses are kept unless one of the same name arrives here, and
            // this one list is sent to every host.
            List<Cookie> kept = new ArrayList<>(cookies);
            if (this.cookies != null) {
                for (Cookie old : this.cookies) {
                    if (cookies.stream().noneMatch(cookie -> cookie.name().equals(old.name()))) kept.add(old);
                }
            }
            this.cookies = kept;
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            // Returns an empty list until saveFromResponse has stored cookies, so requests sent
            // before then carry none.
            return this.cookies != null ? this.cookies : new ArrayList<>();
        }

        /**
         * Returns the live stored list, or null before any cookies have been saved.
         */
        public List<Cookie> getCookies() {
            return this.cookies;
        }
    }

    /**
     * Builds "APP_NAME/APP_EPOCH (APP_NAME_INTERNAL; VERSION_NAME; APP_VERSION_HASH)" from
     * build-time constants; the constructor appends it to the platform user agent.
     */
    public static String getUserAgentAppElement() {
        return BuildConfig.APP_NAME + "/" + BuildConfig.APP_EPOCH + " ("
                + TextUtils.join("; ",new String[]{BuildConfig.APP_NAME_INTERNAL, BuildConfig.VERSION_NAME, BuildConfig.APP_VERSION_HASH})
                + ")";
    }
}
