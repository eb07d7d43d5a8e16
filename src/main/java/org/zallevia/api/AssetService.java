/*
 * Retrofit call that POSTs a raw asset body to a path named by the filename, parsing the reply as
 * ApiResponse.
 */
package org.zallevia.api;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface AssetService {
    @POST("{filename}")
    Call<ApiResponse> uploadAsset(@Path("filename") String filename, @Body RequestBody body);
}
