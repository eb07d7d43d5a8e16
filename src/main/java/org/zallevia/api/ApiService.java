/*
 * Retrofit PUT calls that update a project's metadata and share it; the leading slash on update
 * resolves against the host root, not the base URL's path.
 */
package org.zallevia.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ApiService {
    @PUT("/projects/{id}")
    Call<ResponseBody> update(@Path("id") String id, @Body ProjectMetadata metadata);

    @PUT("proxy/projects/{id}/share")
    Call<ResponseBody> share(@Path("id") String id);
}
