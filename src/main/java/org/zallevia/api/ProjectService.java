/*
 * Retrofit call that POSTs a raw body to the host root and parses the reply as ApiResponse.
 */
package org.zallevia.api;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ProjectService {

    @POST("/")
    Call<ApiResponse> create(@Body RequestBody body);
}
