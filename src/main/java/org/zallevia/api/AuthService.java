/*
 * Retrofit calls that sign in with a UserAuth body, fetch a CSRF token and post thumbnail bytes
 * for a project id; every reply comes back unparsed as a ResponseBody.
 */
package org.zallevia.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface AuthService {
    @POST("accounts/login/")
    Call<ResponseBody> signIn(@Body UserAuth user);

    @GET("csrf_token")
    Call<ResponseBody> getCSRF();

    @POST("internalapi/project/thumbnail/{id}/set/")
    Call<ResponseBody> setThumbnail(@Path("id") String id, @Body RequestBody thumbnailBytes);
}
